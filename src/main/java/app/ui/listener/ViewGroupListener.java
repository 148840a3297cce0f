/*
 * Immutable holder of a view group and a mode; apart from its EventListener type, it has no
 * behavior.
 */
package app.ui.listener;

import android.view.ViewGroup;

import java.util.EventListener;

public final class ViewGroupListener implements EventListener {
    public final ViewGroup group;
    public final int mode;
    public ViewGroupListener(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }
}
