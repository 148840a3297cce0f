package com.raldavia.WeDJ;

import app.theme.DeckFragment;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.view.CrossFader;

/**
 * A fader moved on a controller: slider 0 and 1 are the tempo faders of those decks, 2 the
 * crossfader (-1 to 1). The value is kept and the fader on screen follows.
 */
public final class SliderPosTask implements Runnable {
    public final WeDJActivity activity;
    public final int sliderId;
    public final float position;

    public SliderPosTask(WeDJActivity activity, int sliderId, float position) {
        this.activity = activity;
        this.sliderId = sliderId;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.sliderId < 0 || this.sliderId > 2) {
            return;
        }
        synchronized (DeckUtils.class) {
            DeckUtils.faderPositions[this.sliderId] = this.position;
        }
        final DeckFragment fragment = this.activity.getDeckFragment();
        if (fragment == null) {
            return;
        }
        if (this.sliderId == 2) {
            // Auto mix goes on when the engine's crossfade reaches an end.
            DeckFragment.autoCrossFader.onCrossfaderMoved(this.position);
            final CrossFader crossFader = fragment.bottomLayout == null ? null : fragment.bottomLayout.crossFader;
            if (crossFader != null && crossFader.seekBar != null) {
                // The inverse of CrossFaderSeekListener: -1 to 1 over the bar, from its other end when reversed.
                final float share = (this.position + 1.0F) / 2.0F;
                final int max = crossFader.seekBar.getMax();
                crossFader.seekBar.setProgress((int) ((crossFader.seekBar.isReversed() ? 1.0F - share : share) * max));
            }
        } else if (fragment.deckPager != null) {
            fragment.deckPager.setTempoFaderPosAll(this.sliderId, this.position);
        }
    }
}
