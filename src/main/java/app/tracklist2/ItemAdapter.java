package app.tracklist2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HandlerDataObserver;
import app.adapter.IndexListListener;
import app.adapter.ViewHolder;
import app.index.IndexEntry;
import app.index.ItemModel;
import app.items.AbstractItem;
import app.items.ListItem;
import app.panel.PanelHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows of a library list. Each row names its own layout, which is also its view type; with
 * headersShown each run of rows under one index entry is preceded by that entry.
 */
public final class ItemAdapter extends RecyclerView.Adapter {

    public static final class Options {
        public boolean enabled;
    }

    public List items;
    public List headerItems;
    public List footerItems;
    public List restoreItems;
    public Handler handler;
    public HandlerDataObserver dataObserver;
    public boolean autoNotify;
    public boolean notifyMoves;
    public boolean headersShown;
    public boolean filtering;
    public boolean animateChanges;
    public boolean loading;
    public HashMap viewTypeMap;
    public String searchText;
    public int animationDelay;
    public int lastPosition;
    public PanelHolder panelHolder;
    public final Options options = new Options();
    public final ArrayList listeners = new ArrayList();
    public IndexListListener indexListener;

    /**
     * The index entry a row belongs to; null for index rows and rows without one.
     */
    public static IndexEntry headerOf(ListItem item) {
        return item instanceof ItemModel ? ((ItemModel) item).holder : null;
    }

    /**
     * Null for a position outside the rows.
     */
    public final ListItem getItem(int position) {
        return (position >= 0 && position < items.size()) ? (ListItem) items.get(position) : null;
    }

    public final ListItem getItemAt(int position) {
        return getItem(position);
    }

    /**
     * -1 when the row is not in the list.
     */
    public final int positionOf(Object item) {
        return item == null ? -1 : items.indexOf(item);
    }

    /**
     * The first row of the index entry: the entry itself when shown, else its first track.
     */
    public final int getPositionForIndex(IndexEntry entry) {
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.get(i);
            if (entry.equals(item) || entry.equals(headerOf(item))) {
                return i;
            }
        }
        return -1;
    }

    public final void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void setIndexListener(IndexListListener listener) {
        this.indexListener = listener;
    }

    public final boolean isPanelAttached() {
        return panelHolder != null && panelHolder.data != null;
    }

    /**
     * Replaces the rows. With headersShown the index entry of each run of rows goes in front of it.
     */
    public final void updateDataSet(List rows) {
        ArrayList newItems = new ArrayList();
        IndexEntry lastHeader = null;
        for (Object row : rows) {
            IndexEntry header = headerOf((ListItem) row);
            if (headersShown && header != null && !header.equals(lastHeader)) {
                ((AbstractItem) header).hidden = false;
                newItems.add(header);
                lastHeader = header;
            }
            newItems.add(row);
        }
        items = newItems;
        notifyDataSetChanged();
        notifyListeners();
    }

    public final void showEmpty() {
        updateDataSet(new ArrayList());
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void notifyListeners() {
        for (Object listener : new ArrayList(listeners)) {
            if (listener instanceof DataChangeListener) {
                ((DataChangeListener) listener).refresh();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ListItem item = getItem(position);
        int layoutId = item.getLayoutId();
        viewTypeMap.put(layoutId, item);
        return layoutId;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return ((ListItem) viewTypeMap.get(viewType)).createViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).boundPosition = position;
        getItem(position).bindViewHolder((ViewHolder) holder);
    }
}
