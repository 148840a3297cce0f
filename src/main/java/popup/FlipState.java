package popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup window the performance panels, the controller panels and the settings popup open:
 * a plain PopupWindow bound to the context it is made for.
 */
public class FlipState extends PopupWindow {
    public FlipState(Context context) {
        super(context);
    }
}
