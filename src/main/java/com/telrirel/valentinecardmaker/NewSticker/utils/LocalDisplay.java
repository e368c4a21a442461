package com.telrirel.valentinecardmaker.NewSticker.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display size and density for the sticker views. init must run before any sticker view is
 * created.
 */
public class LocalDisplay {

    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;

    /**
     * Values are copied at call time. A later rotation or resize is not reflected until init runs
     * again.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = metrics.widthPixels;
        SCREEN_HEIGHT_PIXELS = metrics.heightPixels;
        SCREEN_DENSITY = metrics.density;
        // Lets BitmapFactoryUtils look up the type of the app's resource ids.
        BitmapFactoryUtils.resources = context.getApplicationContext().getResources();
    }
}
