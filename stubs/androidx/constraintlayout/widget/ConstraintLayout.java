// Stands in for androidx.constraintlayout.widget.ConstraintLayout, whose AAR redefines framework
// attributes that Debian's aapt cannot link: the project's layouts set no constraints, so its
// children are stacked in a vertical framework LinearLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    /**
     * Only the inflater's constructor exists, unlike the library class.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
