package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner whose drop-down is a ListPopupWindow of this package.
 */
public class SpinnerView extends Spinner {
    public ListPopupWindow popup;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.popup = new ListPopupWindow(context);
        this.popup.setAnchorView(this);
    }

    public final ListPopupWindow getInternalPopup() {
        return this.popup;
    }
}
