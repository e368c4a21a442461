/*
 * Lets the user choose a poster background and an aspect ratio, then starts PosterActivity with
 * them. A background can be a server image, a palette or custom colour, or a gallery or camera
 * photo. On create, a poster key is requested and then used to fetch background categories, which
 * fill a vertical list through SnapAdapter. The public pick methods (ongetPosition,
 * openSaleActivity, updateColor, updateCustomColor) record the choice in bgImageURL, hex,
 * colorPosition and customColorFlag, and show a panel of ratio previews. A ratio tap either starts
 * PosterActivity at once or shows an interstitial whose dismiss listener starts it using the tile
 * stored in index. Photos go through CropActivity (request 4) before PosterActivity opens in
 * "cropImg" mode.
 */
package com.telrirel.valentinecardmaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.telrirel.valentinecardmaker.model.BackgroundImage;
import com.telrirel.valentinecardmaker.model.MainBG;
import com.telrirel.valentinecardmaker.model.PosterBG;
import com.telrirel.valentinecardmaker.model.PosterKey;
import com.telrirel.valentinecardmaker.model.Snap;
import com.telrirel.valentinecardmaker.postermaker.adapter.ColorListAdapter;
import com.telrirel.valentinecardmaker.postermaker.adapter.SnapAdapter;
import com.telrirel.valentinecardmaker.postermaker.adapter.SubCategorySeeMoreAdapter;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiInterface;
import com.telrirel.valentinecardmaker.postermaker.main.Constants;
import com.telrirel.valentinecardmaker.postermaker.main.CropActivity;
import com.telrirel.valentinecardmaker.postermaker.main.FragmentBackImage;
import com.telrirel.valentinecardmaker.postermaker.main.PosterActivity;
import com.telrirel.valentinecardmaker.postermaker.utility.Config;
import com.telrirel.valentinecardmaker.postermaker.utility.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One instance handles clicks on the six ratio tiles and the gallery, camera and colour buttons,
 * and also receives the rewarded video callbacks.
 */
