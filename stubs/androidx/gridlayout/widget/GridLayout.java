// Stand-in for androidx.gridlayout.widget.GridLayout: the framework GridLayout places the children in rows
// and columns; children carry Q.k_2 params whose specs (a, b) are applied before each measure.
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridLayout extends android.widget.GridLayout {
    /** The FILL alignment. */
    public static final Q.b_2 r = new Q.b_2(FILL);

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** spec(start, size, alignment, weight). */
    public static Spec n(int start, int size, Q.b_2 alignment, float weight) {
        return spec(start, size, alignment.alignment, weight);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof Q.k_2) {
                Q.k_2 grid = (Q.k_2) params;
                // Only specs the code set anew are handed on: the framework places an unset spec once and keeps
                // that place, and cannot tell an unset spec from cell 0 when it checks for changes.
                if (grid.a != grid.appliedRow || grid.b != grid.appliedColumn) {
                    grid.rowSpec = grid.appliedRow = grid.a;
                    grid.columnSpec = grid.appliedColumn = grid.b;
                }
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new Q.k_2(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new Q.k_2(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new Q.k_2(params);
    }
}
