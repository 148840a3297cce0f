// Stand-in for androidx.appcompat.widget.ActionMenuView: holds a menu whose items its presenter (field u)
// shows in an overflow popup anchored to this view; item clicks go to the listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class ActionMenuView extends LinearLayout {
    /** The menu presenter. */
    public l.j_2 u;
    private final PopupMenu popup;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new PopupMenu(context, this);
    }

    public Menu getMenu() {
        if (u == null) {
            u = new l.j_2(popup);
        }
        return popup.getMenu();
    }

    public void setOnMenuItemClickListener(l.m_2 listener) {
        popup.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }
}
