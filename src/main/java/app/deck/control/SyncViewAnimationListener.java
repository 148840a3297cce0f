package app.deck.control;

import android.view.animation.Animation;

import com.raldavia.WeDJ.gui.deck.view.SyncView;

/**
 * Resets the sync view after its animation ends.
 */
public final class SyncViewAnimationListener
        implements Animation.AnimationListener {

    // sync view that this listener resets after the animation completes.
    public final SyncView syncView;

    // store the sync view whose reset() should run when the animation ends.
    public SyncViewAnimationListener(SyncView syncView) {
        // Start and repeat are ignored; only the end triggers reset.
        this.syncView = syncView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs after the final frame, so the view is reset from whatever state that frame left.
        this.syncView.reset();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
