package app.recycler;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list while a dragged row (holder) is held past its edge; TaskRunner kind 24 runs one
 * frame. offset and velocity are the drag's position and motion.
 */
public final class EdgeScroller {
    public final ScrollHost recycler;
    public final ScrollStrategy strategy;
    public RecyclerView.ViewHolder holder;
    public long startMillis = Long.MIN_VALUE;
    public Rect visibleRect;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;
    public Runnable scrollRunnable;

    public EdgeScroller(ScrollHost recycler, ScrollStrategy strategy) {
        this.recycler = recycler;
        this.strategy = strategy;
    }

    /**
     * Keeps the dragged row under the finger after the list moved.
     */
    public final void updateHolder(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(this.offsetX - holder.itemView.getLeft());
        holder.itemView.setTranslationY(this.offsetY - holder.itemView.getTop());
    }
}
