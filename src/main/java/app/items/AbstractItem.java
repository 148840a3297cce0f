package app.items;

import android.view.View;

import app.adapter.ViewHolder;
import app.tracklist2.ItemAdapter;

/**
 * Base of the library list rows: each row names its layout, builds its view holder and binds
 * itself to one. Index headers start hidden, unselectable and disabled; other rows are shown,
 * selectable and enabled.
 */
public abstract class AbstractItem implements ListItem {
    public boolean hidden;
    public boolean selectable = true;
    public boolean enabled = true;
    // The row's holder starts a drag when its handle is touched.
    public boolean draggable;

    public abstract int getLayoutId();

    public abstract ViewHolder createViewHolder(View view, ItemAdapter adapter);

    public abstract void bindViewHolder(ViewHolder viewHolder);
}
