/*
 * Shows a list of color swatches, one per color string, and reports the tapped color back to the
 * hosting activity. flagForActivity decides how the Context is treated. As a SelectBGActivity it
 * receives the parsed color int and the position; as a SelectOtherBGActivity it receives only the
 * position. In both cases the color dialog is closed first.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.MyViewHolder> {


    String[] colorList;
    private Context context;
    int flagForActivity;

    public ColorListAdapter(String[] colorList, Context context, int flagForActivity) {
        this.colorList = colorList;
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage, ivRateUs;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            ivRateUs = view.findViewById(R.id.iv_rate_us);
            cardView = view.findViewById(R.id.cv_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_poster, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
        // The width is a raw pixel value, not dp, and is written into the existing params object
        // rather than passed through setLayoutParams.
        layoutParams.width = 300;

        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse, so every entry must be a valid
        // color.
        holder.ivImage.setBackgroundColor(Color.parseColor(colorList[position]));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flagForActivity == 1) {
                    SelectBGActivity activity = (SelectBGActivity) context;
                    activity.closeColorDialog();
                    activity.updateColor(Color.parseColor(colorList[position]), position);
                } else {
                    SelectOtherBGActivity activity = (SelectOtherBGActivity) context;
                    activity.closeColorDialog();
                    activity.callActivity(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colorList.length;
    }

    /**
     * Positions double as ids; RecyclerView relies on them only when setHasStableIds(true) has
     * been called.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every item its own view type, so RecyclerView never reuses a
     * holder from one position for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
