/*
 * Four callbacks, each handed the BaseActionMode concerned: two get its Menu to fill or update,
 * one gets a clicked MenuItem, and one marks the mode's end.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Receives the events of an app action mode.
 */
public interface ActionCallback {
    boolean onActionItemClicked2(BaseActionMode actionMode, MenuItem item);

    boolean onCreateActionMode(BaseActionMode actionMode, Menu menu);

    void onDestroyActionMode2(BaseActionMode actionMode);

    boolean onPrepareActionMode(BaseActionMode actionMode, Menu menu);
}
