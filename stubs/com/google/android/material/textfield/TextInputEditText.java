// Stands in for Material's com.google.android.material.textfield.TextInputEditText, whose AAR reads
// resources that Debian's aapt cannot link: the framework EditText.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TextInputEditText extends EditText {
    /**
     * Only the inflater's constructor exists, unlike Material's class.
     */
    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
