/*
 * Shows poster categories in a RecyclerView: each cell gets the category's thumbnail loaded by
 * Glide and its name as text. The list passed to the constructor is held by reference and read on
 * each bind.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterData;

import java.util.ArrayList;

public class PosterCategoryAdapter extends RecyclerView.Adapter<PosterCategoryAdapter.ViewHolder> {

    ArrayList<PosterData> posterDatas = new ArrayList<>();
    Context context;

    public PosterCategoryAdapter(Context context, ArrayList<PosterData> posterDatas) {
            this.context = context;
            this.posterDatas = posterDatas;

    }

    @NonNull
    @Override
    public PosterCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        return new PosterCategoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pos_cat, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {

        Log.e("imgUrl","==="+ posterDatas.get(i).getThumb_img());

        // No placeholder or error drawable is set for this load.
        Glide.with(context).load(posterDatas.get(i).getThumb_img()).into(holder.imageView);
        holder.textView.setText(posterDatas.get(i).getCat_name());

        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }


    /**
     * Looks up the image, the name label and the container. Each must exist in item_pos_cat, or
     * the calls made on it in onBindViewHolder throw NullPointerException.
     */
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

    /**
     * One cell per PosterData in the held list.
     */
    @Override
    public int getItemCount() {
        return posterDatas.size();
    }
}
