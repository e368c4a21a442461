/*
 * Feeds a RecyclerView of background thumbnails. Glide loads each BackgroundImage's thumb URL into
 * a cell, and tapping the cell hands the full image URL back to the hosting activity. Two
 * constructor flags pick one of three cell layouts. flagForActivity decides which activity type
 * the Context is cast to on a tap, so the adapter must be created with a Context that is that
 * activity. The list is held by reference and only read, and its size is the item count.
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
import com.telrirel.valentinecardmaker.model.BackgroundImage;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Works with mPager to choose the cell layout in onCreateViewHolder, and matters only when
     * mPager is false.
     */
    private boolean mHorizontal;
    private boolean mPager;
    private ArrayList<BackgroundImage> backgroundImages;
    Context context;
    /**
     * A value of 1 means the Context is a SelectBGActivity; any other value means it is a
     * SelectOtherBGActivity.
     */
    int flagForActivity;

    public Adapter(Context context,
                   boolean mHorizontal,
                   boolean mPager,
                   ArrayList<BackgroundImage> backgroundImages,
                   int flagForActivity) {

        this.mHorizontal = mHorizontal;
        this.backgroundImages = backgroundImages;
        this.mPager = mPager;
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;

        // Pager takes precedence: with mPager and mHorizontal both true, adapter_pager is
        // inflated, and adapter_vertical is used only when both are false.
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

        // thumbnail(0.1f) first shows a copy at one tenth of the full size while the thumbnail
        // loads. The empty-string prefix turns the getter's value into a String, and a null URL
        // becomes the text "null". no_image covers both the wait and a failed load.
        Glide.with(context)
                .load("" + backgroundImages.get(position).getThumb_url())
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);

        // Cleared on every bind so a recycled holder starts with the lock hidden; the click
        // handler below reads this visibility to choose its branch.
        holder.ivLock.setVisibility(View.GONE);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener keeps the position from this bind. With the lock hidden the image
                // URL goes to the activity's normal handler, otherwise to openSaleActivity. The
                // cast throws ClassCastException if the Context is not the expected activity type.
                if (flagForActivity == 1) {
                    SelectBGActivity activity = (SelectBGActivity) context;

                    if (holder.ivLock.getVisibility() == View.GONE) {
                        activity.ongetPosition("" + backgroundImages.get(position).getImage_url());
                    } else {
                        activity.openSaleActivity("" + backgroundImages.get(position).getImage_url());
                    }

                } else {

                    SelectOtherBGActivity activity = (SelectOtherBGActivity) context;

                    if (holder.ivLock.getVisibility() == View.GONE) {
                        activity.callActivityBG("" + backgroundImages.get(position).getImage_url());
                    } else {
                        activity.openSaleActivity("" + backgroundImages.get(position).getImage_url());
                    }
                }


            }
        });
    }

    /**
     * The inherited RecyclerView implementation returns 0 for each position, so all cells share
     * one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return backgroundImages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameTextView, ratingTextView;
        public ImageView imageView;
        ImageView ivLock;

        public ViewHolder(View v) {
            super(v);
            // The whole item view gets this holder's listener, while imageView gets its own
            // listener in onBindViewHolder, so taps on the image go there instead.
            v.setOnClickListener(this);
            imageView = v.findViewById(R.id.imageView);
            ivLock = v.findViewById(R.id.iv_lock);
            nameTextView = v.findViewById(R.id.nameTextView);
            ratingTextView = v.findViewById(R.id.ratingTextView);
        }

        @Override
        public void onClick(View v) {

            Log.d("backgroundImages", backgroundImages.get(getAdapterPosition()).getImage_url());

        }
    }
}
