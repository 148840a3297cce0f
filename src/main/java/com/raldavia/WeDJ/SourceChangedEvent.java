/*
 * Event posted by DjState.setGroupFlag after playback flags change. It keeps a copy of the flags
 * from before the change and the deck index, with -1 meaning both decks; toString prints, for
 * example, prev:[1,0] current:[0,1] deckID:1.
 */
package com.raldavia.WeDJ;

public final class SourceChangedEvent {
    public final int deckId;
    public final int[] previousStates;

    public SourceChangedEvent(int[] previousStates, int[] currentStates, int deckId) {
        this.previousStates = previousStates;
        this.deckId = deckId;
    }

    @Override
    public final String toString() {
        int[] previous = this.previousStates;
        int first = previous[0];
        int second = previous[1];
        // The current values are read from the shared state, not from the constructor.
        int[] current = DjState.deckPlaybackFlags;
        return "prev:[" + first + "," + second + "] current:[" + current[0] + "," + current[1] + "] deckID:" + this.deckId;
    }
}
