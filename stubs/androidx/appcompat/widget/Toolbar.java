// Stand-in for androidx.appcompat.widget.Toolbar: a row with a navigation button (shown once it has a click
// listener; its icon is android:navigationIcon, else the framework close icon) and the title view c
// (made when android:title is given).
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import widget.ToolbarTitleView;

public class Toolbar extends LinearLayout {
    /** The title view, or null while there is no title. */
    public ToolbarTitleView c;
    /** The title text appearance. */
    public int m;
    private final Drawable navigationIcon;
    private ImageButton navigationButton;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title, android.R.attr.navigationIcon});
        CharSequence title = a.getText(0);
        navigationIcon = a.getDrawable(1);
        a.recycle();
        if (!TextUtils.isEmpty(title)) {
            c = new ToolbarTitleView(context, null);
            c.setText(title);
            c.setSingleLine(true);
            addView(c);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (navigationButton == null) {
            navigationButton = new ImageButton(getContext());
            navigationButton.setImageDrawable(navigationIcon != null ? navigationIcon
                    : getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
            addView(navigationButton, 0);
        }
        navigationButton.setOnClickListener(listener);
    }
}
