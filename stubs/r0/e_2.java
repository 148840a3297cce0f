// Stand-in for androidx.viewpager.widget.ViewPager.OnPageChangeListener (shrunk name r0.e_2).
package r0;

public interface e_2 {
    /** onPageScrollStateChanged: 0 idle, 1 dragging, 2 settling. */
    void a(int state);

    /** onPageSelected. */
    void b(int position);

    /** onPageScrolled. */
    void c(int position, float positionOffset);
}
