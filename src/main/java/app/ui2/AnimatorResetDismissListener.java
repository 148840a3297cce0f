/*
 * When the popup closes, puts the ViewAnimator back on child 0 with no animation, so it opens on
 * its first page next time; every testId value does the same.
 */
package app.ui2;

import android.widget.PopupWindow;
import android.widget.ViewAnimator;

public final class AnimatorResetDismissListener implements PopupWindow.OnDismissListener {
    public final ViewAnimator animator;
    public final int testId;

    public AnimatorResetDismissListener(ViewAnimator viewAnimator, int testId) {
        this.testId = testId;
        this.animator = viewAnimator;
    }

    @Override
    public final void onDismiss() {
        switch (this.testId) {
            case 0: {
                ViewAnimator viewAnimator = this.animator;
                // Clearing the animations makes the reset instant. The listeners that move between
                // pages set their own animations right before each switch, so they are not
                // affected.
                viewAnimator.setInAnimation(null);
                viewAnimator.setOutAnimation(null);
                viewAnimator.setDisplayedChild(0);
                return;
            }
            case 1: {
                ViewAnimator viewAnimator = this.animator;
                viewAnimator.setInAnimation(null);
                viewAnimator.setOutAnimation(null);
                viewAnimator.setDisplayedChild(0);
                return;
            }
            default: {
                ViewAnimator viewAnimator = this.animator;
                viewAnimator.setInAnimation(null);
                viewAnimator.setOutAnimation(null);
                viewAnimator.setDisplayedChild(0);
                return;
            }
        }
    }
}
