/*
 * A poster editor that sizes a poster area to a "w:h" ratio and fills it with an image URL, a hex
 * colour or CropActivity's cropped photo. It gets its first state one of two ways: when
 * loadUserFrame is true, from the extras a background screen sent; otherwise from two chained
 * server calls, a key request and then a details request. The fields ratio, profile and hex are
 * the shared state, and every change to them is followed by setPosterSize and then applyBackground
 * in that order. The Background button's result from SelectOtherBGActivity replaces that state,
 * and Save renders the area to a PNG and inserts a MY_TEMP row.
 */
package com.telrirel.valentinecardmaker.postermaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterInfo;
import com.telrirel.valentinecardmaker.model.PosterKey;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiInterface;
import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster editor: a poster area at the chosen ratio with an image, colour or cropped photo as
 * its background. "Background" picks another one in SelectOtherBGActivity, "Save" stores the
 * poster as a thumbnail file and a MY_TEMP template row.
 */
public class PosterActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so that only the background picker's answer
     * changes the poster.
     */
    private static final int SELECT_BACKGROUND = 1;
    /**
     * Height of the button bar in activity_poster, taken off the screen height for the poster.
     */
    private static final int BUTTON_BAR_DP = 56;

    /**
     * Its layout params receive the size computed in setPosterSize, and savePoster draws this
     * view.
     */
    RelativeLayout layPosterArea;
    ImageView ivPosterBg;
    Button btnBackground, btnSave;

    /**
     * The "w:h" string that setPosterSize parses and that is passed on to SelectOtherBGActivity; a
     * template poster is laid out at 1:1 until the server's ratio arrives.
     */
    String ratio = "1:1";
    /**
     * applyBackground picks the image when profile is non-empty, else the colour when hex is
     * non-empty, else the cropped photo, so both being "" selects the photo.
     */
    String profile = "";
    String hex = "";
    /**
     * "Background" for an image, "Color" for a colour, "Temp_Path" for the cropped photo.
     */
    String profileType = "";
    /**
     * The fitted size truncated to whole pixels; savePoster uses it as the bitmap size.
     */
    int posterWidth, posterHeight;
    /**
     * The free space in pixels: the full screen width, and the height minus the button bar.
     */
    float maxWidth, maxHeight;
    /**
     * Read from the extras, defaulting to 0, and sent with the details request.
     */
    int catId, posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster);

        // The metrics must be read before any setPosterSize call, because that method divides the
        // space held in maxWidth and maxHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        maxWidth = metrics.widthPixels;
        // For example, a 1080 x 1920 screen at density 3 leaves 1920 - 56 * 3 = 1752 px of height.
        maxHeight = metrics.heightPixels - BUTTON_BAR_DP * metrics.density;

        layPosterArea = findViewById(R.id.lay_poster_area);
        ivPosterBg = findViewById(R.id.iv_poster_bg);
        btnBackground = findViewById(R.id.btn_background);
        btnSave = findViewById(R.id.btn_save);

        // Passes the current ratio, and the new choice comes back through onActivityResult.
        btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PosterActivity.this, SelectOtherBGActivity.class);
                intent.putExtra("ratio", ratio);
                startActivityForResult(intent, SELECT_BACKGROUND);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoster();
            }
        });

        Intent intent = getIntent();
        // A missing flag reads as false, which takes the template branch.
        if (intent.getBooleanExtra("loadUserFrame", false)) {
            ratio = intent.getStringExtra("ratio");
            // In this branch profile and hex stay "", so applyBackground falls through to the
            // cropped photo.
            if (ratio.equals("cropImg")) {
                // The cropped photo's own size is the poster ratio.
                ratio = CropActivity.cropped.getWidth() + ":" + CropActivity.cropped.getHeight();
            } else {
                profile = intent.getStringExtra("profile");
                hex = intent.getStringExtra("hex");
            }
            // The area is sized first, then the background is set into it.
            setPosterSize();
            applyBackground();
        } else {
            // A template: its ratio and background come from the server.
            posId = intent.getIntExtra("pos_id", 0);
            catId = intent.getIntExtra("cat_id", 0);
            // Lays the area out at the default 1:1 until the details response resizes it.
            setPosterSize();
            getPosKeyAndCall();
        }
    }

    /**
     * Sizes the poster area to the current "w:h" ratio, as large as fits the free space.
     */
    void setPosterSize() {
        // For "16:9", parts is {"16", "9"}, so w = 16 and h = 9.
        String[] parts = ratio.split(":");
        float w = Float.parseFloat(parts[0]);
        float h = Float.parseFloat(parts[1]);
        float width = maxWidth;
        // The poster takes the full width unless that would make it too tall; with 1080 x 1752
        // free, 16:9 gives 1080 x 607, while 9:16 gives 1920 > 1752 and so becomes 985 x 1752.
        float height = maxWidth * h / w;
        if (height > maxHeight) {
            height = maxHeight;
            width = maxHeight * w / h;
        }
        posterWidth = (int) width;
        posterHeight = (int) height;
        // The changed params are set back on the view so that the new size is laid out again.
        ViewGroup.LayoutParams params = layPosterArea.getLayoutParams();
        params.width = posterWidth;
        params.height = posterHeight;
        layPosterArea.setLayoutParams(params);
    }

    /**
     * Shows the image when profile is set, else the hex colour, else the cropped photo.
     */
    void applyBackground() {
        // An image URL takes priority over a colour.
        if (!profile.equals("")) {
            profileType = "Background";
            // Removes any colour left by an earlier Color choice so it does not show behind the
            // image.
            ivPosterBg.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(this).load(profile).into(ivPosterBg);
        } else if (!hex.equals("")) {
            profileType = "Color";
            // Cancels any pending image load so it cannot later cover the colour, then removes the
            // shown image.
            Glide.clear(ivPosterBg);
            ivPosterBg.setImageDrawable(null);
            ivPosterBg.setBackgroundColor(Color.parseColor(hex));
        } else {
            profileType = "Temp_Path";
            Glide.clear(ivPosterBg);
            ivPosterBg.setBackgroundColor(Color.TRANSPARENT);
            // Reads the static bitmap that CropActivity keeps.
            ivPosterBg.setImageBitmap(CropActivity.cropped);
        }
    }

    /**
     * First step of loading a template: it fetches a key, and only a successful key response goes
     * on to getPosterDetails.
     */
    public void getPosKeyAndCall() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                // An error response has no body, so getKey throws here and no details request is
                // made.
                try {
                    String key = response.body().getKey();
                    getPosterDetails(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // A network failure is only logged, so the poster stays at 1:1 with no background.
                Log.e("onFailure getPosterKey", "=====" + t.getMessage());
            }
        });
    }

    public void getPosterDetails(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Retrofit on Android delivers these callbacks on the main thread, so onResponse can
        // resize and update the views directly.
        Call<PosterInfo> call = apiInterface.getPosterDetails(key, 1, catId, posId);
        call.enqueue(new Callback<PosterInfo>() {
            @Override
            public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                try {
                    // An error response has no body, so this throws and the poster stays empty.
                    PosterInfo posterInfo = response.body();
                    ratio = posterInfo.getRatio();
                    profile = posterInfo.getBack_image();
                    // hex is cleared so a colour from before cannot take effect; if back_image is
                    // empty, applyBackground falls through to the cropped photo.
                    hex = "";
                    setPosterSize();
                    applyBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterInfo> call, Throwable t) {
                Log.e("onFailure getPosterDetails", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back on the picker yields no RESULT_OK, so the current poster is kept as it is.
        if (requestCode == SELECT_BACKGROUND && resultCode == RESULT_OK && data != null) {
            ratio = data.getStringExtra("ratio");
            profile = data.getStringExtra("profile");
            // An empty profile means a colour was picked, and it arrives under "color", not "hex".
            if (profile.equals("")) {
                hex = data.getStringExtra("color");
            } else {
                hex = "";
            }
            setPosterSize();
            applyBackground();
        }
    }

    /**
     * Draws the poster area into a PNG under DCIM/Poster Maker and stores it as a MY_TEMP
     * template whose THUMB_URI is that file.
     */
    void savePoster() {
        // The bitmap matches the area's computed size, so draw covers the area one to one,
        // including its children.
        Bitmap bitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888);
        layPosterArea.draw(new Canvas(bitmap));

        // Uses the public DCIM folder; mkdirs only returns false when the folder already exists,
        // and that result is ignored.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Maker");
        dir.mkdirs();
        // The millisecond timestamp gives each save a new file name.
        File file = new File(dir, "thumb_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // The row stores the file path with the ratio, profileType, profile and hex that made
            // the poster, under the type "MY_TEMP" that MyPosterActivity queries.
            TemplateInfo templateInfo = new TemplateInfo(file.getAbsolutePath(), "", ratio, profileType, "90",
                    "MY_TEMP", profile, hex, "", 0, 0);
            DatabaseHandler.getDbHandler(this).insertTemplateRow(templateInfo);
            Toast.makeText(this, "Poster saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
