package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager adapter in readable names: the pager asks it through the PagerAdapter calls (count,
 * instantiate, destroy, isViewFromObject), which hand on to these.
 */
public abstract class PageAdapter extends r0.a_2 {
    public abstract void destroyPage(ViewPager container, int position, Object object);

    public abstract int getPageCount();

    public abstract int getPagePosition();

    public abstract Object instantiatePage(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    @Override
    public void a(ViewPager container, int position, Object object) {
        destroyPage(container, position, object);
    }

    @Override
    public int c() {
        return getPageCount();
    }

    @Override
    public Object f(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

    @Override
    public boolean g(View view, Object object) {
        return isViewFromObject(view, object);
    }
}
