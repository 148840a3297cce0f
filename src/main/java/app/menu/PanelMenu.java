package app.menu;

import android.view.Menu;

/**
 * A menu that can hold back item updates while it is rebuilt.
 */
public abstract class PanelMenu implements Menu {
    public boolean updatesStopped;

    public final void stopItemUpdates() {
        this.updatesStopped = true;
    }

    public final void startItemUpdates() {
        this.updatesStopped = false;
    }
}
