/*
 * Describes an image sticker by one drawable or raw resource id. The constructor stores only
 * selectResId as the sticker id and ignores nowId and normalResId. It also records whether that
 * resource is an SVG. The getType method always reports IMAGE.
 */
package com.telrirel.valentinecardmaker.NewSticker.sticker;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.telrirel.valentinecardmaker.NewSticker.utils.BitmapFactoryUtils;

public abstract class ImageStickerConfig implements StickerConfigInterface {

  @DrawableRes
  @RawRes
  private final int stickerId;
  private final boolean isSvg;

  public ImageStickerConfig(
      int nowId, @DrawableRes @RawRes int normalResId,
      @DrawableRes @RawRes int selectResId) {
    stickerId = selectResId;
    isSvg = BitmapFactoryUtils.checkIsSvgResource(selectResId);

  }

  @NonNull
  @Override
  public STICKER_TYPE getType() {
    return STICKER_TYPE.IMAGE;
  }

  @Override
  @DrawableRes
  @RawRes
  public int getStickerId() {
    return stickerId;
  }


}
