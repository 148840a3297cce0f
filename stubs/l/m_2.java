// Stand-in for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener (shrunk name l.m_2).
package l;

import android.view.MenuItem;

public interface m_2 {
    boolean onMenuItemClick(MenuItem item);
}
