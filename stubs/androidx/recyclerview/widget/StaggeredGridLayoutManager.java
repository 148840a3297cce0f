// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager. Only its gap check A0() is named.
// The stand-in list has one column and no gaps; the check asks its list for a fresh layout pass.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends LinearLayoutManager {
    public StaggeredGridLayoutManager() {
        super(1);
    }

    /** checkForGaps. */
    public void A0() {
        if (rv != null) {
            rv.requestLayout();
        }
    }
}
