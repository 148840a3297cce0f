package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that scrolls by itself while a drag holds near its edge (see FlingSession).
 */
public class AutoScrollListView extends ListView {
    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
