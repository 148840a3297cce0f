/*
 * Immutable holder pairing a view group with an index and a mode; it defines no behavior of its
 * own.
 */
package app.ui.listener;

import android.view.ViewGroup;

import java.util.EventListener;

public final class LayoutTagHolder implements EventListener {
    public final int index;
    public final ViewGroup group;
    public final int mode;
    public LayoutTagHolder(ViewGroup group, int index, int mode) {
        this.mode = mode;
        this.group = group;
        this.index = index;
    }
}
