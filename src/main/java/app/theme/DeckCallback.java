/*
 * A DeckListener that only keeps a reference to its owning DeckFragment.
 */
package app.theme;

import app.ui.listener.DeckListener;

public final class DeckCallback implements DeckListener {
    public final DeckFragment owner;

    public DeckCallback(DeckFragment owner) {
        this.owner = owner;
    }
}
