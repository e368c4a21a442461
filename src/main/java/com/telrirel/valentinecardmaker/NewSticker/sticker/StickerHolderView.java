/*
 * A FrameLayout that takes every touch itself. On release it tells an optional selection callback
 * that no sticker is selected, then runs the normal click path.
 */
package com.telrirel.valentinecardmaker.NewSticker.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the stickers of a poster. It holds none yet, so every tap on it selects no sticker.
 */
public class StickerHolderView extends FrameLayout {

    private OnStickerSelectionCallback callback;

    public StickerHolderView(Context context) {
        super(context);
    }

    public StickerHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextStickerSelectionCallback(OnStickerSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for the press is what makes the view receive the later ACTION_UP;
            // returning false would send the rest of the gesture elsewhere.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // The callback is optional; with none set, a release still counts as a click.
                if (callback != null) {
                    callback.onNoneStickerSelected();
                }
                // Because this method handles the touch instead of the superclass, calling
                // performClick keeps click listeners and accessibility click events working.
                performClick();
                return true;
        }
        // Moves, cancels and every other action fall through to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Adds nothing to the superclass behaviour; onTouchEvent calls it on each release.
        return super.performClick();
    }

    /**
     * Of the three events, this view itself raises only onNoneStickerSelected.
     */
    public interface OnStickerSelectionCallback {

        void onTextStickerSelected(TextStickerConfig textStickerView, boolean showEdit);

        void onImageStickerSelected(ImageStickerConfig selectableStickerView, boolean showEdit);

        void onNoneStickerSelected();
    }
}
