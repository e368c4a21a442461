/*
 * Lets the user pick a poster background and returns the choice to the calling screen as an
 * activity result. Background categories come from a two-step network call (first a key, then the
 * list for that key) and fill a vertical list. When ongetPosition gets an image URL, or
 * updateColor gets a color, five previews appear, cropped to 1:1, 16:9, 9:16, 4:3 and 3:4. Tapping
 * a preview finishes with a bundle holding the ratio, the image URL as "profile" and a color.
 * Gallery and camera picks instead go to a crop screen and then the poster screen, with the scaled
 * picture left in the static field bitmap. Banner, interstitial and rewarded video ads load
 * alongside, and a completed reward is stored as a saved flag.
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
import com.telrirel.valentinecardmaker.postermaker.main.CropActivityTwo;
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

/**
 * This one onClick handles the five previews and the three source buttons, and the rewarded video
 * callbacks arrive here as well.
 */
public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener,RewardedVideoAdListener {


    /**
     * Display size in pixels, set in onCreate and used as the bounds when gallery and camera
     * pictures are scaled.
     */
    float screenWidth, screenHeight;

    /**
     * Both animations come from Constants: slide-up plays when the previews are shown and
     * slide-down when they are hidden.
     */
    private Animation animSlideUp, animSlideDown;
    /**
     * The five previews of the current background, cropped in order to 1:1, 16:9, 9:16, 4:3 and
     * 3:4.
     */
    ImageView image1, image2, image3, image4, image5;
    /**
     * Holds the previews. Its visibility decides whether a back press only hides it or leaves the
     * screen.
     */
    RelativeLayout image_container;
    RelativeLayout rlAd;
    LinearLayout llGalary, llCamera, llColor;

    /**
     * Request codes that tell the picker results apart in onActivityResult. The crop and poster
     * screens use the literal codes 4 and 1123 instead.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;

    File tempFile;
    /**
     * The ratio from the launching intent. callActivity(int) and callActivityBG return it, but
     * callActivity(String) sends its own argument.
     */
    String ratio;
    /**
     * Both dialogs are built once in onCreate and reused. Their content view is set again on every
     * opening, so each opening gets fresh views and listeners.
     */
    Dialog dialog,dialogColor;
    SnapAdapter snapAdapter;

    public static final String ORIENTATION = "orientation";
    /**
     * True on a fresh start, and restored from the saved bundle under ORIENTATION after
     * recreation.
     */
    private boolean mHorizontal;
    private RecyclerView mRecyclerView;
    private static final int REQUEST_PURCHASE = 10001;

    /**
     * Loaded at start and reloaded after each close, so openSaleActivity finds a ready ad whenever
     * one has loaded.
     */
    private RewardedVideoAd mRewardedVideoAd;
    boolean adFlag = false;

    /**
     * Index into colorList that callActivity(String) sends as "color". It is set by updateColor
     * and defaults to 0, so the first entry is sent if no color was picked.
     */
    int colorPosition;
    private int bColor = Color.parseColor("#4149b6");
    /**
     * The last URL given to ongetPosition(url), returned as "profile". Choosing the color option
     * resets it to empty.
     */
    String bgImageURL="";
    /**
     * Swatches as "#RRGGBB" strings, handed to ColorListAdapter. A pick is returned by its index
     * into this array.
     */
    String colorList[] = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};
    /**
     * Hex text of bColor without the leading "#", as built by updateColor.
     */
    String hex="";

    /**
     * One MainBG per category. A network response replaces the whole list, while getBgImages
     * appends to it. itemClickSeeMoreAdapter reads it by row position, so its order must match the
     * rows built in setupAdapter.
     */
    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the fullscreen flag come before setContentView, because window
        // features cannot be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other_bg);

        // The listener is set before the first load, so the load and reward callbacks reach this
        // activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(SelectOtherBGActivity.this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The interstitial is requested at startup so it has time to load before a preview is
        // tapped.
        loadInterstitialAd();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;


        // The capture target is fixed at startup so that a camera result can still find
        // tempFile.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        // May be null if the caller sent no "ratio" extra. The value is only logged here and
        // passed on later.
        ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio", "===" + ratio);
        dialog = new Dialog(SelectOtherBGActivity.this, R.style.DialogTheme);
        dialogColor = new Dialog(SelectOtherBGActivity.this, R.style.DialogTheme);

        animSlideUp = Constants.getAnimUp(SelectOtherBGActivity.this);
        animSlideDown = Constants.getAnimDown(SelectOtherBGActivity.this);

        image_container = findViewById(R.id.image_container);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);

        // All five previews share this activity's onClick, which tells them apart by view id.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);


        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);

        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager gives one row per category. setHasFixedSize tells the
        // list that adapter changes never alter its own size.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Starts the asynchronous fetch. The list stays empty and has no adapter until getBGAll
        // succeeds.
        getPosKeyAndCall();

        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }

    /**
     * The first step of the fetch: it asks for a poster key with argument 1 and passes the key to
     * getBGAll. A null body or a missing key throws inside the try and is only printed. A network
     * failure is only logged, so in both cases no list is built.
     */
    public void getPosKeyAndCall() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    Log.e("new key", "==========>" + key);
                    getBGAll(key);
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
     * The second step: on success it replaces thumbnail_bg with the server's categories, dropping
     * any earlier entries, and then builds the adapter. Retrofit delivers these callbacks on the
     * Android main thread, so setupAdapter may touch views here.
     */
    public void getBGAll(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterBG> call = apiInterface.getBackgroundFull(key, 1);
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, retrofit2.Response<PosterBG> response) {
                try {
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
     * Builds a new adapter on every call, adding one Snap per category in list order, so row i
     * shows thumbnail_bg.get(i). An empty list gives an adapter with no rows.
     */
    private void setupAdapter() {
        snapAdapter = new SnapAdapter(SelectOtherBGActivity.this, 2);
        Log.e("thumbnail_bg", "===" + thumbnail_bg.size());

        for (int i = 0; i < thumbnail_bg.size(); i++) {
            snapAdapter.addSnap(new Snap(1, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));

        }
        mRecyclerView.setAdapter(snapAdapter);

    }

    /**
     * Shows every image of the category at position in a three-column grid inside the shared
     * dialog. position must be a valid index into thumbnail_bg, or get throws.
     */
    public void itemClickSeeMoreAdapter(final int position, String title) {

        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        TextView tvBack = dialog.findViewById(R.id.tv_back);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cat_name.setText("" + title);
        RecyclerView rv_sub_list = dialog.findViewById(R.id.rv_sub_list);

        // Three columns, e.g. a category of seven images fills three rows of three, three and one.
        rv_sub_list.setLayoutManager(new GridLayoutManager(SelectOtherBGActivity.this, 3));
        rv_sub_list.setAdapter(new SubCategorySeeMoreAdapter(thumbnail_bg.get(position).getCategory_list(), SelectOtherBGActivity.this, 2));

        dialog.show();
    }

    /**
     * Reuses the see-more layout in a separate dialog to show colorList as a three-column grid.
     */
    public void itemColorAdapter() {

        dialogColor.setContentView(R.layout.dialog_see_more);
        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        TextView tvBack = dialogColor.findViewById(R.id.tv_back);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogColor.dismiss();
            }
        });
        tv_cat_name.setText("SELECT COLOR");
        RecyclerView rv_sub_list = dialogColor.findViewById(R.id.rv_sub_list);

        rv_sub_list.setLayoutManager(new GridLayoutManager(SelectOtherBGActivity.this, 3));
        rv_sub_list.setAdapter(new ColorListAdapter(colorList,SelectOtherBGActivity.this,2));

        dialogColor.show();
    }


    /**
     * Reads the asset thumbnail_bg.json with a single read whose buffer is sized by available(),
     * then decodes it as UTF-8. It returns null on IOException, and getBgImages then does nothing.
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
            return null;
        }
        return json;
    }

    /**
     * Expects an object whose array "thumbnail_bg" holds entries with category_id, category_name
     * and category_list. Each category_list entry has id, thumb_url and image_url. Parsed
     * categories are appended to thumbnail_bg, and the adapter is built once after the loop.
     */
    public void getBgImages() {
        String jsonStr = loadJSONFromAsset();
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                JSONArray catMainList = jsonObj.getJSONArray("thumbnail_bg");
                for (int i = 0; i < catMainList.length(); i++) {
                    JSONObject jsonObject = catMainList.getJSONObject(i);
                    int cat_id = jsonObject.getInt("category_id");
                    String cat_name = jsonObject.getString("category_name");

                    JSONArray catSubList = jsonObject.getJSONArray("category_list");

                    ArrayList<BackgroundImage> subArrayList = new ArrayList<>();
                    for (int j = 0; j < catSubList.length(); j++) {
                        JSONObject jsonSubObject = catSubList.getJSONObject(j);
                        int id = jsonSubObject.getInt("id");
                        String thumb_url = jsonSubObject.getString("thumb_url");
                        String image_url = jsonSubObject.getString("image_url");

                        // Each image carries its category's name, copied from the enclosing entry.
                        subArrayList.add(new BackgroundImage(id, thumb_url, image_url, cat_name));
                    }
                    thumbnail_bg.add(new MainBG(cat_id, cat_name, subArrayList));

                    Log.e("PosterActivity", "logoListArrayList: " + thumbnail_bg.size()
                            + "///////logoCategoryArrayList: " + subArrayList.size());
                }
                setupAdapter();

            } catch (final JSONException e) {
                Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                // The toast is posted to the UI thread, which runs it right away if this is
                // already that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelectOtherBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                // index records which preview was tapped, and onInterstitialDismissed maps the
                // same numbers to the same ratios.
                index = 1;
                callActivity("1:1");
                interstitialAd.loadAd();
                break;
            case R.id.image2:
                index = 2;
                // Each preview returns its own ratio string, e.g. image2 sends "16:9" as "ratio"
                // and ignores the ratio field.
                callActivity("16:9");
                break;
            case R.id.image3:
                index = 3;
                callActivity("9:16");
                break;
            case R.id.image4:
                index = 4;
                callActivity("4:3");
                break;
            case R.id.image5:
                index = 5;
                callActivity("3:4");
                break;
            case R.id.ll_gallary:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;
            case R.id.ll_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                // EXTRA_OUTPUT makes the camera write the capture to this file rather than return
                // it in the Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(cameraIntent, SELECT_PICTURE_FROM_CAMERA);
                break;
            case R.id.ll_color:
                // Emptied so that a later preview tap returns no image URL, and the picked color
                // alone decides the background.
                bgImageURL="";
                itemColorAdapter();
                break;
        }
    }

    /**
     * The parameter ratio hides the field of the same name, so the tapped preview's ratio is what
     * gets returned. The bundle carries position 0, the current bgImageURL and
     * colorList[colorPosition]. finish then hands the result to the caller.
     */
    public void callActivity(String ratio) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", bgImageURL);
        Log.e("colorList","==="+colorList[colorPosition]);
        // The empty-string prefix turns the array entry into a new String. colorPosition must lie
        // inside colorList, or indexing throws.
        bundle.putString("color", ""+colorList[colorPosition]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the launching ratio with the color at pos instead of colorPosition. pos must be a
     * valid index into colorList.
     */
    public void callActivity(int pos) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", bgImageURL);
        Log.e("colorList","==="+colorList[pos]);
        bundle.putString("color", ""+colorList[pos]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns url as "profile" with an empty "color", so the caller receives only an image
     * background.
     */
    public void callActivityBG(String url) {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", url);
        bundle.putString("color", "");
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
    public void closeColorDialog() {
        dialogColor.dismiss();
    }

    /**
     * For "Color" it fills a 300x300 bitmap with the color and shows its five crops. E.g.
     * updateColor(0xFF112233, 5) passes hex "ff112233", and parseColor reads "#ff112233" as ARGB.
     */
    public void ongetPosition(String whichAdapter, String hex) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Bitmap bmp = null;
        if (whichAdapter.equals("Color")) {
            bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.parseColor("#" + hex));
        } else if (whichAdapter.equals("Temp_Path")) {
            FragmentBackImage.thumbnails.size();
        }

        // Each pass runs exactly one branch, so every preview is set once, in order image1 to
        // image5.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(bmp, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(bmp, 16, 9));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(bmp, 9, 16));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(bmp, 4, 3));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(bmp, 3, 4));
            }
        }
    }

    /**
     * If a rewarded video has loaded, it is shown and this screen stays open. Otherwise the
     * background is returned at once through callActivityBG.
     */
    public void openSaleActivity(String url) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            callActivityBG(url);
        }
    }

    /**
     * Remembers url so a later preview tap returns it as "profile". The previews appear at once,
     * and the pictures arrive when Glide finishes loading.
     */
    public void ongetPosition(String url) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);

        Log.e("final url","===="+url);
        bgImageURL=url;

        // The application context ties the load to the app rather than to this activity's
        // lifecycle. The 300x300 target only sets the requested size, and cropInRatio works on
        // whatever size is delivered.
        Glide.with(getApplicationContext())
                .load(url)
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
     * Center-crops bmp to w:h, keeping one side whole. For a 300x300 bitmap at 16:9, newHeight is
     * 9*300/16 = 168.75 and newWidth is 16*300/9 = 533.3. Only the height branch applies, giving a
     * 300x168 bitmap that starts at y 65. At 9:16 the width branch gives a 168x300 bitmap that
     * starts at x 65.
     */
    public Bitmap cropInRatio(Bitmap bmp, int w, int h) {
        float width = bmp.getWidth();
        float height = bmp.getHeight();

        float newHeight = getnewHeight(w, h, width, height);
        float newWidth = getnewWidth(w, h, width, height);

        Bitmap cropBitmap = null;
        // Not greater and not equal means strictly narrower: this is the case where the target is
        // taller than the source, so it keeps the full height and trims both sides equally.
        if (!(newWidth > width) && newWidth != width) {
            cropBitmap = Bitmap.createBitmap(bmp, (int) ((width - newWidth) / 2), 0, (int) newWidth, (int) height);
        }
        // The opposite case, where the target is wider than the source: it keeps the full width
        // and trims top and bottom equally. For a given bitmap at most one of these two branches
        // can apply.
        if (!(newHeight > height) && newHeight != height) {
            cropBitmap = Bitmap.createBitmap(bmp, 0, (int) ((height - newHeight) / 2), (int) width, (int) newHeight);
        }

        // When the ratios already match, as with 1:1 on a square, the same bitmap is returned
        // without a copy.
        if (newWidth == width && newHeight == height) {
            cropBitmap = bmp;
        }
        return cropBitmap;
    }

    @Override
    public void onBackPressed() {
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the position for callActivity(String) and shows the color as previews.
     * Integer.toHexString drops the "#", which ongetPosition adds back.
     */
    public void updateColor(int color,int position) {
        this.colorPosition=position;
        bColor = color;
        hex = Integer.toHexString(bColor);
        ongetPosition("Color", hex);
    }

    /**
     * Static, so the scaled picture is reachable through the class without this instance. Both
     * picker branches of onActivityResult set it before starting the crop screen.
     */
    public static Bitmap bitmap;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results need data for getData(). Camera, crop (4) and poster (1123) results are
        // let through even when data is null, because a capture written to EXTRA_OUTPUT can come
        // back without an Intent. A cancelled camera leaves tempFile alone, so it is read only
        // for RESULT_OK.
        if (data != null || requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == 4 || requestCode == 1123) {
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // The picked image is scaled to the screen size and left in the static field
                    // bitmap before the crop screen starts. Any exception here is logged and
                    // shown, and the crop screen is not opened.
                    bitmap = Constants.getBitmapFromUri(SelectOtherBGActivity.this, data.getData(), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);


                    Intent intent = new Intent(SelectOtherBGActivity.this, CropActivityTwo.class);
                    intent.putExtra("value", "image");
                    startActivityForResult(intent, 4);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA && resultCode == RESULT_OK) {
                try {
                    // This reads the same file tempFile that the camera intent was told to write
                    // to, so tempFile must not be reassigned between the click and the result.
                    bitmap = Constants.getBitmapFromUri(SelectOtherBGActivity.this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);

                    Intent intent = new Intent(SelectOtherBGActivity.this, CropActivityTwo.class);
                    intent.putExtra("value", "image");
                    startActivityForResult(intent, 4);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                }
            }
            // The crop screen returns with code 4, and the poster screen is then opened whatever
            // its result code was. The poster screen's own result, 1123, passes the outer check
            // but matches no branch, so nothing follows it.
            if (requestCode == 4) {
                Intent intent = new Intent(SelectOtherBGActivity.this, PosterActivity.class);
                intent.putExtra("ratio", "cropImg");
                intent.putExtra("loadUserFrame", true);
                startActivityForResult(intent, 1123);
            }
        }
    }

    /**
     * Height that a w:h shape would have at the given width. Only width enters, e.g. 4:3 at width
     * 300 gives 3*300/4 = 225.
     */
    private float getnewHeight(int w, int h, float width, float height) {
        return h * width / w;
    }

    /**
     * Width that a w:h shape would have at the given height, e.g. 16:9 at height 300 gives
     * 16*300/9 = 533.3. A result above the real width tells cropInRatio to crop the height
     * instead.
     */
    private float getnewWidth(int w, int h, float width, float height) {
        return w * height / h;
    }

    @Override
    public void onResume() {
        // The rewarded ad is resumed and paused together with the activity.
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
        // interstitialAd is checked for null because it is assigned in loadInterstitialAd.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Both ads are released here, before the activity is torn down.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /*-------------------------------ad-------------------------------*/

    private void loadRewardedVideoAd() {
        // Called from onCreate and again after every close, so a fresh video is requested after
        // each one is shown.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * The empty callbacks exist only because the interface requires them. Only close and reward do
     * any work.
     */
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
    public void onRewarded(RewardItem rewardItem) {
        Config.SaveBool("video_ad", true, SelectOtherBGActivity.this);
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

    private InterstitialAd interstitialAd;
    /**
     * 0 by default, and 1 to 5 after a preview tap. Any other value makes onInterstitialDismissed
     * do nothing.
     */
    int index;

    /**
     * Creates the interstitial with the unit id from resources, attaches the listener and requests
     * the first ad. The other listener callbacks are left empty.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {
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

            // After the ad is closed, it returns the ratio that matches index, with the same
            // numbers as in onClick, e.g. 3 gives "9:16".
            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        });
        requestNewInterstitial();
    }

    /**
     * Requests a new interstitial for the instance created in loadInterstitialAd, so it must run
     * after that assignment.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd();
    }
}
