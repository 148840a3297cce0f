package com.raldavia.WeDJ;

import app.deck.listener.DeckBaseLayout;
import app.theme.DeckFragment;
import app.theme.DeckUtils;

/**
 * The engine changed a deck button's lamp (button code, state): the state is kept and the deck's
 * buttons are drawn again; the play button (code 2) shows its lit image while on, sync (code 0)
 * the jog page's sync guides, HP CUE (code 5) the wave pages' cue lamps, slicer (code 6) the wave
 * pages' slicer mode.
 */
public final class DeckButtonStateTask implements Runnable {
    public final WeDJActivity activity;
    public final int deck;
    public final int code;
    public final int state;

    public DeckButtonStateTask(WeDJActivity activity, int deck, int code, int state) {
        this.activity = activity;
        this.deck = deck;
        this.code = code;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.deck < 0 || this.deck > 1 || this.code < 0 || this.code >= DeckUtils.buttonStates[0].length) {
            return;
        }
        synchronized (DeckUtils.class) {
            DeckUtils.buttonStates[this.deck][this.code] = this.state;
        }
        final DeckFragment fragment = this.activity.getDeckFragment();
        if (fragment == null) {
            return;
        }
        if (fragment.topLayout != null) {
            fragment.topLayout.updateButtons();
        }
        if (this.code == 2 && fragment.bottomLayout != null) {
            fragment.bottomLayout.updatePlayButtonImage(this.deck, this.state != 0);
        }
        if (this.code == 0 && fragment.deckPager != null && fragment.deckPager.jogLayout != null) {
            fragment.deckPager.jogLayout.setSyncState(true);
        }
        for (int page = 0; (this.code == 5 || this.code == 6) && fragment.deckPager != null && page < 2; page++) {
            final DeckBaseLayout layout = page == 0 ? fragment.deckPager.firstDeckLayout : fragment.deckPager.secondDeckLayout;
            if (layout != null && this.code == 5) {
                layout.setCueState(this.deck, this.state != 0);
            } else if (layout != null) {
                layout.setSlicerMode(this.deck, this.state != 0);
            }
        }
    }
}
