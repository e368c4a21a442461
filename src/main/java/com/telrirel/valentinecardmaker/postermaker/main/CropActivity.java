package com.telrirel.valentinecardmaker.postermaker.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;

/**
 * Crops the photo that SelectBGActivity left in its static bitmap to one of the app's ratios, or
 * keeps the whole picture. The static cropped field holds the photo as given from the start, so
 * Back hands it on whole, and Done replaces it with the crop for PosterActivity.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * The given photo, or the crop once Done is tapped, read by PosterActivity when it starts with
     * ratio "cropImg".
     */
    public static Bitmap cropped;

    ImageView ivCrop;
    Button btnDone;
    Bitmap source, current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        source = getSourceBitmap();
        // current starts as the whole photo, so Done without a ratio tap keeps the whole picture.
        current = source;
        // Set before any tap so that Back, which skips Done, hands on the whole new photo and not
        // a crop left over from an earlier visit.
        cropped = source;
        ivCrop = findViewById(R.id.iv_crop);
        ivCrop.setImageBitmap(current);

        // 0:0 stands for the whole picture.
        setRatioClick(R.id.tv_original, 0, 0);
        setRatioClick(R.id.tv_1_1, 1, 1);
        setRatioClick(R.id.tv_16_9, 16, 9);
        setRatioClick(R.id.tv_9_16, 9, 16);
        setRatioClick(R.id.tv_4_3, 4, 3);
        setRatioClick(R.id.tv_3_4, 3, 4);

        btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PosterActivity reads this static field, so it must hold the crop before
                // finish().
                cropped = current;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The photo to crop; CropActivityTwo takes it from SelectOtherBGActivity instead.
     */
    protected Bitmap getSourceBitmap() {
        return SelectBGActivity.bitmap;
    }

    private void setRatioClick(int viewId, final int ratioW, final int ratioH) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 in ratioW is the "original" button: the whole photo is shown again.
                if (ratioW == 0) {
                    current = source;
                } else {
                    // Always cut from source, not from current, so tapping one ratio after another
                    // never crops an earlier crop.
                    current = cropInRatio(source, ratioW, ratioH);
                }
                ivCrop.setImageBitmap(current);
            }
        });
    }

    /**
     * The largest centred piece of bmp with the ratio ratioW:ratioH. For a 300x200 source and 1:1
     * it is the 200x200 piece from x = 50.
     */
    Bitmap cropInRatio(Bitmap bmp, int ratioW, int ratioH) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int newWidth = width;
        // Integer division truncates. For 300x200 at 16:9, 300 * 9 / 16 = 168, so the piece is
        // 300x168 from y = 16.
        int newHeight = width * ratioH / ratioW;
        if (newHeight > height) {
            newHeight = height;
            // The height taken from the full width does not fit, so the height is fitted instead.
            // For 300x200 at 9:16, 533 > 200 gives 112x200 from x = 94.
            newWidth = height * ratioW / ratioH;
        }
        // Half the leftover on each side centres the piece; both offsets are 0 or more because
        // newWidth <= width and newHeight <= height.
        return Bitmap.createBitmap(bmp, (width - newWidth) / 2, (height - newHeight) / 2, newWidth, newHeight);
    }
}
