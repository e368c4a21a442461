package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterThumbFull;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * Poster thumbnails of one category; a tap opens the poster in the editor through the hosting
 * PosterCatActivity.
 */
public class SeeMorePosterListAdapter extends RecyclerView.Adapter<SeeMorePosterListAdapter.ViewHolder> {

    private ArrayList<PosterThumbFull> posterThumbFulls;
    private Context context;
    int catId;

    public SeeMorePosterListAdapter(int catId, ArrayList<PosterThumbFull> posterThumbFulls, Context context) {
        this.catId = catId;
        this.posterThumbFulls = posterThumbFulls;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context)
                .load(posterThumbFulls.get(position).getPost_thumb())
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.ivImage);
        holder.ivLock.setVisibility(View.GONE);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterCatActivity activity = (PosterCatActivity) context;
                // Closes the see-more dialog when the list is shown there.
                activity.closeDialog();
                activity.openPosterActivity(posterThumbFulls.get(position).getPost_id(), catId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterThumbFulls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivLock;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivLock = itemView.findViewById(R.id.iv_lock);
            cardView = itemView.findViewById(R.id.cv_image);
        }
    }
}
