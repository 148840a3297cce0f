/*
 * An immutable pair of a deck id and a touch flag; deck 2 touched prints as "deckID:2 touch:true".
 */
package app.ui2;

public final class DeckTouchInfo {
    public final int deckId;
    public final boolean touch;

    @Override
    public final String toString() {
        return "deckID:" + this.deckId + " touch:" + this.touch;
    }

    public DeckTouchInfo(int deckId, boolean touch) {
        this.deckId = deckId;
        this.touch = touch;
    }
}
