/*
 * Holds a view group and a mode in final fields and declares no methods beyond its constructor.
 */
package app.ui.listener;

import android.view.ViewGroup;

import java.util.EventListener;

public final class ViewGroupRefListener implements EventListener {
    public final ViewGroup group;
    public final int mode;
    public ViewGroupRefListener(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }
}
