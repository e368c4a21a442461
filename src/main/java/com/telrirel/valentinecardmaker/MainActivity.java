/*
 * Builds a poster screen: three image stickers and one text sticker are placed on a StickerView,
 * each given its own translation matrix. The activity registers itself for sticker events but does
 * nothing with them. The Next button opens SecondStickerViewTestActivity.
 */
package com.telrirel.valentinecardmaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class MainActivity extends AppCompatActivity implements StickerView.OnStickerOperationListener {
    ImageView imageViewBG;
    int imageW, imageH;
    private StickerView stickerView;
    Button btnNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        imageViewBG = findViewById(R.id.iv_bg);

        stickerView = findViewById(R.id.sticker_view);
        // Image stickers are added before the text sticker, and both are added before this
        // activity is registered as the listener.
        setStickerWithPos();
        setTextStickerWithPos();
        stickerView.setOnStickerOperationListener(this);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SecondStickerViewTestActivity.class));
            }
        });
    }

    /**
     * Each sticker gets a fresh identity matrix with only a vertical shift, so there is no scaling
     * or rotation and x stays at 0. For example, postTranslate(0, -1280) moves the first sticker
     * 1280 pixels up, and postTranslate(0, 700) moves the second 700 pixels down. The matrix is
     * set before addSticker, and the matrix and bound are written to the error log afterwards.
     */
    void setStickerWithPos() {
        DrawableSticker drawableSticker1 = new DrawableSticker(ContextCompat.getDrawable(this, R.drawable.a_1));
        Matrix matrix1 = new Matrix();
        matrix1.postTranslate(0f, -1280);
        drawableSticker1.setMatrix(matrix1);
        stickerView.addSticker(drawableSticker1);
        Log.e("getMatrics 1", "=====" + drawableSticker1.getMatrix().toString());
        Log.e("Rect 2", "=====" + drawableSticker1.getBound().toString());

        DrawableSticker drawableSticker2 = new DrawableSticker(ContextCompat.getDrawable(this, R.drawable.a_2));
        Matrix matrix2 = new Matrix();
        matrix2.postTranslate(0f, 700);
        drawableSticker2.setMatrix(matrix2);
        stickerView.addSticker(drawableSticker2);
        Log.e("getMatrics 2", "=====" + drawableSticker2.getMatrix().toString());
        Log.e("Rect 2", "=====" + drawableSticker2.getBound().toString());

        DrawableSticker drawableSticker3 = new DrawableSticker(ContextCompat.getDrawable(this, R.drawable.a_3));
        Matrix matrix3 = new Matrix();
        matrix3.postTranslate(0f, -250.0f);
        drawableSticker3.setMatrix(matrix3);
        stickerView.addSticker(drawableSticker3);
        // Only the vertical centre of the bound is logged for this sticker, not the whole
        // rectangle.
        Log.e("Rect 3", "=====" + drawableSticker3.getBound().centerY());
        Log.e("getMatrics 3", "=====" + drawableSticker3.getMatrix().toString());

    }

    /**
     * The text is given a maximum size of 40, and resizeText runs before the bound is logged. The
     * sticker is then shifted 500 pixels down and added last.
     */
    void setTextStickerWithPos() {
        TextSticker sticker = new TextSticker(this);
        sticker.setText("Welcome to poaster maker");
        sticker.setMaxTextSize(40);
        sticker.setTextColor(Color.WHITE);
        sticker.resizeText();
        Log.e("Rect text", "=====" + sticker.getBound().toString());
        Matrix matrix3 = new Matrix();
        matrix3.postTranslate(0, 500);
        sticker.setMatrix(matrix3);
        stickerView.addSticker(sticker);
    }


    /**
     * Each sticker event callback below is accepted and ignored, so the stickers keep only the
     * library's own add, drag, zoom, flip and delete behaviour.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    public void onStickerTouchedDown(@NonNull Sticker sticker) {

    }


    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }
}
