package com.raldavia.WeDJ;

import android.view.View;
import android.widget.SeekBar;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.view.CrossFader;
import com.raldavia.WeDJ.gui.performance.layout.PerfMixerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

import java.util.List;

/**
 * A fader moved on a controller: slider 0 and 1 are the tempo faders of those decks, 2 the
 * crossfader (-1 to 1), 3 to 12 the channels' mixer bars. The value is kept and the fader on
 * screen follows.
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
        final PerformancePanel panel = this.activity.getPerformanceView();
        if (panel != null && this.sliderId > 2 && this.sliderId < 13) {
            // The channel's mixer bars by slider pairs from 3: trim, channel fader, EQ high, mid and
            // low, -1 to 1 over each bar.
            for (final PerformanceLayout layout : (List<PerformanceLayout>) panel.getLayouts((this.sliderId - 3) % 2)) {
                final View child = layout.categoryIndexMap == null ? null : layout.contentAnimator.getChildAt(layout.categoryIndexMap.get(1));
                if (child instanceof PerfMixerLayout) {
                    final PerfMixerLayout mixer = (PerfMixerLayout) child;
                    final SeekBar bar = new SeekBar[]{mixer.trimKnobBar, mixer.chFaderBar, mixer.isoHighBar, mixer.isoMidBar, mixer.isoLowBar}[(this.sliderId - 3) / 2];
                    bar.setProgress((int) ((this.position + 1.0F) * bar.getMax() / 2.0F));
                    if (this.sliderId < 5 && mixer.trimSeekBar != null) {
                        mixer.trimSeekBar.setProgress(bar.getProgress());
                    }
                }
            }
        }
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
