package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tracklist2.ItemAdapter;

/**
 * Holder of one ItemAdapter row. The adapter records the position it last bound the holder to.
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;
    public int boundPosition = -1;

    public ViewHolder(View view, ItemAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    public final int getItemPosition() {
        return boundPosition;
    }
}
