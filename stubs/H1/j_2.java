// Stand-in for com.google.android.material.tabs.TabLayout.Tab (shrunk name H1.j_2): one tab and its view.
package H1;

import android.widget.TextView;

public final class j_2 {
    public final TextView a;
    /** The tab's position. */
    public int b;

    public j_2(TextView view, int position) {
        a = view;
        b = position;
    }
}
