/*
 * Gathers the six wave arrays into one array when built. When run, it hands them, with length and
 * magnitude, to the track info layout of every deck whose loaded file matches the audio type and
 * uri. Nothing happens until the deck fragment and its top layout exist.
 */
package com.raldavia.WeDJ;

import app.theme.DeckFragment;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;

/**
 * The engine sent a track's whole (overview) waveform: each deck holding the track shows it.
 */
public final class WholeWaveDataTask implements Runnable {
    public final WeDJActivity activity;
    public final long trackId;
    public final short audioType;
    public final String uri;
    public final byte[][] waves;
    public final int length;
    public final int magnitude;

    public WholeWaveDataTask(WeDJActivity activity, long trackId, short audioType, String uri, byte[] wave1, byte[] wave2,
            byte[] wave3, byte[] wave4, byte[] wave5, byte[] wave6, int length, int magnitude) {
        this.activity = activity;
        this.trackId = trackId;
        this.audioType = audioType;
        this.uri = uri;
        // Packed in order, wave1 first, so run can hand them on by index in the order setWaveData
        // takes them.
        this.waves = new byte[][]{wave1, wave2, wave3, wave4, wave5, wave6};
        this.length = length;
        this.magnitude = magnitude;
    }

    @Override
    public final void run() {
        final DeckFragment fragment = this.activity.getDeckFragment();
        if (fragment == null || fragment.topLayout == null) {
            return;
        }
        final byte[][] w = this.waves;
        for (int deck = 0; deck < 2; deck++) {
            final TrackInfoLayout layout = fragment.topLayout.trackInfoLayouts[deck];
            // A deck without a track info layout is skipped; a track loaded on both decks updates
            // both.
            if (layout != null && DeckUtils.isOnDeck(deck, this.audioType, this.uri)) {
                layout.setWaveData(w[0], w[1], w[2], w[3], w[4], w[5], this.length, this.magnitude);
            }
        }
    }
}
