package app.theme;

/**
 * The cue point or the beat grid edit state of one deck changed.
 */
public final class BeatGridChangedEvent {
    public final int deck;

    public BeatGridChangedEvent(int deck) {
        this.deck = deck;
    }
}
