/*
 * Text field used by the forms; both constructors only pass through to AppCompatEditText, so it
 * adds no behaviour of its own.
 */
package com.a261441919.gpn.util.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The forms' text field.
 */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
