package tasks;

import android.view.View;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * Run when the user agrees to keep unsaved pad changes (kind 10): opens the sampler's pack window
 * on its add-pack page, anchored to the view, so the pads can be saved as a pack.
 */
public final class ButtonShowRunnable implements Runnable {
    public final PerfSamplerLayout layout;
    public final ViewAnimator animator;
    public final View view;
    public final int kind;

    public ButtonShowRunnable(PerfSamplerLayout layout, ViewAnimator animator, View view, int kind) {
        this.layout = layout;
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        animator.setDisplayedChild(1);
        layout.showPopup(layout.packWindow, view);
    }
}
