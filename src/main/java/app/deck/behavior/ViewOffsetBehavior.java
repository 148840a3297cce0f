/*
 * Lets the CoordinatorLayout place a child as usual, then records the child's top and left in a
 * ViewOffsetState and shifts the view back to that recorded position. Subclasses may override
 * layoutChild to change the placement step.
 */
package app.deck.behavior;

import compat.ViewTagStore;

import offset.ViewOffsetState;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends coordinator.ChildBehavior {
    public ViewOffsetState offsetHelper;

    public ViewOffsetBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        layoutChild(parent, view, layoutDirection);

        // The state is created on the first layout only and bound to that first view, and later
        // calls keep reading that view.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetState();
            offsetHelper.view = view;
        }

        // Remember the laid-out position, then re-apply a zero offset relative to it
        offsetHelper.layoutTop = ((View) offsetHelper.view).getTop();
        offsetHelper.layoutLeft = ((View) offsetHelper.view).getLeft();

        // Top was just recorded, so this is 0: a top of 120 gives 0 - (120 - 120) = 0, and the
        // left shift works out the same way.
        int dy = 0 - (((View) offsetHelper.view).getTop() - offsetHelper.layoutTop);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ((View) offsetHelper.view).offsetTopAndBottom(dy);
        ((View) offsetHelper.view).offsetLeftAndRight(0
                - (((View) offsetHelper.view).getLeft() - offsetHelper.layoutLeft));

        // True tells CoordinatorLayout that this behavior has already laid the child out.
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        parent.onLayoutChild(view, layoutDirection);
    }
}
