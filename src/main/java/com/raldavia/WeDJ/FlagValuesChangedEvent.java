/*
 * Holds both decks' flag values from before and after a change, each array indexed by deck.
 */
package com.raldavia.WeDJ;

/**
 * Posted by DjState.setDeckFlagValue. deckId is -1 when both decks changed together.
 */
public final class FlagValuesChangedEvent {
    public final int deckId;
    public final int[] previousValues;
    public final int[] currentValues;

    public FlagValuesChangedEvent(int[] previousValues, int[] currentValues, int deckId) {
        this.previousValues = previousValues;
        // Cloned so that later writes to the caller's array leave this event's values unchanged.
        this.currentValues = currentValues.clone();
        this.deckId = deckId;
    }

    @Override
    public final String toString() {
        int[] current = this.currentValues;
        // Reads only indexes 0 and 1, one per deck, so both arrays need at least two entries.
        return "prev:[" + this.previousValues[0] + "," + this.previousValues[1] + "] current:[" + current[0] + "," + current[1] + "] deckID:" + this.deckId;
    }
}
