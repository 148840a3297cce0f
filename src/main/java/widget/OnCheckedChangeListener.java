package widget;

import android.view.View;

/**
 * Told when a CheckableContainer is checked or unchecked.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(View container, boolean checked);
}
