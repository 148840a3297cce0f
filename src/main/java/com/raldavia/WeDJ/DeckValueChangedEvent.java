/*
 * An immutable record of one deck's range change. toString prints all four fields, for example
 * prev:0 current:3 deckID:1 index:2.
 */
package com.raldavia.WeDJ;

/**
 * Posted by DjState.setDeckRangeValue: one range setting (index) of one deck changed.
 */
public final class DeckValueChangedEvent {
    public final int previousValue;
    public final int value;
    public final int deckId;
    public final int index;

    public DeckValueChangedEvent(int previousValue, int value, int deckId, int index) {
        this.previousValue = previousValue;
        this.value = value;
        this.deckId = deckId;
        this.index = index;
    }

    @Override
    public final String toString() {
        return "prev:" + this.previousValue + " current:" + this.value + " deckID:" + this.deckId + " index:" + this.index;
    }
}
