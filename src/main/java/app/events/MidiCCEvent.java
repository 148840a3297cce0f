package app.events;

import app.library.AppStateHolder;
import app.library.LibraryState;

/**
 * The controller's browse knob turned by delta steps, aimed at the library, tab and list current
 * when it is made.
 */
public final class MidiCCEvent {
    public final int delta;
    public final int libraryType;
    public final int tabType;
    public final int listType;

    public MidiCCEvent(int delta) {
        this.delta = delta;
        LibraryState state = AppStateHolder.state;
        synchronized (state) {
            this.libraryType = state.getLibraryType();
            this.tabType = state.getCurrentTabType();
            this.listType = state.pendingTab;
        }
    }
}
