package app.actionbar;

import android.view.Menu;

/**
 * A toolbar whose menu TaskRunner kind 26 rebuilds through callback.
 */
public final class ToolbarMenuHost {
    public final MenuCallbackWrapper callback;
    public final Menu menu;

    public ToolbarMenuHost(MenuCallbackWrapper callback, Menu menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public final Menu getMenu() {
        return this.menu;
    }
}
