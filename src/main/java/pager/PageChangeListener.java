package pager;

/**
 * A page change listener in readable names; the pager calls it through the OnPageChangeListener
 * calls, which hand on to these.
 */
public interface PageChangeListener extends r0.e_2 {
    void onScrollStateChanged(int state);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);

    @Override
    default void a(int state) {
        onScrollStateChanged(state);
    }

    @Override
    default void b(int position) {
        onPageSelected(position);
    }

    @Override
    default void c(int position, float positionOffset) {
        onPageScrolled(position, positionOffset);
    }
}
