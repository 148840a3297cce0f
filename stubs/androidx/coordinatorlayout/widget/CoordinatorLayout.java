// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a FrameLayout whose children can be laid
// out one at a time by their layout_gravity (onLayoutChild), as behaviours do.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places child inside the padding and its margins, where its gravity says (top start by default). */
    public void onLayoutChild(View child, int layoutDirection) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        Rect parent = new Rect(getPaddingLeft() + params.leftMargin, getPaddingTop() + params.topMargin,
                getWidth() - getPaddingRight() - params.rightMargin, getHeight() - getPaddingBottom() - params.bottomMargin);
        int gravity = params.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.TOP | Gravity.START : params.gravity;
        Rect out = new Rect();
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), parent, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }
}
