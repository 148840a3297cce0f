/*
 * Runs once using the activity's deck fragment. It does nothing when the fragment or its top
 * layout does not exist yet. Otherwise it compares both decks with the track's audio type and uri.
 */
package com.raldavia.WeDJ;

import app.theme.DeckFragment;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.layout.TopLayout;

/**
 * A track's analysis is complete: each deck holding it shows its track info again, now with the
 * analysed overview waveform.
 */
public final class CompleteAnalyzeTask implements Runnable {
    public final WeDJActivity activity;
    public final long trackId;
    public final short audioType;
    public final String uri;

    public CompleteAnalyzeTask(WeDJActivity activity, long trackId, short audioType, String uri) {
        this.activity = activity;
        this.trackId = trackId;
        this.audioType = audioType;
        this.uri = uri;
    }

    @Override
    public final void run() {
        final DeckFragment fragment = this.activity.getDeckFragment();
        if (fragment == null || fragment.topLayout == null) {
            return;
        }
        final TopLayout topLayout = fragment.topLayout;
        for (int deck = 0; deck < 2; deck++) {
            // Decks are matched by audio type and uri, so a track loaded on both decks refreshes
            // both.
            if (DeckUtils.isOnDeck(deck, this.audioType, this.uri)) {
                // Passing true tells setInfo that the deck holds a track, the same value
                // LoadedTrackChangedTask passes for a loaded path.
                topLayout.setInfo(deck, true);
            }
        }
    }
}
