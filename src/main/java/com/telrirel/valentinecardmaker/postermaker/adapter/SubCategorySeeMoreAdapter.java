/*
 * Shows a RecyclerView list of background thumbnails with a native ad slot after every four
 * images, so adapter positions and list indexes differ. getItemViewType and getItemCount set out
 * that layout, and onBindViewHolder maps each image position back to its list entry by subtracting
 * the ad slots before it. Tapping a card closes the host's dialog and hands the full image URL to
 * the hosting activity, which flagForActivity chooses. Each ad slot creates and loads its own
 * native ad and fills the holder's container when the load callback arrives.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.TitanicTextView;
import com.telrirel.valentinecardmaker.model.BackgroundImage;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import java.util.ArrayList;
import java.util.List;

public class SubCategorySeeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = getClass().getSimpleName();
    /**
     * Holds images only; ad slots have no entry here, so indexes run behind adapter positions.
     */
    private ArrayList<BackgroundImage> dataSet;
    /**
     * Overwritten by every ad that finishes loading, so it holds only the most recently inflated
     * ad layout.
     */
    public LinearLayout adView;
    /**
     * Must be the hosting activity, because click handlers cast it to SelectBGActivity or
     * SelectOtherBGActivity.
     */
    private Context context;
    /**
     * 1 sends clicks to SelectBGActivity; any other value sends them to SelectOtherBGActivity.
     */
    int flagForActivity;

    /**
     * Keeps a reference to the given list; getItemCount gives 0 rows when it is null.
     */
    public SubCategorySeeMoreAdapter(ArrayList<BackgroundImage> data, Context context, int flagForActivity) {
        this.dataSet = data;
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    /**
     * Type 1 inflates an image card and type 2 an ad container; getItemViewType returns only these
     * two, so the null fallback is not reached from it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false));
            case 2:
                return new NativeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_controller, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
        switch (getItemViewType(listPosition)) {
            // Example: position 8 has one ad slot before it (8 / 5 = 1), so it shows dataSet entry
            // 7.
            case 1:
                // The ad slots before this position take no image.
                final BackgroundImage backgroundImage = dataSet.get(listPosition - listPosition / 5);
                if (holder instanceof MyViewHolder) {
                    final MyViewHolder holder1 = (MyViewHolder) holder;
                    Glide.with(context)
                            .load("" + backgroundImage.getThumb_url())
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder1.ivImage);
                    holder1.ivLock.setVisibility(View.GONE);
                    // The listener captures this bind's image, so a recycled holder gets a fresh
                    // listener on each bind.
                    holder1.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast throws ClassCastException if the context is not the
                            // activity this flag expects.
                            if (flagForActivity == 1) {
                                SelectBGActivity selectBGActivity = (SelectBGActivity) context;
                                // The dialog is closed before the URL is passed on, whichever
                                // branch runs.
                                selectBGActivity.closeDialog();
                                // The lock icon's visibility picks between using the image and
                                // opening the sale screen.
                                if (holder1.ivLock.getVisibility() == View.GONE) {
                                    selectBGActivity.ongetPosition("" + backgroundImage.getImage_url());
                                } else {
                                    selectBGActivity.openSaleActivity("" + backgroundImage.getImage_url());
                                }
                            } else {
                                SelectOtherBGActivity selectOtherBGActivity = (SelectOtherBGActivity) context;
                                selectOtherBGActivity.closeDialog();
                                if (holder1.ivLock.getVisibility() == View.GONE) {
                                    selectOtherBGActivity.callActivityBG("" + backgroundImage.getImage_url());
                                } else {
                                    selectOtherBGActivity.openSaleActivity("" + backgroundImage.getImage_url());
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                if (holder instanceof NativeViewHolder) {
                    final NativeViewHolder nativeViewHolder = (NativeViewHolder) holder;
                    // A new NativeAd is created and loaded on every bind of an ad slot, including
                    // rebinds of a recycled holder.
                    final String adUnitId = context.getResources().getString(R.string.native1);
                    final NativeAd nativeAd = new NativeAd(context, adUnitId);
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ignores callbacks that belong to a different ad object.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            // Clears any earlier view registration before the ad is attached to
                            // newly inflated views.
                            nativeAd.unregisterView();
                            LayoutInflater inflater = LayoutInflater.from(context);
                            // Inflated without attaching; clearing the container next means a
                            // rebound holder shows only this ad, not one stacked on an older one.
                            adView = (LinearLayout) inflater.inflate(R.layout.nativecontroller, nativeViewHolder.nativeAdLayout, false);
                            nativeViewHolder.nativeAdLayout.removeAllViews();
                            nativeViewHolder.nativeAdLayout.addView(adView);
                            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                            // Index 0 places the AdChoices view first in its container.
                            adChoicesContainer.addView(adChoicesView, 0);

                            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                            // INVISIBLE rather than GONE, so the button keeps its space in the
                            // layout when there is no call to action.
                            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                            // Only the title and the button react to clicks; the media and icon
                            // views are passed separately.
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdCallToAction);
                            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Loading is asynchronous; the container stays as it is until onAdLoaded runs,
                    // and onError does nothing.
                    nativeAd.loadAd();
                }
                break;
        }
    }

    // Every fifth position shows a native ad between the images.
    @Override
    public int getItemViewType(int position) {
        // Positions 4, 9, 14 and so on are ads, one after each run of four images.
        if ((position + 1) % 5 == 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Example: 8 images give 8 + 8 / 4 = 10 rows, with ads at 4 and 9; 9 images give 11 rows, and
     * position 10 maps to entry 10 - 2 = 8.
     */
    @Override
    public int getItemCount() {
        // One ad slot after every four images.
        return (null != dataSet ? dataSet.size() + dataSet.size() / 4 : 0);
    }

    /**
     * Uses the adapter position as the item id, so ids follow positions rather than images.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the card's views once, when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivLock, ivRateUs;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivImage = itemView.findViewById(R.id.iv_image);
            this.ivLock = itemView.findViewById(R.id.iv_lock);
            this.ivRateUs = itemView.findViewById(R.id.iv_rate_us);
            this.cardView = itemView.findViewById(R.id.cv_image);
        }
    }

    /**
     * Looks up only the ad container and a text view from the inflated layout.
     */
    public static class NativeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView txtType;
        TitanicTextView tv;
        RelativeLayout nativeAdContainer;
        private LinearLayout nativeAdLayout;

        public NativeViewHolder(View itemView) {
            super(itemView);
            nativeAdLayout = itemView.findViewById(R.id.native_ad_container1);
            tv = itemView.findViewById(R.id.my_text_view);
        }
    }
}
