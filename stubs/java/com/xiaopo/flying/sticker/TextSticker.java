// Stand-in for the sticker library (com.xiaopo.flying.sticker): a sticker showing one line of text at
// its maximum text size (in sp); resizeText measures it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float maxTextSize = 20;
    private int width;
    private int height;

    public TextSticker(Context context) {
        this.context = context;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        this.maxTextSize = size;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /**
     * Only measures one line at the maximum size; the library's version shrinks the text to fit
     * the sticker's bounds.
     */
    public TextSticker resizeText() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = (int) Math.ceil(paint.measureText(text));
        height = (int) Math.ceil(metrics.descent - metrics.ascent);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        // Ignores the sticker's matrix, which the library's draw applies.
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
