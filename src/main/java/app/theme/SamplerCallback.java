/*
 * A SamplerListener that only keeps a reference to its owning DeckFragment.
 */
package app.theme;

import app.ui.listener.SamplerListener;

public final class SamplerCallback implements SamplerListener {
    public final DeckFragment owner;

    public SamplerCallback(DeckFragment owner) {
        this.owner = owner;
    }
}
