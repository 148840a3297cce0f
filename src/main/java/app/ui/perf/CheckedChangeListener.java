/*
 * Copies a container's checked state onto one CheckedTextView, so the text row's check mark
 * follows the container that wraps it.
 */
package app.ui.perf;

import android.view.View;
import android.widget.CheckedTextView;

import widget.OnCheckedChangeListener;

public final class CheckedChangeListener implements OnCheckedChangeListener {

    public final CheckedTextView checkedView;

    public CheckedChangeListener(CheckedTextView checkedView) {
        this.checkedView = checkedView;
    }

    @Override
    public final void onCheckedChanged(View container, boolean checked) {
        checkedView.setChecked(checked);
    }
}
