// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior: the per-child layout
// hook of a CoordinatorLayout. By default the behaviour does not lay the child out itself.
package coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ChildBehavior {
    public ChildBehavior() {
    }

    /** Lays out the child; false leaves it to the parent's own layout. */
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }
}
