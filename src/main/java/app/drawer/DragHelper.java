package app.drawer;

import android.view.View;

/**
 * Moves a drawer child; edgeSize is how far a drawer peeks into view.
 */
public final class DragHelper {
    public final int edgeSize;

    public DragHelper(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public final void slideViewTo(View child, int left, int top) {
        child.offsetLeftAndRight(left - child.getLeft());
        child.offsetTopAndBottom(top - child.getTop());
    }
}
