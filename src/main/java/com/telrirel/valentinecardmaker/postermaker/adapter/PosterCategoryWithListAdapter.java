/*
 * Lists the posters of one category, loading each post_thumb with Glide into one of three cell
 * layouts chosen by the pager and horizontal flags. The first position carries a popular badge. A
 * tap sends the poster's post id together with the category id to the hosting PosterCatActivity.
 * The tap goes to openSaleActivity instead when the lock icon is shown. The category id is fixed
 * at construction.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterThumbFull;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

public class PosterCategoryWithListAdapter extends RecyclerView.Adapter<PosterCategoryWithListAdapter.ViewHolder> {

    private boolean mHorizontal;
    private boolean mPager;
    private ArrayList<PosterThumbFull> posterThumbFulls;
    Context context;
    /**
     * A single category for the whole list, read through catIdAt.
     */
    int cat_id;

    public PosterCategoryWithListAdapter(Context context,
                                         int cat_id,
                                         boolean mHorizontal,
                                         boolean mPager,
                                         ArrayList<PosterThumbFull> posterThumbFulls) {

        this.mHorizontal = mHorizontal;
        this.posterThumbFulls = posterThumbFulls;
        this.mPager = mPager;
        this.context = context;
        this.cat_id = cat_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;

        // mPager wins over mHorizontal, and adapter_vertical is used only when both are false.
        if (mPager) {
            vh = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_pager, parent, false));
        } else if (mHorizontal) {
            vh = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter, parent, false));
        } else {
            vh = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_vertical, parent, false));
        }

        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        Glide.with(context)
                .load(posterThumbFulls.get(position).getPost_thumb())
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);

        // Reset on each bind; the click handler below reads this visibility to choose between
        // opening the poster and the sale screen.
        holder.ivLock.setVisibility(View.GONE);

        // Both branches are needed because holders are recycled: without the GONE case, a holder
        // first bound at position 0 would keep its badge at other positions. Example: positions 0
        // and 7 may share a holder, and binding 7 hides the badge again.
        if (position == 0){

            holder.ivPopular.setVisibility(View.VISIBLE);
        }else {
            holder.ivPopular.setVisibility(View.GONE);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PosterCatActivity activity = (PosterCatActivity)context;

                if (holder.ivLock.getVisibility() == View.GONE){
                    // Post id comes first and category id second here, the reverse of the order in
                    // PosterCatListAdapter's openPosterActivity call. The Context must be a
                    // PosterCatActivity, or the cast throws ClassCastException.
                    activity.openPosterActivity(posterThumbFulls.get(position).getPost_id(),catIdAt(position));
                }else{
                    activity.openSaleActivity(posterThumbFulls.get(position).getPost_id(),catIdAt(position));
                }
            }
        });
    }

    /**
     * The category of the poster at this position: cat_id for every poster here.
     */
    int catIdAt(int position) {
        return cat_id;
    }

    /**
     * Defers to RecyclerView, which returns 0 for every position, so a single view type is used.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return posterThumbFulls.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView nameTextView, ratingTextView;
        ImageView ivLock, ivPopular;

        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            ivPopular = v.findViewById(R.id.iv_popular);
            imageView = v.findViewById(R.id.imageView);
            ivLock = v.findViewById(R.id.iv_lock);
            nameTextView = v.findViewById(R.id.nameTextView);
            ratingTextView = v.findViewById(R.id.ratingTextView);
        }

        /**
         * Fires for taps on the item view outside imageView, which has its own listener, and only
         * logs the post id at the holder's current adapter position.
         */
        @Override
        public void onClick(View v) {

            Log.d("backgroundImages", "=="+posterThumbFulls.get(getAdapterPosition()).getPost_id());

        }
    }
}
