// Stand-in for the sticker library (com.xiaopo.flying.sticker): draws its stickers through their
// matrices over its children; a tap on a sticker reports a click, a drag moves it and reports the end.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker touchedSticker;
    private boolean dragged;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The sticker keeps the matrix it already has, so a fresh one sits at the top-left at its own
     * size; the library's addSticker instead centres it and scales it to the view.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Only a one-finger drag and a tap are handled, with no corner icons, pinch zoom or rotation,
     * so onStickerDeleted, onStickerFlipped, onStickerZoomFinished and onStickerDoubleTapped are
     * never called here, unlike in the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedSticker = findSticker(x, y);
                dragged = false;
                downX = lastX = x;
                downY = lastY = y;
                return touchedSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedSticker == null) {
                    return false;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
                    dragged = true;
                }
                if (dragged) {
                    touchedSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedSticker == null) {
                    return false;
                }
                if (onStickerOperationListener != null) {
                    if (dragged) {
                        onStickerOperationListener.onStickerDragFinished(touchedSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(touchedSticker);
                    }
                }
                touchedSticker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedSticker = null;
                return true;
        }
        return touchedSticker != null;
    }

    // The topmost sticker whose box holds the point once it is mapped back through the sticker's matrix.
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.getMatrix().invert(inverse)) {
                float[] point = {x, y};
                inverse.mapPoints(point);
                if (sticker.getBound().contains(point[0], point[1])) {
                    return sticker;
                }
            }
        }
        return null;
    }

    public interface OnStickerOperationListener {

        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
