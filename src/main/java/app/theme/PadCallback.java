/*
 * A PadListener that only keeps a reference to its owning DeckFragment.
 */
package app.theme;

import app.ui.listener.PadListener;

public final class PadCallback implements PadListener {
    public final DeckFragment owner;

    public PadCallback(DeckFragment owner) {
        this.owner = owner;
    }
}
