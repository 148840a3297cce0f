// Stand-in for com.google.android.material.tabs.TabLayout.OnTabSelectedListener (shrunk name H1.e_2).
package H1;

public interface e_2 {
    /** onTabSelected. */
    void d(j_2 tab);
}
