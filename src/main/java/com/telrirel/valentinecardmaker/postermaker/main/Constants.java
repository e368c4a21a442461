package com.telrirel.valentinecardmaker.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telrirel.valentinecardmaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Constants {

    public static int checkvisible;
    // Usable screen size in px, set by MainActivity.init.
    public static int currentScreenWidth;
    public static int currentScreenHeight;
    // Ratio of the template being laid out, e.g. 1:1.
    public static int aspectRatioWidth = 1;
    public static int aspectRatioHeight = 1;

    // Templates are designed on a canvas this many px wide.
    private static final float DESIGN_WIDTH = 1080f;

    /**
     * Builds the typeface on every call; the context argument is not used, and the same holds for
     * getTextTypeface.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * Each call loads a new Animation, so two views can run it at the same time.
     */
    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    /**
     * DCIM/.Poster Maker Stickers/folder; the directory is not created here.
     */
    public static File getSaveFileLocation(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".Poster Maker Stickers/" + folder);
    }

    /**
     * Decodes the image behind a content: or file: uri, subsampled by a power of two so that it
     * stays at least maxWidth x maxHeight where the image allows. Returns null if it cannot be
     * decoded.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }

        // If the bounds read fails, outWidth is -1, so the loop never runs and sampleSize stays 1.
        int sampleSize = 1;
        // Doubles while both halved sides still reach the target. For example, 4000x3000 with a
        // 1000x1000 target gives 2 (2000x1500), not 4 (1000x750).
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }

        // Fresh options turn inJustDecodeBounds off, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // The first stream has been consumed and closed, so the uri is opened again.
        input = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    /**
     * All four getters use the same factor, so the poster scales uniformly from its width.
     */
    public static float getNewX(float x) {
        return toPosterScale(x);
    }

    public static float getNewY(float y) {
        return toPosterScale(y);
    }

    public static float getNewWidth(float width) {
        return toPosterScale(width);
    }

    public static float getNewHeight(float height) {
        return toPosterScale(height);
    }

    /**
     * Maps a value of the 1080 px wide design canvas to the poster that fits the current screen
     * at aspectRatioWidth:aspectRatioHeight.
     */
    private static float toPosterScale(float value) {
        // Example: a 720x1280 screen at 4:5 gives min(720, 1280*4/5 = 1024) = 720, so a design
        // value of 540 becomes 540*720/1080 = 360. The float cast keeps the ratio from being
        // truncated.
        float posterWidth = Math.min(currentScreenWidth,
                (float) currentScreenHeight * aspectRatioWidth / aspectRatioHeight);
        return value * posterWidth / DESIGN_WIDTH;
    }
}
