package app.viewholder;

import android.view.MotionEvent;
import android.view.View;

import app.adapter.IndexListListener;
import app.adapter.ViewHolder;
import app.tracklist2.ItemAdapter;

/**
 * Holder of a list row. A click on a row (not on a header row) is reported to the adapter's
 * click listener, or else to every listener of the adapter that takes clicks.
 */
public abstract class BaseItemViewHolder extends ViewHolder implements View.OnClickListener, View.OnTouchListener {
    public final boolean header;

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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
