/*
 * Hides the soft keyboard on every touch event of the view through PerfSamplerLayout.hideKeyboard.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

public final class TouchHideKeyboardListener implements View.OnTouchListener {
    public final InputMethodManager manager;
    public final PopupWindow popup;
    public final int testId;

    public TouchHideKeyboardListener(InputMethodManager inputMethodManager, PopupWindow popupWindow, int testId) {
        this.testId = testId;
        this.manager = inputMethodManager;
        this.popup = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.testId) {
            case 0:
                PerfSamplerLayout.hideKeyboard(view, this.manager, this.popup);
                break;
            default:
                PerfSamplerLayout.hideKeyboard(view, this.manager, this.popup);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual. Each touch event, including every move, triggers the hide, and every testId value
        // does the same.
        return false;
    }
}
