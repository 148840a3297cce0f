/*
 * Captures an animator, an anchor view and a sampler1 layout at construction. Each run flips the
 * animator and then anchors the layout's back popup to the captured view. The two branches differ
 * only in the displayed child index.
 */
package app.ui.listener;

import android.graphics.Rect;
import android.view.View;
import android.widget.ViewAnimator;

import app.ui2.PopupGridLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import popup.FlipState;

/**
 * Shows child 1 (mode 0) or child 0 (other modes) of the animator for the sampler1 layout,
 * then re-anchors the popup to the view.
 */
public final class Sampler1FlipRunnable implements Runnable {
    public final DeckDDJ200Sampler1Layout layout;
    public final View view;
    public final int mode;
    public final ViewAnimator animator;
    public Sampler1FlipRunnable(DeckDDJ200Sampler1Layout layout, ViewAnimator animator, View view, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                this.animator.setDisplayedChild(1);
                DeckDDJ200Sampler1Layout layout = this.layout;
                FlipState flipState = layout.backPopup;
                View anchor = this.view;
                Rect screenRect = layout.screenRect;
                Rect contentRect = layout.contentRect;
                // The rectangles belong to the layout rather than to this runnable, so the popup
                // is placed from whatever they hold when run executes, which may differ from their
                // values at construction.
                PopupGridLayout.showPopupAnchored(flipState, anchor, screenRect, contentRect);
            }
            default -> {
                this.animator.setDisplayedChild(0);
                DeckDDJ200Sampler1Layout layout = this.layout;
                FlipState flipState = layout.backPopup;
                View anchor = this.view;
                Rect screenRect = layout.screenRect;
                Rect contentRect = layout.contentRect;
                PopupGridLayout.showPopupAnchored(flipState, anchor, screenRect, contentRect);
            }
        }
    }
}
