// Stand-in for androidx.recyclerview.widget.RecyclerView: binds the adapter's items into a vertical
// list of item views from the first shown position down, reuses item views by view type, rebinds
// those whose items changed, and scrolls by drag or by its LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final f0.i_2 itemAnimator = new f0.i_2();
    private int first;
    private int firstOffset;
    private ArrayList<ViewHolder> shown = new ArrayList<>();
    /**
     * Spare holders are kept per view type with no cap, unlike androidx's RecycledViewPool, which
     * by default keeps at most five for each type.
     */
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final int touchSlop;
    private float lastY;
    private boolean dragging;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            onItemRangeChanged(0, Integer.MAX_VALUE);
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            for (ViewHolder holder : shown) {
                holder.dirty |= holder.position >= start && holder.position - start < count;
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.a.unregisterObserver(observer);
        }
        removeAllViews();
        shown.clear();
        pool.clear();
        adapter = newAdapter;
        first = 0;
        firstOffset = 0;
        if (adapter != null) {
            adapter.a.registerObserver(observer);
        }
        requestLayout();
    }

    /**
     * Items are always stacked top to bottom and the manager's orientation is never read, unlike
     * androidx, where LinearLayoutManager's orientation decides the direction of layout and
     * scrolling.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        manager.rv = this;
        requestLayout();
    }

    public f0.i_2 getItemAnimator() {
        return itemAnimator;
    }

    /** getItemDecorInsetsForChild: the list has no item decorations, so the insets are empty. */
    public Rect K(View child) {
        return new Rect();
    }

    int firstShownPosition() {
        return shown.isEmpty() ? -1 : shown.get(0).position;
    }

    void scrollToPosition(int position, int offset) {
        first = Math.max(0, position);
        firstOffset = offset;
        requestLayout();
    }

    /** The item height seen so far times the item count. */
    @Override
    public int computeVerticalScrollRange() {
        if (shown.isEmpty()) {
            return 0;
        }
        int span = shown.get(shown.size() - 1).itemView.getBottom() - shown.get(0).itemView.getTop();
        return span / shown.size() * adapter.getItemCount();
    }

    /**
     * A wrap_content height takes the whole space the parent offers, since getDefaultSize gives
     * the spec size for AT_MOST, unlike androidx RecyclerView, whose LinearLayoutManager measures
     * the items to wrap them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
    }

    /** Lays out the items from first down to the bottom edge; no gap is left below the last item. */
    private void fill() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (first >= count) {
            first = Math.max(0, count - 1);
            firstOffset = 0;
        }
        ArrayList<ViewHolder> old = shown;
        shown = new ArrayList<>();
        detachAllViewsFromParent();
        int bottom = getHeight() - getPaddingBottom();
        int y = getPaddingTop() + firstOffset;
        for (int position = first; position < count && y < bottom; position++) {
            ViewHolder holder = null;
            for (int i = 0; i < old.size(); i++) {
                if (old.get(i).position == position) {
                    holder = old.remove(i);
                    break;
                }
            }
            if (holder != null && holder.viewType == adapter.getItemViewType(position)) {
                attachViewToParent(holder.itemView, -1, holder.itemView.getLayoutParams());
                bind(holder, position);
            } else {
                if (holder != null) {
                    old.add(holder);
                }
                holder = obtain(position);
                addViewInLayout(holder.itemView, -1, layoutParamsOf(holder.itemView), true);
            }
            measureItem(holder);
            View view = holder.itemView;
            view.layout(getPaddingLeft(), y, getPaddingLeft() + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            y += view.getMeasuredHeight();
            shown.add(holder);
        }
        for (ViewHolder holder : old) {
            removeDetachedView(holder.itemView, false);
            recycle(holder);
        }
        if (y < bottom && (first > 0 || firstOffset < 0) && !shown.isEmpty()) {
            scrollList(y - bottom);
        }
    }

    private ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        ArrayList<ViewHolder> spare = pool.get(type);
        ViewHolder holder;
        if (spare != null && !spare.isEmpty()) {
            holder = spare.remove(spare.size() - 1);
            holder.dirty = true;
        } else {
            holder = adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
            holder.dirty = true;
        }
        bind(holder, position);
        return holder;
    }

    private void bind(ViewHolder holder, int position) {
        if (holder.dirty || holder.position != position) {
            holder.position = position;
            holder.dirty = false;
            adapter.onBindViewHolder(holder, position);
        }
    }

    private void recycle(ViewHolder holder) {
        ArrayList<ViewHolder> spare = pool.get(holder.viewType);
        if (spare == null) {
            spare = new ArrayList<>();
            pool.put(holder.viewType, spare);
        }
        spare.add(holder);
    }

    private LayoutParams layoutParamsOf(View view) {
        LayoutParams params = view.getLayoutParams();
        return params != null ? params : generateDefaultLayoutParams();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private int measureItem(ViewHolder holder) {
        View view = holder.itemView;
        LayoutParams params = layoutParamsOf(view);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height));
        return view.getMeasuredHeight();
    }

    private int heightOf(int position) {
        for (ViewHolder holder : shown) {
            if (holder.position == position) {
                return holder.itemView.getMeasuredHeight();
            }
        }
        ViewHolder holder = obtain(position);
        int height = measureItem(holder);
        recycle(holder);
        return height;
    }

    /** Moves the content up by dy pixels (down when negative), within the items. */
    private void scrollList(int dy) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        firstOffset -= dy;
        while (firstOffset > 0 && first > 0) {
            first--;
            firstOffset -= heightOf(first);
        }
        if (first == 0 && firstOffset > 0) {
            firstOffset = 0;
        }
        while (first < count - 1 && firstOffset + heightOf(first) <= 0) {
            firstOffset += heightOf(first);
            first++;
        }
        fill();
        invalidate();
    }

    /**
     * The x distance is ignored and only the list's vertical offset moves, unlike androidx, which
     * also scrolls sideways when the layout manager can.
     */
    @Override
    public void scrollBy(int x, int y) {
        scrollList(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /**
     * A drag moves the list only while the finger moves; there is no fling after the finger lifts,
     * unlike androidx RecyclerView, which keeps scrolling with the release velocity.
     */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && dy != 0) {
                    scrollList(dy);
                    lastY -= dy;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    /** The items a RecyclerView binds; field a holds its observers and b whether ids are stable. */
    public abstract static class Adapter {
        public final f0.I_2 a = new f0.I_2();
        public boolean b;

        /**
         * Only the whole set and one item can be reported as changed; androidx adapters can also
         * report inserted, removed and moved items.
         */
        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** notifyDataSetChanged. */
        public final void f() {
            a.notifyChanged();
        }

        /** notifyItemChanged. */
        public final void g(int position) {
            a.notifyItemRangeChanged(position, 1);
        }

        public final void notifyDataSetChanged() {
            f();
        }

        public final void notifyItemChanged(int position) {
            g(position);
        }
    }

    /** One item view and the position it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;
        boolean dirty = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Told when an adapter's items change. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int start, int count) {
        }
    }
}
