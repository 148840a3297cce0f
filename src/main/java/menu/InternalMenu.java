package menu;

import android.view.Menu;

/**
 * The app's own menu type.
 */
public interface InternalMenu extends Menu {
}
