package com.raldavia.WeDJ;

import app.library.loader.MediaLibrary;
import app.theme.DeckFragment;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.layout.TopLayout;

/**
 * The engine loaded a track on a deck (or emptied it: no path): the deck keeps the file's path and
 * its track info and jog show the track, or clear (the track info blinks) when the deck is empty.
 */
public final class LoadedTrackChangedTask implements Runnable {
    public final WeDJActivity activity;
    public final int deck;
    public final char trackIndex;
    public final char genre;
    public final long trackId;
    public final char format;
    public final char rank;
    public final String path;

    public LoadedTrackChangedTask(WeDJActivity activity, int deck, char trackIndex, char genre, long trackId, char format, char rank, String path) {
        this.activity = activity;
        this.deck = deck;
        this.trackIndex = trackIndex;
        this.genre = genre;
        this.trackId = trackId;
        this.format = format;
        this.rank = rank;
        this.path = path;
    }

    @Override
    public final void run() {
        final boolean loaded = this.path != null && this.path.length() > 0;
        synchronized (DeckUtils.class) {
            DeckUtils.deckData[this.deck].b = loaded ? this.path : null;
            DeckUtils.counter += loaded ? 1 : 0;
        }
        if (loaded) {
            DeckUtils.artworks[this.deck] = MediaLibrary.loadTrackArt(this.activity, this.trackId, -1L, true);
        }
        final DeckFragment fragment = this.activity.getDeckFragment();
        if (fragment != null) {
            final TopLayout topLayout = fragment.topLayout;
            if (topLayout != null) {
                topLayout.setInfo(this.deck, loaded);
            }
            if (fragment.deckPager != null && fragment.deckPager.jogLayout != null && fragment.deckPager.jogLayout.jogViews[this.deck] != null) {
                fragment.deckPager.jogLayout.jogViews[this.deck].setJogArtworkBitmap(loaded);
            }
        }
    }
}
