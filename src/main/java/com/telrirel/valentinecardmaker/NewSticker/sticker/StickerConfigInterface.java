package com.telrirel.valentinecardmaker.NewSticker.sticker;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.util.AttributeSet;

/**
 * Because this extends AttributeSet, every implementation must also provide all AttributeSet
 * methods alongside the type and resource id.
 */
public interface StickerConfigInterface extends AttributeSet {

    enum STICKER_TYPE {
        IMAGE, TEXT
    }

    @Nullable
    STICKER_TYPE getType();

    @DrawableRes
    @RawRes
    int getStickerId();
}
