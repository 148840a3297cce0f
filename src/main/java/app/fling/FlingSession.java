package app.fling;

import android.widget.AbsListView;

import app.widget.AutoScrollListView;

/**
 * One auto-scroll of a list, run frame by frame by TaskRunner kind 4.
 */
public final class FlingSession {
    public final AutoScrollListView view;
    public final AbsListView recycler;
    public final FlingState state = new FlingState();
    public boolean running;
    public boolean firstFrame = true;
    public boolean cancelPending;

    public FlingSession(AutoScrollListView view) {
        this.view = view;
        this.recycler = view;
    }

    /**
     * The scroll goes on while the list is on screen and can still move.
     */
    public final boolean isActive() {
        return this.view.isShown() && (this.view.canScrollList(1) || this.view.canScrollList(-1));
    }
}
