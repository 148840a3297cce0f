package app.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows can be dragged past its edges; it scrolls along (see EdgeScroller).
 */
public class ScrollHost extends RecyclerView {
    public LayoutHelper layoutHelper;

    public ScrollHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final LayoutHelper getLayoutManager() {
        return this.layoutHelper;
    }
}
