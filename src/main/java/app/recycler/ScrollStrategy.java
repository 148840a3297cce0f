package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * How far to scroll for a row dragged out by distance, given the time since scrolling began.
 */
public interface ScrollStrategy {
    int computeScroll(RecyclerView recycler, int rowSize, int distance, long sinceStartMillis);
}
