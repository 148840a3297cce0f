package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

/**
 * The drop-down list of a spinner, kept as wide as its anchor.
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {
    public View anchorView;
    public final Rect visibleRect = new Rect();

    public ListPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        this.anchorView = anchor;
    }

    /**
     * Matches the popup width to the anchor's current width.
     */
    public final void updateLayout() {
        if (this.anchorView != null) {
            setContentWidth(this.anchorView.getWidth());
        }
    }

    /**
     * Shows the list with the spinner's text direction and alignment.
     */
    public final void show(int textDirection, int textAlignment) {
        show();
        ListView list = getListView();
        if (list != null) {
            list.setTextDirection(textDirection);
            list.setTextAlignment(textAlignment);
        }
    }
}
