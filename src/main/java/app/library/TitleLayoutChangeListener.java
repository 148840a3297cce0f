package app.library;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;

/**
 * Once a page title has been laid out with a width, it is set up to scroll a title too long to
 * show.
 */
public final class TitleLayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (TextView.class.isInstance(v) && 0 < v.getMeasuredWidth()) {
            t0_2.J((TextView) v);
        }
    }
}
