package app.viewholder;

import android.view.MotionEvent;
import android.view.View;

import app.adapter.IndexListListener;
import app.adapter.ViewHolder;
import app.database.WeDjDatabaseHelper;
import app.index.ItemModel;
import app.tracklist2.ItemAdapter;

/**
 * Holder of a list row. A click on a row (not on a header row) is reported to the adapter's
 * click listener, or else to every listener of the adapter that takes clicks.
 */
public abstract class BaseItemViewHolder extends ViewHolder implements View.OnClickListener, View.OnTouchListener {
    public final boolean header;
    public float dragStartY;

    public BaseItemViewHolder(View view, ItemAdapter adapter, boolean header) {
        super(view, adapter);
        this.header = header;
        if (!header) {
            view.setOnClickListener(this);
        }
    }

    public View getContentView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        int position = getItemPosition();
        if (adapter.indexListener != null) {
            adapter.indexListener.onItemClicked(position);
            return;
        }
        for (Object listener : adapter.listeners) {
            if (listener instanceof IndexListListener) {
                ((IndexListListener) listener).onItemClicked(position);
            }
        }
    }

    /**
     * The drag handle of a tag list row: the row is dropped where the finger is let go, counted in
     * rows, and the tag list order is rewritten (positions are the tag orders less one).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartY = event.getRawY();
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && itemView.getHeight() > 0) {
            int target = getItemPosition() + Math.round((event.getRawY() - dragStartY) / itemView.getHeight());
            if (adapter.getItem(getItemPosition()) instanceof ItemModel && adapter.getItem(target) instanceof ItemModel) {
                ItemModel dragged = (ItemModel) adapter.getItem(getItemPosition());
                int from = dragged.sourceCode + 1;
                int to = ((ItemModel) adapter.getItem(target)).sourceCode + 1;
                WeDjDatabaseHelper helper = WeDjDatabaseHelper.getInstance(v.getContext());
                helper.getWritableDatabase().execSQL("UPDATE tag SET itemOrder = CASE WHEN uri = ? THEN ? WHEN ? < ? THEN itemOrder - 1"
                        + " ELSE itemOrder + 1 END WHERE itemOrder BETWEEN ? AND ?",
                        new Object[]{dragged.uri, to, from, to, Math.min(from, to), Math.max(from, to)});
                helper.invalidateTagCaches(false);
            }
        }
        return true;
    }
}
