// Stand-in for androidx.drawerlayout.widget.DrawerLayout: the content child fills the layout; a child with
// a left or right layout_gravity is a drawer, laid out just off that edge (closed). Nothing in the app
// opens a drawer (the library drawer is locked closed), so every layout closes them.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    /** Set once the children have been sent a cancel for a drawer peek. */
    public boolean r;
    private int lockMode;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerLockMode(int mode) {
        lockMode = mode;
    }

    /** The Gravity.LEFT or Gravity.RIGHT edge a drawer child sits at; 0 for the content. */
    private int edgeOf(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
        int edge = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return edge == Gravity.LEFT || edge == Gravity.RIGHT ? edge : 0;
    }

    /** findDrawerWithGravity. */
    public View d(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (edgeOf(getChildAt(i)) == edge) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** getDrawerLockMode of a drawer. */
    public int f(View drawer) {
        return lockMode;
    }

    /** closeDrawer: the next layout puts the drawer back off its edge. */
    public void b(View drawer) {
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int edge = edgeOf(child);
            if (edge != 0) {
                child.offsetLeftAndRight(edge == Gravity.LEFT ? -child.getRight() : getWidth() - child.getLeft());
            }
        }
    }
}
