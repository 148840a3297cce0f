/*
 * Hides the soft keyboard through PerfSamplerLayout.hideKeyboard when the watched view loses
 * focus, passing along the stored input manager and popup.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

public final class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    /**
     * The input manager and popup are only passed through to hideKeyboard.
     */
    public final InputMethodManager manager;
    public final PopupWindow popup;
    public final int testId;

    public FocusHideKeyboardListener(InputMethodManager inputMethodManager, PopupWindow popupWindow, int testId) {
        this.testId = testId;
        this.manager = inputMethodManager;
        this.popup = popupWindow;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.testId) {
            case 0:
                // Gaining focus does nothing, and every testId value takes the same steps.
                if (!hasFocus) {
                    PerfSamplerLayout.hideKeyboard(view, this.manager, this.popup);
                    return;
                }
                return;
            default:
                if (!hasFocus) {
                    PerfSamplerLayout.hideKeyboard(view, this.manager, this.popup);
                    return;
                }
                return;
        }
    }
}
