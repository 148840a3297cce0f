/*
 * Wraps a Window.Callback and hands panel preparation to it, returning its result unchanged.
 */
package app.actionbar;

import android.view.Menu;
import android.view.View;
import android.view.Window;

/**
 * The window callback that fills a toolbar's menu.
 */
public final class MenuCallbackWrapper {
    public final Window.Callback windowCallback;

    public MenuCallbackWrapper(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }

    /**
     * Delegates directly; a null windowCallback makes this throw NullPointerException.
     */
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.windowCallback.onPreparePanel(featureId, view, menu);
    }
}
