package popup;

import android.view.View;

/**
 * A queued popup: payload is the view shown and dismissed through PopupHost.
 */
public final class PopupTarget {
    public final View payload;

    public PopupTarget(View payload) {
        this.payload = payload;
    }
}
