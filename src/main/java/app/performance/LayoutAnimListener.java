package app.performance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

/**
 * Listener of a channel toggle's slide: the deck's second layout is shown before it slides in,
 * and hidden once it has slid out (hide true).
 */
public final class LayoutAnimListener extends AnimatorListenerAdapter {
    public final boolean hide;
    public final PerformanceLayout layout;
    public final int deckIndex;

    public LayoutAnimListener(boolean hide, PerformanceLayout layout, int deckIndex) {
        this.hide = hide;
        this.layout = layout;
        this.deckIndex = deckIndex;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (!hide) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (hide) {
            layout.setVisibility(View.INVISIBLE);
        }
    }
}
