/*
 * A back-button handler that slides a ViewAnimator from a detail page back to child 0, the reverse
 * of the move made by AnimatedItemClickListener.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ViewAnimator;

public final class SlideBackClickListener implements View.OnClickListener {
    public final ViewAnimator animator;
    public final Context context;
    public final int testId;

    public SlideBackClickListener(ViewAnimator viewAnimator, Context context, int testId) {
        this.testId = testId;
        this.animator = viewAnimator;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.testId) {
            case 0: {
                ViewAnimator viewAnimator = this.animator;
                // A click while child 0 already shows does nothing. The animations are set on
                // every click, so the slide still plays after AnimatorResetDismissListener has
                // cleared them. Every testId value runs these same steps.
                if (viewAnimator.getDisplayedChild() != 0) {
                    Context context = this.context;
                    viewAnimator.setInAnimation(context, 2130772020);
                    viewAnimator.setOutAnimation(context, 2130772023);
                    viewAnimator.setDisplayedChild(0);
                }
                return;
            }
            default: {
                ViewAnimator viewAnimator = this.animator;
                if (viewAnimator.getDisplayedChild() != 0) {
                    Context context = this.context;
                    viewAnimator.setInAnimation(context, 2130772020);
                    viewAnimator.setOutAnimation(context, 2130772023);
                    viewAnimator.setDisplayedChild(0);
                }
                return;
            }
        }
    }
}