public class SelectBGActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * Bundle key under which mHorizontal is kept across recreation.
     */
    public static final String ORIENTATION = "orientation";
    /**
     * The two picker request codes are checked in onActivityResult; the follow-up codes 4 and 1123
     * appear there as literals.
     */
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private RecyclerView mRecyclerView;
    private boolean mHorizontal;
    /**
     * Both dialogs are created once and reused: each open calls setContentView again and rebinds
     * its views and listeners.
     */
    Dialog dialog;
    Dialog dialogColor;
    float screenWidth, screenHeight;
    SnapAdapter snapAdapter;
    private InterstitialAd interstitialAd;
    boolean adFlag = false;
    private Animation animSlideDown, animSlideUp;
    /**
     * Static, so it outlives this instance; it holds the decoded and resized photo, set just
     * before CropActivity starts.
     */
    public static Bitmap bitmap;
    /**
     * The camera writes its capture here; it is recreated before each capture and read back on a
     * RESULT_OK camera result.
     */
    File tempFile;

    private RewardedVideoAd mRewardedVideoAd;

    RelativeLayout image_container;
    ImageView image1, image2, image3, image4, image5, image6;
    LinearLayout llGalary, llCamera, llColor;
    /**
     * Number of the last tile tapped, 1 to 6; the interstitial dismiss listener maps 1 to 5 back
     * to a ratio.
     */
    int index;
    /**
     * Seed colour for the custom picker; every palette or custom pick overwrites it, so the picker
     * reopens on the last colour.
     */
    private int bColor = Color.parseColor("#4149b6");
    /**
     * Non-empty means an image background and makes callActivity send an empty "hex"; the colour
     * button clears it.
     */
    String bgImageURL = "";

    /**
     * Palette given to ColorListAdapter; callActivity reads colorList[colorPosition], so any
     * stored colorPosition must stay below its length.
     */
    String[] colorList = {
            "#4682B4",
            "#4169E1",
            "#32CD32",
            "#2F4F4F",
            "#2E8B57",
            "#FDF5E6",
            "#FAFAD2",
            "#FAF0E6",
            "#FAEBD7",
            "#FA8072",
            "#F8F8FF",
            "#F5FFFA",
            "#F5F5F5",
            "#F5F5DC",
            "#F5DEB3",
            "#F4A460",
            "#F0FFFF",
            "#F0FFF0",
            "#F0F8FF",
            "#F0E68C",
            "#F08080",
            "#EEE8AA",
            "#EE82EE",
            "#E9967A",
            "#E6E6FA",
            "#E0FFFF",
            "#DEB887",
            "#DDA0DD",
            "#DCDCDC",
            "#DC143C",
            "#DB7093",
            "#DAA520",
            "#DA70D6",
            "#D8BFD8",
            "#D3D3D3",
            "#D2B48C",
            "#D2691E",
            "#CD853F",
            "#CD5C5C",
            "#C71585",
            "#C0C0C0",
            "#BDB76B",
            "#FFFAFA",
            "#FCD8C5",
            "#FFFAFA",
            "#FFFAF0",
            "#FFFACD",
            "#FFF8DC",
            "#FFF5EE",
            "#FFF0F5",
            "#FFEFD5",
            "#FFEBCD",
            "#FFE4E1",
            "#FFE4C4",
            "#FFE4B5",
            "#FFDEAD",
            "#BC8F8F",
            "#BA55D3",
            "#B8860B",
            "#B22222",
            "#B0E0E6",
            "#40E0D0",
            "#3CB371",
            "#EFC1AA",
            "#FCCDAC",
            "#EFB69A",
            "#EBA991",
            "#D69B7E",
            "#FCD4A9",
            "#FAE9CD",
            "#1E90FF",
            "#191970",
            "#FFE6B1",
            "#C8A173",
            "#C18F71",
            "#B18265",
            "#B36A33",
            "#FFFFF0",
            "#FFFF00",
            "#B0C4DE",
            "#AFEEEE",
            "#ADFF2F",
            "#ADD8E6",
            "#A9A9A9",
            "#A52A2A",
            "#A0522D",
            "#9ACD32",
            "#228B22",
            "#20B2AA",
            "#00FFFF",
            "#00FFFF",
            "#00FF7F",
            "#00FF00",
            "#00FA9A",
            "#00CED1",
            "#00BFFF",
            "#008B8B",
            "#008080",
            "#008000",
            "#006400",
            "#0000FF",
            "#00008B",
            "#000080",
            "#FFDAB9",
            "#FFD700",
            "#FFC0CB",
            "#FFB6C1",
            "#FFA500",
            "#FFA07A",
            "#FF8C00",
            "#FF7F50",
            "#FF69B4",
            "#FF6347",
            "#FF4500",
            "#FF1493",
            "#FF00FF",
            "#FF00FF",
            "#FF0000",
            "#9932CC",
            "#98FB98",
            "#9400D3",
            "#9370DB",
            "#90EE90",
            "#8FBC8F",
            "#8B4513",
            "#8B008B",
            "#8B0000",
            "#8A2BE2",
            "#87CEFA",
            "#87CEEB",
            "#808080",
            "#808000",
            "#800080",
            "#FDE8DD",
            "#F4D6D1",
            "#FFD0BC",
            "#800000",
            "#7FFFD4",
            "#7FFF00",
            "#7CFC00",
            "#7B68EE",
            "#778899",
            "#708090",
            "#6B8E23",
            "#6A5ACD",
            "#696969",
            "#66CDAA",
            "#6495ED",
            "#5F9EA0",
            "#556B2F",
            "#4B0082",
            "#48D1CC",
            "#483D8B",
    };

    /**
     * Palette index of the last palette pick; stays 0 until one is made.
     */
    int colorPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);
        Constants.checkvisible = 0;
        // The rewarded ad reports to this activity's listener methods and starts loading right
        // away, so it may be ready by the first premium pick.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        // Banner ad built in code and placed in the layout's banner_container.
        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Must run before any tile tap, because onClick calls interstitialAd without a null check.
        loadInterstitialAd();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in pixels bounds the decoding and resizing of picked photos in
        // onActivityResult.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        dialog = new Dialog(this, R.style.DialogTheme);
        dialogColor = new Dialog(this, R.style.DialogTheme);

        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);

        image_container = findViewById(R.id.image_container);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);

        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);
        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);


        // The category list fills later, when getBGAll's callback calls setupAdapter.
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Asynchronous; onCreate returns before any category is loaded.
        getPosKeyAndCall();
        // First launch defaults to true; after recreation the value saved in onSaveInstanceState
        // is restored.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }

    /**
     * Two chained requests: the key from this call is passed to getBGAll, which fetches the
     * categories.
     */
    public void getPosKeyAndCall()
    {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    // A body of null, as on a non-2xx response, throws here and is caught, so the
                    // list just stays empty.
                    String poskey = response.body().getKey();
                    Log.e("new key","==========>"+poskey);
                    getBGAll(poskey);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // A network failure is only logged; no retry is made.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });


    }

    /**
     * Category list shared by setupAdapter and itemClickSeeMoreAdapter; getBGAll replaces it and
     * getBgImages appends to it.
     */
    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();

    /**
     * Fetches every background category for the given key; Retrofit on Android runs the callbacks
     * on the main thread, so the adapter can be set directly.
     */
    public void getBGAll(String poskey)
    {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterBG> call = apiInterface.getBackgroundFull(poskey, 1);
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {

                try {
                    // Replaces the whole list, so any categories added earlier by getBgImages are
                    // dropped.
                    thumbnail_bg = response.body().getThumbnail_bg();
                    Log.e("cat size", "===" + thumbnail_bg.size());
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    /**
     * Builds a new adapter on each call, with one Snap per category: type 1, the category name and
     * its image list, in list order.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(this, 1);
        Log.e("thumbnail_bg", "===" + thumbnail_bg.size());
        for (int i = 0; i < thumbnail_bg.size(); i++) {
            snapAdapter.addSnap(new Snap(1,
                    thumbnail_bg.get(i).getCategory_name(),
                    thumbnail_bg.get(i).getCategory_list()));
        }
        mRecyclerView.setAdapter(snapAdapter);
    }


    /**
     * Opens the full image grid for one category; originalPos must be a valid index into
     * thumbnail_bg.
     */
    public void itemClickSeeMoreAdapter(int originalPos, String cat_name) {

        // setContentView replaces the dialog's previous views, so the back button and grid are
        // bound afresh on each open.
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView tv_back = dialog.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        tv_cat_name.setText("" + cat_name.toUpperCase());
        RecyclerView rv_sub_list = dialog.findViewById(R.id.rv_sub_list);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Every fifth item spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Zero-based positions 4, 9 and 14 take both columns; all other positions take
                // one.
                if ((position + 1) % 5 == 0)
                    return 2;
                return 1;
            }
        });
        rv_sub_list.setLayoutManager(manager);
        // The grid shows the same BackgroundImage list that SnapAdapter received for this
        // category.
        SubCategorySeeMoreAdapter subCategorySeeMoreAdapter = new SubCategorySeeMoreAdapter(thumbnail_bg.get(originalPos).getCategory_list(), this, 1);
        rv_sub_list.setAdapter(subCategorySeeMoreAdapter);
        dialog.show();
    }

    /**
     * Chooses the hex source in callActivity: 1 after the custom picker is opened, 0 after a
     * palette pick.
     */
    int customColorFlag = 0;

    /**
     * Colour palette dialog; the colour button opens it after the interstitial closes or fails.
     */
    public void itemColorAdapter() {
        dialogColor.setContentView(R.layout.item_color_list);

        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        TextView tv_back = dialogColor.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeColorDialog();
            }
        });
        TextView tv_custem = dialogColor.findViewById(R.id.tv_custem);
        tv_custem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set here rather than in onOk, so updateCustomColor does not need to set it.
                customColorFlag = 1;
                // The palette dialog closes before the picker shows, so only one dialog is on
                // screen.
                dialogColor.dismiss();
                openColorPicker();
            }
        });

        tv_cat_name.setText("SELECT COLOR");
        RecyclerView rv_sub_list = dialogColor.findViewById(R.id.rv_sub_list);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_sub_list.setLayoutManager(manager);
        ColorListAdapter colorListAdapter = new ColorListAdapter(colorList, this,1);
        rv_sub_list.setAdapter(colorListAdapter);
        dialogColor.show();
    }

    void openColorPicker() {

        // The picker opens on bColor; OK passes the chosen ARGB int to updateCustomColor, and
        // cancel changes nothing.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, bColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateCustomColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Reads the bundled thumbnail_bg.json asset into a byte buffer sized by available() and
     * decodes it as UTF-8.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("thumbnail_bg.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returning null makes getBgImages skip parsing entirely.
            return null;
        }
        return json;
    }

    /**
     * Builds the same MainBG and BackgroundImage objects as the server response from the bundled
     * JSON, adds them to thumbnail_bg, then rebuilds the adapter.
     */
    public void getBgImages() {

        String newJsonString = loadJSONFromAsset();
        if (newJsonString != null) {
            try {
                JSONObject obj = new JSONObject(newJsonString);
                JSONArray bgListCategory = obj.getJSONArray("thumbnail_bg");
                for (int i = 0; i < bgListCategory.length(); i++) {
                    JSONObject tempJsonObject = bgListCategory.getJSONObject(i);
                    int cat_id = tempJsonObject.getInt("category_id");
                    String category_name = tempJsonObject.getString("category_name");
                    JSONArray bgCategoryArray = tempJsonObject.getJSONArray("category_list");

                    ArrayList<BackgroundImage> bgCategoryArrayList = new ArrayList<>();
                    for (int j = 0; j < bgCategoryArray.length(); j++) {
                        JSONObject bgItemJsonObject = bgCategoryArray.getJSONObject(j);
                        int itemId = bgItemJsonObject.getInt("id");
                        String itemUrlThumb = bgItemJsonObject.getString("thumb_url");
                        String itemUrl = bgItemJsonObject.getString("image_url");
                        // Each image also carries its category name.
                        BackgroundImage backgroundImage = new BackgroundImage(itemId, itemUrlThumb, itemUrl, category_name);
                        bgCategoryArrayList.add(backgroundImage);
                    }
                    MainBG posterBG = new MainBG(cat_id, category_name, bgCategoryArrayList);
                    thumbnail_bg.add(posterBG);
                    Log.e("PosterActivity", "logoListArrayList: " + thumbnail_bg.size() + "///////logoCategoryArrayList: " + bgCategoryArrayList.size());
                }
                setupAdapter();
            } catch (final JSONException e) {
                Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                // Posting the toast through runOnUiThread lets it show whatever thread the parse
                // ran on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                index = 1;
                // When an interstitial is ready, the ratio is not opened here. index records the
                // tile, and the dismiss listener in loadInterstitialAd maps it back to the same
                // ratio.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("1:1");
                }
                break;


            case R.id.image2:
                index = 2;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("16:9");
                }
                break;


            case R.id.image3:
                index = 3;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("9:16");
                }
                break;

            case R.id.image4:
                index = 4;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("4:3");
                }

                break;


            case R.id.image5:
                index = 5;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    callActivity("3:4");
                }
                break;

            case R.id.image6:
                index = 6;

                // The custom size tile skips the interstitial and goes straight to the size
                // dialog.
                selectCustomSize();

                break;


            case R.id.ll_gallary:

                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;

            case R.id.ll_camera:


                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh File for the same path each time; the camera app writes the full image
                // there because EXTRA_OUTPUT is set.
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
                break;

            case R.id.ll_color:
                // Clearing the URL makes callActivity send a colour instead of a previously picked
                // image.
                bgImageURL = "";

                // This listener replaces the one set in loadInterstitialAd on the same
                // interstitial. From here on, dismissing an ad opens the colour list instead of
                // starting PosterActivity. It also stays in place for later ratio taps.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        itemColorAdapter();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed ad load still opens the palette, so the user is never left
                        // waiting for it.
                        itemColorAdapter();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // The ad is shown as soon as it loads, and dismissal then opens the
                        // palette.
                        interstitialAd.show();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

                break;

        }
    }

    /**
     * Creates a new dialog on every call, separate from the shared dialog field.
     */
    private void selectCustomSize() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);
        final EditText edit_width = dialog.findViewById(R.id.edit_width);
        final EditText edit_hieght = dialog.findViewById(R.id.edit_hieght);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only closes the dialog and opens nothing.
                dialog.dismiss();
            }
        });
        Button btn_conti = dialog.findViewById(R.id.btn_conti);
        // Empty or non-numeric text (NumberFormatException) and a 0 by 0 size (ArithmeticException
        // in ratio) open nothing and say so.
        btn_conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before parsing, so it is gone even when the input is rejected.
                dialog.dismiss();
                try {
                    Log.e("WWWWW", "+++++++" + Integer.parseInt(edit_width.getText().toString()));
                    Log.e("HHHHH", "+++++++" + Integer.parseInt(edit_hieght.getText().toString()));
                    int width = Integer.parseInt(edit_width.getText().toString());
                    int height = Integer.parseInt(edit_hieght.getText().toString());
                    callActivity(ratio(width, height));
                } catch (NumberFormatException | ArithmeticException e) {
                    Toast.makeText(SelectBGActivity.this, "Enter a width and a height", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Euclid's algorithm, e.g. gcd(1920, 1080) goes 1080, 840, 240, 120, 0 and returns 120. With
     * both inputs 0 it returns 0, and the divisions in ratio then throw ArithmeticException.
     */
    int gcd(int a, int b) {
        // If only one side is 0 the other becomes the gcd: gcd(0, 5) is 5, and ratio then gives
        // "0:1".
        if (b == 0)
            return a;

        return gcd(b, a % b);
    }

    /**
     * Turns a typed width and height into the "w:h" string PosterActivity takes. 1920x1080 has gcd
     * 120 and gives 16:9. When either reduced side is above 20, both are scaled so that the
     * larger is 20, rounded and at least 1. For example 25x21 becomes "20:17".
     */
    String ratio(int width, int height) {
        String ratioFinal;
        int _gcd = gcd(width, height);
        Log.e("gcd", "==" + _gcd);
        // _gcd divides both sides exactly, so d1 and d2 are the reduced ratio, e.g. 1080 / 120 =
        // 9.
        int d1 = width / _gcd;
        int d2 = height / _gcd;

        // Shrink large reduced ratios, keeping their proportion
        if (d1 > 20 || d2 > 20) {
            float scale = Math.max(d1, d2) / 20f;
            // The floor of 1 stops a thin side from rounding to 0: 100:1 has scale 5, d2 rounds
            // 0.2 to 0 and becomes 1, giving "20:1".
            d1 = Math.max(1, Math.round(d1 / scale));
            d2 = Math.max(1, Math.round(d2 / scale));
        }
        ratioFinal = "" + d1 + ":" + d2;

        Log.e("ratioFinal", "====" + ratioFinal);
        return ratioFinal;
    }

    /**
     * Starts PosterActivity with the chosen ratio and one background source. A non-empty
     * bgImageURL sends an empty "hex". Otherwise customColorFlag 1 sends the picker colour, and
     * customColorFlag 0 sends the palette entry at colorPosition, which is 0 (the first palette
     * colour) if no palette colour was picked.
     */
    private void callActivity(String ratio) {

        // Hides the preview panel before leaving, so it is closed when the user comes back.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        // The position extra is always 0.
        intent.putExtra("position", 0);
        // The URL is sent even when empty, so PosterActivity always gets a "profile" extra.
        intent.putExtra("profile", bgImageURL);
        if (!bgImageURL.equals("")) {
            intent.putExtra("hex", "");
        } else if (customColorFlag == 1) {
            Log.e("hex custom", "==" + hex);
            // hex comes from Integer.toHexString, so an opaque colour gives eight digits with
            // alpha first, e.g. 0xFF4149B6 gives "ff4149b6"; Color.parseColor reads that with the
            // "#" as AARRGGBB.
            intent.putExtra("hex", "#" + hex);
        } else {
            // Palette entries already start with "#", so none is added here.
            intent.putExtra("hex", "" + colorList[colorPosition]);
        }
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    /**
     * Closes the shared category dialog; its back button calls this.
     */
    public void closeDialog() {
        dialog.dismiss();

    }

    public void closeColorDialog() {
        dialogColor.dismiss();

    }

    /**
     * Shows the preview panel with the pick applied to each ratio tile; for "Color", path must be
     * hex digits without a leading "#".
     */
    public void ongetPosition(String whichAdapter, String path) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Bitmap bitmapTemp = null;
        if (whichAdapter.equals("Color")) {
            // A 300 by 300 solid bitmap, so colour previews crop to the same sizes as image
            // previews.
            bitmapTemp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmapTemp.eraseColor(Color.parseColor("#" + path));
        } else if (whichAdapter.equals("Temp_Path")) {
            FragmentBackImage.thumbnails.size();
        }
        // Fills only the five fixed ratio tiles; image6 is the custom size tile and gets no
        // preview.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(bitmapTemp, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(bitmapTemp, 16, 9));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(bitmapTemp, 9, 16));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(bitmapTemp, 4, 3));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(bitmapTemp, 3, 4));
            }
        }

    }

    /**
     * When a rewarded video is loaded it is shown and the image is not applied here; otherwise the
     * image is applied at once through ongetPosition.
     */
    public void openSaleActivity(String resId) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {

            ongetPosition(resId);
        }
    }

    /**
     * Stores the URL for callActivity before the image loads, so a ratio tap during the load still
     * sends this URL.
     */
    public void ongetPosition(String path) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Log.e("final url", "====" + path);
        bgImageURL = path;
        // The application context means the Glide request is not bound to this activity's
        // lifecycle; the 300 by 300 target matches the colour previews.
        Glide.with(getApplicationContext())
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(300, 300) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        for (int i = 0; i < 5; i++) {
                            if (i == 0) {
                                image1.setImageBitmap(cropInRatio(resource, 1, 1));
                            } else if (i == 1) {
                                image2.setImageBitmap(cropInRatio(resource, 16, 9));
                            } else if (i == 2) {
                                image3.setImageBitmap(cropInRatio(resource, 9, 16));
                            } else if (i == 3) {
                                image4.setImageBitmap(cropInRatio(resource, 4, 3));
                            } else if (i == 4) {
                                image5.setImageBitmap(cropInRatio(resource, 3, 4));
                            }
                        }
                    }
                });

    }

    /**
     * Centre-crops to ratio_w:ratio_h. For 300x300 at 16:9, mHeight is 168.75 and mWidth 533.3, so
     * rows are cut from y 65 at 300x168. At 9:16 the columns are cut instead, giving 168x300 at x
     * 65. At 1:1 both sizes match, so neither crop runs and the original is returned.
     */
    public Bitmap cropInRatio(Bitmap mOriginalBitmap, int ratio_w, int ratio_h) {
        float width = mOriginalBitmap.getWidth();
        float height = mOriginalBitmap.getHeight();
        // Each value is the size the other side would need to keep the target ratio at full
        // extent.
        float mHeight = getnewHeight(ratio_w, ratio_h, width, height);
        float mWidth = getnewWidth(ratio_w, ratio_h, width, height);
        Bitmap cropedBitmap, cropedBitmapWidth = null;
        if (mWidth <= width && mWidth < width) {
            cropedBitmapWidth =
                    Bitmap.createBitmap(mOriginalBitmap,
                            (int) ((width - mWidth) / 2), 0,
                            (int) mWidth, (int) height);
        }
        if (mHeight <= height && mHeight < height) {
            cropedBitmap =
                    Bitmap.createBitmap(mOriginalBitmap,
                            0, (int) ((height - mHeight) / 2),
                            (int) width, (int) mHeight);
        } else {
            // Used when the height is not cut; this is the width crop, or null when no crop
            // applies.
            cropedBitmap = cropedBitmapWidth;
        }
        // An exact match returns the source itself, not a copy.
        if (mWidth == width && mHeight == height)
            cropedBitmap = mOriginalBitmap;
        return cropedBitmap;
    }

    /**
     * Height that keeps r1:r2 at the full width, e.g. 9 * 300 / 16 = 168.75.
     */
    private float getnewHeight(int r1, int r2, float width, float height) {
        return (r2 * width) / r1;
    }

    /**
     * Width that keeps r1:r2 at the full height, e.g. 9 * 300 / 16 = 168.75 for 9:16.
     */
    private float getnewWidth(int r1, int r2, float width, float height) {
        return (r1 * height) / r2;
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open preview panel, and only a second back leaves the screen.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Hex digits of the last picked colour without "#"; callActivity uses it only when
     * customColorFlag is 1.
     */
    String hex = "";

    /**
     * Takes the picked colour and its palette index; the index, not hex, decides what callActivity
     * sends.
     */
    public void updateColor(int color, int position) {
        // customColorFlag 0 makes callActivity use colorPosition from the palette rather than the
        // custom hex.
        customColorFlag = 0;
        colorPosition = position;
        bColor = color;
        hex = Integer.toHexString(color);
        ongetPosition("Color", hex);
    }

    /**
     * customColorFlag is not reset here; the custom button set it to 1 before opening the picker.
     */
    public void updateCustomColor(int color) {
        // colorPosition is left unchanged, so a later palette pick still resets everything through
        // updateColor.
        bColor = color;
        hex = Integer.toHexString(color);
        ongetPosition("Color", hex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera capture with EXTRA_OUTPUT usually returns null data. So camera results, and the
        // follow-up codes 4 and 1123, pass even without an Intent, while a gallery result needs
        // one. A cancelled camera leaves tempFile alone, so it is read only for RESULT_OK.
        if (data != null || requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == 4 || requestCode == 1123) {
            // A gallery result is read without checking resultCode, but a cancel usually has no
            // data and never gets past the outer check.
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // Decoded within the screen size and then resized to it, so CropActivity
                    // receives at most a screen-sized bitmap.
                    bitmap = Constants.getBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("value", "image");
                    // CropActivity's result returns as request 4, which leads on to
                    // PosterActivity.
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA && resultCode == RESULT_OK) {
                try {
                    // Reads back the file the camera wrote via EXTRA_OUTPUT, not the result
                    // Intent.
                    bitmap = Constants.getBitmapFromUri(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("value", "image");
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                }
            }
            // Any result from CropActivity, including a cancel, opens PosterActivity in "cropImg"
            // mode.
            if (requestCode == 4) {
                Intent intent = new Intent(this, PosterActivity.class);
                intent.putExtra("ratio", "cropImg");
                intent.putExtra("loadUserFrame", true);
                // Request 1123 passes the outer check on return, but no branch acts on it.
                startActivityForResult(intent, 1123);
            }
        }
    }

    @Override
    public void onResume() {

        // The rewarded ad follows this activity's resume and pause, as the ads library requires.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {

        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // The null check covers an onCreate that failed before loadInterstitialAd ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    //REWORD VIDEO ,ADS and other ads implementation

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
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
        // A shown video cannot be reused, so a new load starts here.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Stores the reward as "video_ad" through Config, then redraws the category list.
        Config.SaveBool("video_ad", true, this);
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

    /**
     * Creates the interstitial used by the ratio tiles and the colour button, with a listener that
     * turns the stored index into a ratio on dismissal.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Index 6 or no tap at all matches none of these branches, so dismissal then opens
                // nothing.
                if (index == 1) {
                    callActivity("1:1");
                } else if (index == 2) {
                    callActivity("16:9");
                } else if (index == 3) {
                    callActivity("9:16");
                } else if (index == 4) {
                    callActivity("4:3");
                } else if (index == 5) {
                    callActivity("3:4");
                }
            }

            // A failed load only leaves isAdLoaded false, so later taps skip the ad and open
            // PosterActivity directly.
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
        });
        requestNewInterstitial();

    }

    /**
     * One load request; the onCreate load and the colour button's load are the only ones in this
     * activity.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd();
    }
}
