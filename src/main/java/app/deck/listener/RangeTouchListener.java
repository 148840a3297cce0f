/*
 * On ACTION_DOWN, adjusts the layout's range by a step picked by mode: 1 for mode 0, -1 for mode 1
 * and 0 for any other mode. Nothing happens on release, and false is returned so the view still
 * handles the touch.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.RangeLayout;

public final class RangeTouchListener implements View.OnTouchListener {

    public final int mode;
    public final RangeLayout layout;

    public RangeTouchListener(RangeLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    RangeLayout.adjustRange(layout, 1);
                }
                return false;
            case 1:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    RangeLayout.adjustRange(layout, -1);
                }
                return false;
            // Mode 2 and any other value all pass 0.
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    RangeLayout.adjustRange(layout, 0);
                }
                return false;
        }
    }
}
