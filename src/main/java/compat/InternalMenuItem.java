package compat;

import android.view.MenuItem;

/**
 * An item of the app's own menus.
 */
public interface InternalMenuItem extends MenuItem {
}
