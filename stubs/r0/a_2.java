// Stand-in for androidx.viewpager.widget.PagerAdapter (shrunk name r0.a_2): the pages a ViewPager shows.
package r0;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public abstract class a_2 {
    /** destroyItem: takes the page at position out of the pager. */
    public abstract void a(ViewPager pager, int position, Object object);

    /** finishUpdate: the pager has finished changing its pages. */
    public void b() {
    }

    /** getCount. */
    public abstract int c();

    /** getPageTitle. */
    public CharSequence e(int position) {
        return null;
    }

    /** instantiateItem: puts the page for position into the container and returns its key. */
    public abstract Object f(ViewGroup container, int position);

    /** isViewFromObject: whether view is the page that key stands for. */
    public abstract boolean g(View view, Object object);

    /** restoreState. */
    public void h(Parcelable state, ClassLoader loader) {
    }

    /** saveState. */
    public Parcelable i() {
        return null;
    }

    /** setPrimaryItem: the page now shown. */
    public void j(Object object) {
    }

    /** startUpdate: the pager is about to change its pages. */
    public void k(ViewPager pager) {
    }
}
