package widget;

import android.content.Context;

/**
 * The list popup of one drop-down menu level. A modal popup stays as it is on layout changes.
 */
public class PopupListView extends android.widget.ListPopupWindow {
    public boolean modal;

    public PopupListView(Context context) {
        super(context);
    }
}
