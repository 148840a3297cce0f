package app.events;

/**
 * Posted by LibraryState.setSelectedTab; tabType carries the library type whose tab was chosen.
 */
public final class TabSelectEvent {
    public final int tabType;

    public TabSelectEvent(int tabType) {
        this.tabType = tabType;
    }
}
