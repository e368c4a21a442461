/*
 * Sets up a second sticker screen built on StickerHolderView, with this activity registered as its
 * selection callback. LocalDisplay.init runs before the layout is inflated. After that,
 * addNewSticker and addText are called, but both bodies are empty and neither list is ever filled.
 * The selection callbacks and the Next button's click handler are empty too, so selecting a
 * sticker or pressing Next has no effect.
 */
package com.telrirel.valentinecardmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telrirel.valentinecardmaker.NewSticker.sticker.ImageStickerConfig;
import com.telrirel.valentinecardmaker.NewSticker.sticker.StickerHolderView;
import com.telrirel.valentinecardmaker.NewSticker.sticker.TextStickerConfig;
import com.telrirel.valentinecardmaker.NewSticker.utils.LocalDisplay;
import com.telrirel.valentinecardmaker.model.StickerList;
import com.telrirel.valentinecardmaker.model.TextList;

import java.util.ArrayList;

public class SecondStickerViewTestActivity extends AppCompatActivity implements StickerHolderView.OnStickerSelectionCallback {
    StickerHolderView stickerHolderView;
    /**
     * The alpha byte 0x00 makes the background colour fully transparent white; 0xff makes the
     * default colour opaque white.
     */
    private final int DEFAULT_BG_COLOR = 0x00ffffff, DEFAULT_COLOR = 0xffffffff;

    Button btnNext;
    ArrayList<StickerList> stickerListArrayList = new ArrayList<StickerList>();
    ArrayList<TextList> textListArrayList = new ArrayList<TextList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalDisplay.init(this);
        setContentView(R.layout.activity_second_sticker_view_test);
        stickerHolderView = findViewById(R.id.stickerHolderView);
        stickerHolderView.setTextStickerSelectionCallback(this);
        addNewSticker();
        addText();

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    void addNewSticker() {
    }

    public void addText() {

    }

    /**
     * Text, image and cleared selections all arrive through these three callbacks, and each one
     * currently returns without acting.
     */
    @Override
    public void onTextStickerSelected(TextStickerConfig textStickerView, boolean showEdit) {
    }

    @Override
    public void onImageStickerSelected(ImageStickerConfig selectableStickerView, boolean showEdit) {
    }

    @Override
    public void onNoneStickerSelected() {
    }

    public void addPosterData() {

    }

}
