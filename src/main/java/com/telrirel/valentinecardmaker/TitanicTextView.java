/*
 * A TextView subclass that adds no behaviour; its three constructors pass straight to TextView, so
 * it can be inflated from layout XML with or without a default style.
 */
package com.telrirel.valentinecardmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitanicTextView extends TextView {

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
