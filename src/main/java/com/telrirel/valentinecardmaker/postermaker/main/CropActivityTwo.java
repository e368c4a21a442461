package com.telrirel.valentinecardmaker.postermaker.main;

import android.graphics.Bitmap;

import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

/**
 * CropActivity for the photo that SelectOtherBGActivity left in its static bitmap.
 */
public class CropActivityTwo extends CropActivity {

    /**
     * Only the source differs; ratios, Done and Back work as in CropActivity.
     */
    @Override
    protected Bitmap getSourceBitmap() {
        return SelectOtherBGActivity.bitmap;
    }
}
