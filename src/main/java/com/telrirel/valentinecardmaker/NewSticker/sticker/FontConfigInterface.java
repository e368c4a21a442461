/*
 * Supplies a typeface for text sticker rendering, which may be null.
 */
package com.telrirel.valentinecardmaker.NewSticker.sticker;

import android.graphics.Typeface;
import android.support.annotation.Nullable;

public interface FontConfigInterface {

    @Nullable
    Typeface getTypeface();

}
