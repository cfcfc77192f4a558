// Stands in for Material's com.google.android.material.textfield.TextInputLayout, whose AAR reads
// resources that Debian's aapt cannot link: a vertical framework LinearLayout around the field.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike Material's class, this draws no floating hint, error text or counter.
 */
public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
