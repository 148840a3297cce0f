/*
 * Wraps a list click listener so that each click is handed on and the popup is then dismissed.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public final class DismissingItemClickListener implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener listener;
    public final PopupWindow popup;
    public final int testId;

    public DismissingItemClickListener(AdapterView.OnItemClickListener onItemClickListener, PopupWindow popupWindow, int testId) {
        this.testId = testId;
        this.listener = onItemClickListener;
        this.popup = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Both branches run the same steps. The wrapped listener runs first, while the popup is
        // still showing; if that listener throws, the dismiss is not reached and the popup stays
        // open.
        switch (this.testId) {
            case 0:
                this.listener.onItemClick(adapterView, view, position, id);
                this.popup.dismiss();
                return;
            default:
                this.listener.onItemClick(adapterView, view, position, id);
                this.popup.dismiss();
                return;
        }
    }
}
