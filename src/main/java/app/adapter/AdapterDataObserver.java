package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.tracklist2.ItemAdapter;

/**
 * An observer of one ItemAdapter, its owner.
 */
public abstract class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public ItemAdapter owner;
}
