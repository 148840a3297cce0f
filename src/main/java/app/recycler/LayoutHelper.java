package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout of a ScrollHost: the list it lays out (null while detached) and its scroll axes.
 */
public final class LayoutHelper {
    public RecyclerView recyclerView;
    public final boolean vertical;

    public LayoutHelper(boolean vertical) {
        this.vertical = vertical;
    }

    public final boolean canScrollHorizontally() {
        return !this.vertical;
    }

    public final boolean canScrollVertically() {
        return this.vertical;
    }
}
