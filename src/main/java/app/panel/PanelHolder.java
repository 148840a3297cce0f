package app.panel;

import java.util.List;

import app.tracklist2.ItemAdapter;

/**
 * The expandable panel of an ItemAdapter: the rows it is bound to, the selected row (-1 for none)
 * and whether it is shown.
 */
public final class PanelHolder {
    public int selectedIndex;
    public boolean expanded;
    public ItemAdapter owner;
    public List data;
    // The panel's view, faded out when the panel closes.
    public android.view.View view;

    public final void bind(List items) {
        this.data = items;
        this.selectedIndex = -1;
    }

    public final void setVisible(boolean visible) {
        this.expanded = visible;
    }
}
