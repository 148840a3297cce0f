package app.performance;

/**
 * Tells the performance panel that a deck's colour changed, so the border of its layouts is
 * drawn again.
 */
public final class DeckColorEvent {
    public final int deckIndex;

    public DeckColorEvent(int deckIndex) {
        this.deckIndex = deckIndex;
    }
}
