// Stand-in for androidx.viewpager.widget.ViewPager: shows the current page of its adapter (r0.a_2), keeps
// the pages within the offscreen limit alive side by side, changes page by code or by a horizontal
// swipe, and tells its r0.e_2 listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library ViewPager, pages are placed a full pager width apart whatever page width the
 * adapter gives, and the pager stays scrolled to zero except during a drag instead of scrolling to
 * the current page.
 */
public class ViewPager extends ViewGroup {
    /** Set while a page change waits for the next populate; populate does nothing meanwhile. */
    public boolean w;
    private r0.a_2 adapter;
    private int current;
    private int limit = 1;
    private final ArrayList<r0.e_2> listeners = new ArrayList<>();
    private final SparseArray<Object> items = new SparseArray<>();
    private boolean populated;
    private boolean inLayout;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(r0.a_2 newAdapter) {
        if (adapter != null) {
            adapter.k(this);
            for (int i = 0; i < items.size(); i++) {
                adapter.a(this, items.keyAt(i), items.valueAt(i));
            }
            adapter.b();
            items.clear();
        }
        adapter = newAdapter;
        current = 0;
        populated = false;
        requestLayout();
    }

    public r0.a_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOffscreenPageLimit(int pages) {
        limit = Math.max(1, pages);
        if (populated) {
            populate();
        }
    }

    /** addOnPageChangeListener. */
    public void b(r0.e_2 listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, populated);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        w = false;
        v(item, 0, smoothScroll, false);
    }

    /** setCurrentItemInternal(item, velocity, smoothScroll, always); a smooth change settles at once. */
    public void v(int item, int velocity, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.c() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.c() - 1));
        if (!always && item == current && populated) {
            return;
        }
        boolean changed = item != current;
        if (smoothScroll) {
            dispatchState(2);
        }
        current = item;
        if (populated) {
            populate();
        }
        if (changed) {
            for (r0.e_2 l : new ArrayList<>(listeners)) {
                l.b(item);
            }
        }
        for (r0.e_2 l : new ArrayList<>(listeners)) {
            l.c(item, 0f);
        }
        if (smoothScroll) {
            dispatchState(0);
        }
        requestLayout();
    }

    private void dispatchState(int state) {
        for (r0.e_2 l : new ArrayList<>(listeners)) {
            l.a(state);
        }
    }

    /** Builds the pages within the limit around the current one and drops the others. */
    void populate() {
        if (adapter == null || w) {
            return;
        }
        adapter.k(this);
        int count = adapter.c();
        int low = Math.max(0, current - limit);
        int high = Math.min(count - 1, current + limit);
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position < low || position > high) {
                adapter.a(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = low; position <= high; position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.f(this, position));
            }
        }
        Object primary = items.get(current);
        if (primary != null) {
            adapter.j(primary);
        }
        adapter.b();
        populated = true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (!populated) {
            inLayout = true;
            populate();
            inLayout = false;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Each page sits one pager width from its neighbour; only the current one is on screen. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (int j = 0; j < items.size(); j++) {
                if (adapter.g(child, items.valueAt(j))) {
                    int left = getPaddingLeft() + (items.keyAt(j) - current) * width;
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                            getPaddingTop() + child.getMeasuredHeight());
                    break;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return adapter != null;
    }

    /** A horizontal drag moves the pages; released past a third of the width it turns the page. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - event.getX();
                // Only horizontal distance counts here; the library also declines a drag that
                // moves further vertically than horizontally.
                if (!dragging && Math.abs(dx) > touchSlop && adapter != null) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dispatchState(1);
                }
                if (dragging && getWidth() > 0) {
                    // Nothing holds the drag at the first or last page, unlike the library, which
                    // stops there; v clamps the target afterwards.
                    scrollTo((int) dx, 0);
                    int page = current + (int) Math.floor(dx / getWidth());
                    for (r0.e_2 l : new ArrayList<>(listeners)) {
                        l.c(page, dx / getWidth() - (page - current));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int moved = getScrollX();
                    scrollTo(0, 0);
                    // Distance alone decides here, while the library also turns the page on a fast
                    // fling over a short distance.
                    int target = Math.abs(moved) > getWidth() / 3 ? current + Integer.signum(moved) : current;
                    v(target, 0, true, true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }
}
