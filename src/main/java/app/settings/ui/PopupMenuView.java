/*
 * Handles a tap on any popup menu entry by resetting DjState and closing the popup.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;

public final class PopupMenuView extends ScrollView implements View.OnClickListener {

    public PopupWindow popup;

    public TextView titleView;

    public int count;

    public PopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopup(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        DjState.postReset();

        // The popup is optional: without setPopup, a tap still calls DjState.postReset but nothing
        // is dismissed.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
