package app.events;

import app.library.AppStateHolder;
import app.library.LibraryState;

/**
 * A controller's browse button (action 0 load, 1 back, 2 select), aimed at the library list that
 * is current when it arrives: the library type, its tab, the pending list and the tab mode.
 */
public final class MidiReceptionEvent {
    public final int action;
    public final boolean pressed;
    public final int tabMode;
    public final int libraryType;
    public final int tabType;
    public final int listType;

    public MidiReceptionEvent(int action, boolean pressed, int tabMode) {
        this.action = action;
        this.pressed = pressed;
        this.tabMode = tabMode;
        LibraryState state = AppStateHolder.state;
        synchronized (state) {
            this.libraryType = state.libraryType;
            this.listType = state.pendingTab;
        }
        this.tabType = state.getCurrentTabType();
    }
}
