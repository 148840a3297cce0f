package sampler;

import android.view.View;
import android.widget.ViewAnimator;

import app.ui2.PopupGridLayout;

import com.raldavia.WeDJ.gui.deck.wego.DeckSamplerLayout;

/**
 * The two outcomes of the controller sampler's unsaved-changes dialog: kind 0 opens the pack
 * window on its add-pack page (child 1), any other kind on the pack list (child 0).
 */
public final class SamplerLoadAction implements Runnable {
    public final DeckSamplerLayout layout;
    public final ViewAnimator animator;
    public final View view;
    public final int kind;

    public SamplerLoadAction(DeckSamplerLayout layout, ViewAnimator animator, View view, int kind) {
        this.layout = layout;
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        animator.setDisplayedChild(kind == 0 ? 1 : 0);
        PopupGridLayout.showPopupAnchored(layout.loadMenu, view, layout.screenRect, layout.touchRect);
    }
}
