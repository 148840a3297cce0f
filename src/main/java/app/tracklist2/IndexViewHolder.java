/*
 * Holds an index header row, passing construction to BaseItemViewHolder, which adds a click
 * listener only for non-header rows.
 */
package app.tracklist2;

import android.view.View;
import android.widget.TextView;

import app.viewholder.BaseItemViewHolder;

/**
 * Holder of an index header row.
 */
public final class IndexViewHolder extends BaseItemViewHolder {
    public TextView textView;

    public IndexViewHolder(View view, ItemAdapter adapter, boolean header) {
        super(view, adapter, header);
    }
}
