/*
 * Shows poster templates from a remote service in a two-column grid, lets the user narrow them by
 * category and aspect ratio, and opens a chosen template in PosterActivity, with banner,
 * interstitial and rewarded video ads around these actions. Each server load is a two-step
 * Retrofit chain: a key is requested first, then a list is requested with that key. One chain
 * fills the category filter panel and another fills the poster grid. The fields catID and ratio
 * hold the current filter and are read each time the grid request is built. When an interstitial
 * is loaded, a tapped action is recorded in index and carried out only in the interstitial's
 * dismiss callback.
 */
package com.telrirel.valentinecardmaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterCategoryList;
import com.telrirel.valentinecardmaker.model.PosterData;
import com.telrirel.valentinecardmaker.model.PosterDataList;
import com.telrirel.valentinecardmaker.model.PosterKey;
import com.telrirel.valentinecardmaker.model.PosterWithList;
import com.telrirel.valentinecardmaker.postermaker.adapter.PosterSnapAdapter;
import com.telrirel.valentinecardmaker.postermaker.adapter.SeeMorePosterListAdapter;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiInterface;
import com.telrirel.valentinecardmaker.postermaker.newAdapter.SelectCatFilterAdapter;
import com.telrirel.valentinecardmaker.postermaker.utility.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterCatActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Bundle key under which onSaveInstanceState stores mHorizontal and onCreate reads it back.
     */
    public static final String ORIENTATION = "orientation";
    /**
     * Request code that onActivityResult routes to afterPurchageDone; templates opened from here
     * use 1124 instead.
     */
    private static final int REQUEST_PURCHASE = 10001;
    CardView cv11, cv34, cv43, cv916, cv169, cvCatAll, cvAll;
    /**
     * Pending action waiting for an interstitial to close: 1 to 5 select the 1:1, 3:4, 4:3, 9:16
     * and 16:9 ratios, and 9 opens the template held in indexpost and indexcat.
     */
    int index;
    boolean adFlag = false;
    Dialog dialog;
    RelativeLayout rlAd;
    PosterSnapAdapter snapAdapter;
    /**
     * Template and category ids saved by openPosterActivity, so the interstitial dismiss handler
     * can open the same template later.
     */
    int indexpost, indexcat;
    RecyclerView recyclerView, rvCatList;
    /**
     * Category sent with each poster request; 0 asks for every category, and filterCatName or the
     * all-categories card changes it.
     */
    int catID=0;
    ImageView ivCatFilter, ivRatioFilter;
    RelativeLayout rlCatFilter;
    LinearLayout llRatioFilter;
    /**
     * Visibility states for the two filter panels: 1 is hidden and 2 is shown. Opening one panel
     * hides the other and resets its flag to 1, so at most one panel is open.
     */
    int openCatFlag = 1, openRatioFlag = 1;
    /**
     * Each poster response replaces both lists. itemClickSeeMoreAdapter indexes posterDatas, while
     * setupAdapter feeds posterDatas1 to the grid adapter.
     */
    ArrayList<PosterDataList> posterDatas = new ArrayList<PosterDataList>();
    ArrayList<PosterDataList> posterDatas1 = new ArrayList<PosterDataList>();
    /**
     * Categories for the filter panel, replaced by each category response.
     */
    ArrayList<PosterData> posterDatasCatList = new ArrayList<PosterData>();
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * Kept across recreation under ORIENTATION; true on a fresh start.
     */
    private boolean mHorizontal;
    /**
     * Ratio sent with each poster request; "0" asks for every ratio, and other values look like
     * "1:1" or "9:16".
     */
    String ratio="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds content, or Android throws; the
        // flags then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);
        // video ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load, so the close callback can request the
        // next video.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        Constants.checkvisible = 0;

        // A Facebook Audience Network banner built from the resource's placement id, added to its
        // container and then loaded.
        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadInterstitialAd();

        rvCatList = findViewById(R.id.rv_cat_list);
        // Loads the category panel. It runs separately from getPosKeyAndCallPosterList, which loads
        // the poster list.
        getPosKeyAndCall();

        rlCatFilter = findViewById(R.id.rl_select_cat);
        ivCatFilter = findViewById(R.id.iv_cat_sel);
        ivCatFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openCatFlag == 1) {
                    // Opening the category panel hides the ratio panel and resets its flag, so the
                    // next tap on the ratio icon opens that panel instead of hiding one that is
                    // already hidden. llRatioFilter is assigned further down in onCreate, but a
                    // tap can only arrive after onCreate returns.
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    rlCatFilter.setVisibility(View.VISIBLE);
                    openCatFlag = 2;
                } else {
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag = 1;
                }
            }
        });
        llRatioFilter = findViewById(R.id.rl_select_ratio);
        ivRatioFilter = findViewById(R.id.iv_ratio_sel);
        ivRatioFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openRatioFlag == 1) {
                    // Mirrors the category icon: opening the ratio panel closes the category panel
                    // and resets its flag.
                    rlCatFilter.setVisibility(View.GONE);
                    openCatFlag=1;
                    llRatioFilter.setVisibility(View.VISIBLE);
                    openRatioFlag = 2;
                } else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;
                }
            }
        });
        // One dialog serves the whole activity; itemClickSeeMoreAdapter resets its content view on
        // each use, and onDestroy dismisses it.
        dialog = new Dialog(PosterCatActivity.this, R.style.DialogTheme);
        recyclerView = findViewById(R.id.recycler);
        // A placeholder layout; setupAdapter swaps in a two-column grid once posters arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        getPosKeyAndCallPosterList();

        // Restores mHorizontal after recreation, such as a rotation, and defaults to true
        // otherwise.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }

        cvCatAll = findViewById(R.id.cv_cat_all);
        cvAll = findViewById(R.id.cv_image_all);
        cv11 = findViewById(R.id.cv_image1);
        cv34 = findViewById(R.id.cv_image2);
        cv43 = findViewById(R.id.cv_image3);
        cv916 = findViewById(R.id.cv_image4);
        cv169 = findViewById(R.id.cv_image5);

        // Only the 1:1 and 3:4 cards stay visible. The hidden cards still get the listeners that
        // clickRatio sets.
        cv43.setVisibility(View.GONE);
        cv916.setVisibility(View.GONE);
        cv169.setVisibility(View.GONE);

        // Filter card listeners are attached only when a network is available at creation. Without
        // one, the cards ignore taps for the life of the activity, though both server chains above
        // are still started.
        if (Config.isNetworkAvailableContex(this)) {
            clickRatio();
        } else {
            Toast.makeText(this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wires the filter cards. The all-categories and all-ratios cards reload at once. Each ratio
     * card stores its action code in index; if an interstitial is ready it shows the ad and leaves
     * the reload to onInterstitialDismissed, and otherwise it closes the panel, sets ratio and
     * reloads directly. For example, tapping the 3:4 card with an ad loaded sets index to 2; after
     * the ad closes, branch 2 sets ratio to "3:4" and calls getPosKeyAndCallPosterList.
     */
    void clickRatio() {
        cvCatAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCatFilter.setVisibility(View.GONE);
                openCatFlag=1;
                // Resets the category filter; the reload that follows asks for every category.
                catID=0;
                getPosKeyAndCallPosterList();
            }
        });
        cvAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llRatioFilter.setVisibility(View.GONE);
                openRatioFlag=1;
                // Clears only the ratio filter; catID keeps its value, so a chosen category still
                // applies.
                ratio="0";
                getPosKeyAndCallPosterList();
            }
        });
        cv11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                index = 1;
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="1:1";
                    getPosKeyAndCallPosterList();
                }
            }
        });
        cv34.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                index = 2;
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="3:4";
                    getPosKeyAndCallPosterList();
                }
            }
        });
        cv43.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                index = 3;
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="4:3";
                    getPosKeyAndCallPosterList();
                }
            }
        });
        cv916.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                index = 4;
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="9:16";
                    getPosKeyAndCallPosterList();
                }
            }
        });
        cv169.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                index = 5;
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="16:9";
                    getPosKeyAndCallPosterList();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    /**
     * Applies a category chosen in the filter panel: it closes the panel, parses the id and
     * reloads the grid with the current ratio unchanged. Integer.parseInt throws
     * NumberFormatException if the id is not a decimal integer.
     */
    public void filterCatName(String catID1){
        rlCatFilter.setVisibility(View.GONE);
        openCatFlag=1;
        catID=Integer.parseInt(catID1);
        // Empties the old list at once; getPosterList replaces it when the new response arrives.
        posterDatas.clear();
        getPosKeyAndCallPosterList();
    }

    /**
     * Rebuilds the grid from posterDatas1. Every call installs a fresh two-column
     * GridLayoutManager and a new SeeMorePosterListAdapter, so the previous adapter's content is
     * dropped.
     */
    private void setupAdapter() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        // arr gets size + size/3 + 1 slots in integer division; 7 categories give 7 + 2 + 1 = 10,
        // and an empty list gives 1.
        int arr[] = new int[posterDatas.size() + (posterDatas.size() / 3) + 1];

        Log.i("setupAdapter", "setupAdapter: " + arr.length);
        for (int i = 0; i < arr.length; i++) {
            if (posterDatas.size() == 0) {
                arr[i] = 1;
            } else if (posterDatas.size() % 3 == 0) {
                posterDatas1.add(i, new PosterDataList());
                arr[i] = 2;
            } else {
                arr[i] = 1;
            }
        }
        recyclerView.setLayoutManager(mGridLayoutManager);

        // Each pass adds one category's posters to the one adapter, so the grid shows them all.
        SeeMorePosterListAdapter adapter = new SeeMorePosterListAdapter(PosterCatActivity.this);
        for (int i = 0; i < posterDatas1.size(); i++) {
            Log.i("setupAdapter", "setupAdapter1: " + posterDatas.size());
            // Each category id arrives as a string and is parsed here. A non-integer id throws,
            // which the onResponse in getPosterList catches, so the method stops before the
            // adapter is attached.
            adapter.addCategory(Integer.parseInt(posterDatas1.get(i).getCat_id()), posterDatas1.get(i).getPoster_list());
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * Shows one category's full poster list in the shared dialog, titled with the upper-cased
     * name. position indexes posterDatas, so it must follow the order of the latest poster
     * response; a position past the end throws IndexOutOfBoundsException.
     */
    public void itemClickSeeMoreAdapter(final int position, String name) {
        Log.e("position list", "====" + position);
        dialog.setContentView(R.layout.dialog_see_more);
        // Setting windowAnimations on the window attributes picks the dialog's enter and exit
        // animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        RecyclerView listSubCat;
        TextView tvTitle, tvBack;
        tvTitle = dialog.findViewById(R.id.tv_cat_name);
        tvBack = dialog.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvTitle.setText("" + name.toUpperCase());

        listSubCat = dialog.findViewById(R.id.rv_sub_list);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(PosterCatActivity.this, 2);
        // With two columns, positions 4, 9, 14 and so on take both columns, because position + 1
        // is then a multiple of 5; every other item takes one column.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every fifth item spans the full row
                return ((position + 1) % 5 == 0) ? 2 : 1;
            }
        });
        listSubCat.setLayoutManager(mGridLayoutManager);
        SeeMorePosterListAdapter adapter = new SeeMorePosterListAdapter(Integer.parseInt(posterDatas.get(position).getCat_id()), posterDatas.get(position).getPoster_list(), PosterCatActivity.this);
        listSubCat.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Public so code outside the activity can close the see-more dialog.
     */
    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Opens a template in the editor. The ids are stored first, so the interstitial dismiss
     * handler can use them; with no network, nothing happens. If an interstitial is loaded, it is
     * shown and index 9 defers the launch to onInterstitialDismissed; otherwise PosterActivity
     * starts at once.
     */
    public void openPosterActivity(int posid, int catID) {
        indexcat = catID;
        indexpost = posid;

        if (Config.isNetworkAvailableContex(PosterCatActivity.this)) {
            index = 9;
            // A null interstitial and an unloaded one both lead to an immediate launch.
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    // The extras are the template and category ids, loadUserFrame false and
                    // Temp_Type MY_TEMP, matching the launch in onInterstitialDismissed, with
                    // request code 1124.
                    Intent i = new Intent(PosterCatActivity.this, PosterActivity.class);
                    i.putExtra("pos_id", posid);
                    i.putExtra("cat_id", catID);
                    i.putExtra("loadUserFrame", false);
                    i.putExtra("Temp_Type", "MY_TEMP");
                    startActivityForResult(i, 1124);
                }
            } else {
                Intent i = new Intent(PosterCatActivity.this, PosterActivity.class);
                i.putExtra("pos_id", posid);
                i.putExtra("cat_id", catID);
                i.putExtra("loadUserFrame", false);
                i.putExtra("Temp_Type", "MY_TEMP");
                startActivityForResult(i, 1124);
            }
        }
    }

    /**
     * Shows the rewarded video when one is loaded. In that case the editor is not opened here, and
     * onRewarded only records the reward. Without a loaded video, it falls back to
     * openPosterActivity.
     */
    public void openSaleActivity(int posid, int catID) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            openPosterActivity(posid, catID);
        }
    }

    /**
     * Loads the poster grid by requesting the key and passing it to getPosterList. Retrofit
     * delivers these callbacks on the Android main thread, so the chain may update views. A failed
     * call is only logged, and a response without a body throws a NullPointerException that is
     * printed, leaving the grid as it was.
     */
    public void getPosKeyAndCallPosterList() {
        ApiInterface apiCall = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiCall.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    getPosterList(key);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Requests posters for the current catID and ratio with the given key. Each tap starts a new
     * request without cancelling earlier ones, so when several are in flight, the last response to
     * arrive sets the grid.
     */
    public void getPosterList(String key) {
        ApiInterface apiCall = ApiClient.getClient().create(ApiInterface.class);
        // Sends the current category (0 for every one) and ratio.
        Call<PosterWithList> catList = apiCall.getPosterCatListFull(key, 1, catID,ratio);
        catList.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                try {
                    // Both fields take the result of getData from the same body, and the grid is
                    // rebuilt only after both are set.
                    posterDatas = response.body().getData();
                    posterDatas1 = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posterDatas.size());
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Same key-then-request chain as getPosKeyAndCallPosterList, but it fills the category filter
     * panel.
     */
    public void getPosKeyAndCall() {
        ApiInterface apiCall = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiCall.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    getPosterCatList(key);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Fills the category filter panel from the response, with a new vertical layout manager and a
     * SelectCatFilterAdapter over the returned categories. Failures are handled as in the poster
     * chain: a failed call is logged and an exception is printed.
     */
    public void getPosterCatList(String key) {

        ApiInterface apiCall = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterCategoryList> catList = apiCall.getPosterCatList(key, 1);
        catList.enqueue(new Callback<PosterCategoryList>() {
            @Override
            public void onResponse(Call<PosterCategoryList> call, Response<PosterCategoryList> response) {
                try {
                    posterDatasCatList = response.body().getData();
                    rvCatList.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    SelectCatFilterAdapter catFilterAdapter = new SelectCatFilterAdapter(posterDatasCatList, PosterCatActivity.this);
                    rvCatList.setAdapter(catFilterAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterCategoryList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the purchase request code is handled; results for 1124 from the editor go only to
        // the superclass.
        if (requestCode == REQUEST_PURCHASE) {
            afterPurchageDone();
        }
    }

    @Override
    public void onResume() {
        // Builds a fresh interstitial on every resume, after destroying the previous instance.
        if (interstitialAd != null)
            interstitialAd.destroy();
        loadInterstitialAd();
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // The rewarded ad API expects pause, resume and destroy to be forwarded from the activity
        // lifecycle.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Dismissing first keeps the dialog's window from outliving the activity, which Android
        // reports as a leaked window; the ad objects are released after that.
        dialog.dismiss();
        if (interstitialAd != null)
            interstitialAd.destroy();
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    // ****************** Video AD ***********

    private void loadRewardedVideoAd() {
        // Requests a rewarded video. It runs at creation and again whenever a video closes, so a
        // fresh one can be ready for openSaleActivity.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Records the reward as a stored boolean under video_ad_poster through Config, then
        // refreshes the snap adapter when one is set.
        Config.SaveBool("video_ad_poster", true, PosterCatActivity.this);
        if (snapAdapter != null)
            snapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    private void loadInterstitialAd() {
        // Builds a new interstitial for the resource's placement id. Each call replaces the
        // interstitialAd field, so a caller must destroy the old instance first, as onResume does.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdLoaded(Ad ad) {

            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Carries out the action recorded in index once the ad closes. Codes 1 to 5 set the
            // matching ratio, close the ratio panel and reload the grid; code 9 opens the template
            // saved in indexpost and indexcat. Any other value does nothing, and index keeps its
            // value afterwards.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (index == 1) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="1:1";
                    getPosKeyAndCallPosterList();
                } else if (index == 2) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="3:4";
                    getPosKeyAndCallPosterList();
                } else if (index == 3) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="4:3";
                    getPosKeyAndCallPosterList();
                } else if (index == 4) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="9:16";
                    getPosKeyAndCallPosterList();
                } else if (index == 5) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag=1;
                    ratio="16:9";
                    getPosKeyAndCallPosterList();
                } else if (index == 9) { // open the selected template in the editor
                    Intent i = new Intent(PosterCatActivity.this, PosterActivity.class);
                    i.putExtra("pos_id", indexpost);
                    i.putExtra("cat_id", indexcat);
                    i.putExtra("loadUserFrame", false);
                    i.putExtra("Temp_Type", "MY_TEMP");
                    startActivityForResult(i, 1124);
                }
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        // Loading starts right away, so an ad may be ready by the next tap.
        requestNewInterstitial();
    }

    /**
     * Starts loading the current interstitialAd. onAdLoaded is empty, so readiness is checked with
     * isAdLoaded when a tap arrives.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd();

    }

    public void afterPurchageDone() {
    }
}
