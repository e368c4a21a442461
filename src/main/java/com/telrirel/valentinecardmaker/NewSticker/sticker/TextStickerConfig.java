package com.telrirel.valentinecardmaker.NewSticker.sticker;

import android.support.annotation.NonNull;

/**
 * Abstract, so subclasses supply any other StickerConfigInterface methods.
 */
public abstract class TextStickerConfig implements StickerConfigInterface {

  /**
   * Always TEXT for this class, even though the interface allows null.
   */
  @NonNull
  @Override
  public STICKER_TYPE getType() {
    return STICKER_TYPE.TEXT;
  }
}
