/*
 * Pixel helpers: converting dp to px with the display density, and scaling a bitmap to fit a box.
 */
package com.telrirel.valentinecardmaker.postermaker.utility;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 56 dp at density 2.75 gives 154 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller factor fits both sides: 400 x 300 into 200 x 200 gives min(0.5, 0.667) =
        // 0.5, so 200 x 150; a factor above 1 enlarges the bitmap.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Keeps each side at least 1 px so that a very thin bitmap does not round down to zero.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
