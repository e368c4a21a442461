// Stand-in for the sticker library (com.xiaopo.flying.sticker): a sticker drawn in its own box
// (0, 0, width, height) and placed on the StickerView by its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    // The sticker's own box, before its matrix is applied.
    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
