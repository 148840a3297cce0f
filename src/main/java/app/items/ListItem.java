package app.items;

import android.view.View;

import app.adapter.ViewHolder;
import app.tracklist2.ItemAdapter;

/**
 * A row of the library lists: a track or album row (ItemModel) or an index header (IndexEntry).
 * It names its row layout, makes a holder for it and fills it.
 */
public interface ListItem {
    int getLayoutId();

    ViewHolder createViewHolder(View view, ItemAdapter adapter);

    void bindViewHolder(ViewHolder holder);
}
