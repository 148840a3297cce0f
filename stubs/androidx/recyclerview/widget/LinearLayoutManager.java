// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: finds and scrolls to positions of the
// vertical list that the stand-in RecyclerView lays out.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    final int orientation;
    RecyclerView rv;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** findFirstVisibleItemPosition; -1 when nothing is shown. */
    public int K0() {
        return rv == null ? -1 : rv.firstShownPosition();
    }

    /** scrollToPositionWithOffset. */
    public void a1(int position, int offset) {
        if (rv != null) {
            rv.scrollToPosition(position, offset);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        a1(position, offset);
    }
}
