/*
 * Switches the ViewAnimator to one of two pages and then shows the layout's packWindow anchored to
 * the view.
 */
package app.ui2;

import android.view.View;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

public final class ToggleViewRunnable implements Runnable {
    public final ViewAnimator animator;
    public final PerfSamplerLayout layout;
    public final View view;
    public final int zOrderOnTop;

    public ToggleViewRunnable(PerfSamplerLayout perfSamplerLayout, ViewAnimator viewAnimator, View view, int zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        this.layout = perfSamplerLayout;
        this.animator = viewAnimator;
        this.view = view;
    }

    @Override
    public final void run() {
        // zOrderOnTop 0 shows child 1, and any other value shows child 0. The page changes before
        // the popup is shown, so the popup opens on that page.
        switch (this.zOrderOnTop) {
            case 0: {
                this.animator.setDisplayedChild(1);
                PerfSamplerLayout layout = this.layout;
                layout.showPopup(layout.packWindow, this.view);
                return;
            }
            default: {
                this.animator.setDisplayedChild(0);
                PerfSamplerLayout layout = this.layout;
                layout.showPopup(layout.packWindow, this.view);
                return;
            }
        }
    }
}
