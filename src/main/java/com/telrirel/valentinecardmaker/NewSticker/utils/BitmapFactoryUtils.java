package com.telrirel.valentinecardmaker.NewSticker.utils;

import android.content.res.Resources;

public class BitmapFactoryUtils {

    // The app's resources, set by LocalDisplay.init.
    static Resources resources;

    /**
     * Whether the id names a raw resource, that is an SVG file. False before LocalDisplay.init has
     * run or for an unknown id.
     */
    public static boolean checkIsSvgResource(int resId) {
        if (resources == null) {
            return false;
        }
        try {
            // Only the type name is compared, so a drawable or other resource id yields false
            // rather than an exception.
            return "raw".equals(resources.getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
