package com.telrirel.valentinecardmaker.postermaker.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterData;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * The category filter list of PosterCatActivity; a tap filters by that category.
 */
public class SelectCatFilterAdapter extends RecyclerView.Adapter<SelectCatFilterAdapter.ViewHolder> {

    ArrayList<PosterData> posterDatas;
    Context context;

    public SelectCatFilterAdapter(ArrayList<PosterData> posterDatas, Context context) {
        this.posterDatas = posterDatas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pos_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context)
                .load(posterDatas.get(position).getThumb_img())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);
        holder.textView.setText(posterDatas.get(position).getCat_name());
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PosterCatActivity) context).filterCatName(posterDatas.get(position).getCat_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relative;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.kenBurnsView);
            textView = itemView.findViewById(R.id.text);
            relative = itemView.findViewById(R.id.relative);
        }
    }
}
