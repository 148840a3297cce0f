package app.ui.listener;

import java.util.EventListener;

/** Marker interface for event listeners. */
public interface DeckListener extends EventListener {
    // marker interface — no methods
}
