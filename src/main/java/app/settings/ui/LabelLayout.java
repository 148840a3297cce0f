/*
 * Extends LinearLayout with only a public TextView field, label, which nothing in this class
 * assigns.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelLayout extends LinearLayout {
    public TextView label;

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
