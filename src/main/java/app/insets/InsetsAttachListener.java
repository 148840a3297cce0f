/*
 * Waits until a view is attached to a window, then unregisters itself and asks the view to apply
 * window insets, so it runs once per registration.
 */
package app.insets;

import android.view.View;

import compat.ViewTagStore;

import java.util.WeakHashMap;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap tags = ViewTagStore.tags;
        v.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
