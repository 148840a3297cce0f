/*
 * A ListView that shows a fixed strip of 29 index slots and turns finger drags over it into jumps
 * in a browse list. setIndexItems pads the given entries with blank type-0 entries, split around
 * them, to fill the 29 slots and hands them to the IndexListAdapter. Both touch entry points
 * forward to handleIndexTouch. That method highlights the view while pressed, finds the slot under
 * the finger, skips blank slots, and scrolls the fragment behind indexListListener to the first
 * matching item. Touch input does nothing until setOnIndexListListener is called, and that
 * listener must be a BrowseListFragment because it is cast to one.
 */
package com.raldavia.WeDJ.gui.browse.widget;

import app.items.ListItem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.raldavia.WeDJ.nativeio.Database.DatabaseDefs;

import app.util.Preconditions;

import app.index.IndexEntry;
import app.index.ItemModel;
import app.library.BrowseListFragment;
import app.tracklist2.DataChangeListener;
import app.tracklist2.IndexListAdapter;
import app.tracklist2.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexListView extends ListView implements View.OnTouchListener {
    public static final int NO_INDEX = 0;
    public final IndexListAdapter indexAdapter;
    /**
     * Cast to BrowseListFragment in handleIndexTouch; while null, touches are consumed but
     * ignored.
     */
    public DataChangeListener indexListListener;

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        indexAdapter = new IndexListAdapter(context);
        setAdapter(indexAdapter);
        setCacheColorHint(Color.TRANSPARENT);
        setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        setDividerHeight(0);
        // set fading edge
        setFadingEdgeLength(0);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        // other settings
        setBackgroundColor(Color.TRANSPARENT);
        // The view is its own touch listener, and onTouch returns true, so normal dispatch stops
        // there and each event reaches handleIndexTouch once.
        setOnTouchListener((OnTouchListener) this);
    }

    public static void setRoundedBackground(View view, boolean isRounded, boolean isCircled, int backgroundColor) {
        if (isRounded) {
            // The eight values are the x and y radii of the four corners; a circled view of width
            // 40 gets 10 px corners, otherwise the corners are square.
            int cr = isCircled ? view.getWidth() / 4 : 0;
            RoundRectShape rrs = new RoundRectShape(new float[] { cr, cr, cr, cr, cr, cr, cr, cr }, null, null);
            ShapeDrawable sd = new ShapeDrawable(rrs);
            sd.getPaint().setColor(backgroundColor);
            view.setBackground(sd);
        } else
            view.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void handleIndexTouch(MotionEvent event) {
        if (indexListListener == null)
            return;

        int action = event.getActionMasked();

        // set background
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // Translucent white highlight while pressed (alpha 64 of 255), cleared on UP or
                // CANCEL.
                setRoundedBackground(this, true, false, Color.argb(64, 255, 255, 255));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        switch(action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // get current index
                int y = (int) event.getY();

                int firstVisiblePosition = getFirstVisiblePosition();
                int lastVisiblePosition = getLastVisiblePosition();
                int visibleRange = lastVisiblePosition - firstVisiblePosition;

                View firstView = getChildAt(0);
                // The child at visibleRange is the last visible row, because child 0 is the row at
                // firstVisiblePosition.
                View lastView = getChildAt(visibleRange);

                int index = pointToPosition(0, y);

                // the index list always holds 29 slots
                if (index < 0) {
                    // When y hits no row, a point above the first row takes the slot before it (at
                    // least 0), and a point below the last row takes the slot after it (at most
                    // 28).
                    if (firstView != null && y < firstView.getTop())
                        index = firstVisiblePosition - 1 < 0 ? 0 : firstVisiblePosition - 1;
                    else if (lastView != null && y > lastView.getBottom())
                        index = lastVisiblePosition + 1 > 28 ? 28 : lastVisiblePosition + 1;
                }

                // skip blank slots towards the middle of the list
                if (index <= 14) {
                    // Blank padding sits at both ends, so the upper half scans forward and the
                    // lower half scans backward toward the real entries. With 5 entries at slots
                    // 12 to 16, a touch at slot 3 walks to 12 and a touch at slot 25 walks back to
                    // 16.
                    while (index < 29) {
                        IndexEntry indexItem = (IndexEntry) indexAdapter.getItem(index);
                        if (indexItem != null && indexItem.type != 0)
                            break;
                        index++;
                    }
                } else {
                    while (index >= 0) {
                        IndexEntry indexItem = (IndexEntry) indexAdapter.getItem(index);
                        if (indexItem != null && indexItem.type != 0)
                            break;
                        index--;
                    }
                }

                // Stops if the scan left the 29-slot range or the slot is already current, so
                // repeated MOVE events over one slot do not scroll again.
                if (!Preconditions.isValidIndex(index, 29) || indexAdapter.currentIndex == index)
                    break;

                IndexEntry indexItem = (IndexEntry) indexAdapter.getItem(index);
                if (indexItem == null || indexItem.type == 0)
                    break;

                // move browse list
                BrowseListFragment fragment = (BrowseListFragment) indexListListener;
                if (fragment.layoutManager != null && fragment.adapter != null) {
                    ItemAdapter itemAdapter = fragment.adapter;
                    String header = indexItem.header;
                    int position = -1;
                    int size;
                    // Types 3, 4 and 5 search the browse items by bpm, duration and key; any other
                    // type uses the adapter's own lookup.
                    switch (indexItem.type) {
                        case 3:
                            size = itemAdapter.items.size();
                            for (int i = 0; i < size; i++) {
                                ListItem listItem = itemAdapter.getItem(i);
                                // Header rows in the browse list are skipped; every other item is
                                // treated as an ItemModel.
                                if (!(listItem instanceof IndexEntry)) {
                                    // bpmX100 is scaled back and floored, e.g. 12850 gives 128 and
                                    // matches the header "128"; zero or less matches "-".
                                    long bpm = (long) Math.floor(((ItemModel) listItem).bpmX100 / 100.0);
                                    if (header.equals(bpm > 0L ? String.valueOf(bpm) : "-")) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            break;
                        case 4:
                            size = itemAdapter.items.size();
                            for (int i = 0; i < size; i++) {
                                ListItem listItem = itemAdapter.getItem(i);
                                if (!(listItem instanceof IndexEntry)
                                        && header.equals(IndexEntry.formatMinutes((long) Math.floor(((ItemModel) listItem).duration) / 60L))) {
                                    position = i;
                                    break;
                                }
                            }
                            break;
                        case 5:
                            size = itemAdapter.items.size();
                            for (int i = 0; i < size; i++) {
                                ListItem listItem = itemAdapter.getItem(i);
                                if (!(listItem instanceof IndexEntry)) {
                                    String key = ((ItemModel) listItem).key;
                                    // Keys rejected by DatabaseDefs.isKey are grouped under the
                                    // "-" header.
                                    if (!DatabaseDefs.isKey(key))
                                        key = "-";
                                    if (header.equals(key)) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            position = itemAdapter.getPositionForIndex(indexItem);
                            break;
                    }
                    // With no match the list stays where it is, but the slot still becomes current
                    // below.
                    if (position > -1)
                        fragment.layoutManager.scrollToPositionWithOffset(position, 0);
                }
                // set current index
                indexAdapter.currentIndex = index;
                indexAdapter.notifyDataSetChanged();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A value of -1 clears the current slot when the finger lifts.
                indexAdapter.currentIndex = -1;
                indexAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return;
    }

    public void setIndexItems(List<IndexEntry> indexItems) {
        if (indexAdapter != null) {
            // Copies the list so padding leaves the caller's list untouched.
            ArrayList<IndexEntry> items = new ArrayList<IndexEntry>(indexItems);
            // pad with blank entries so that all 29 slots are filled
            int spaceCount = 29 - items.size();
            if (spaceCount > 0) {
                // An odd gap puts the extra blank at the front, e.g. 24 entries give a gap of 5,
                // with 3 blanks before and 2 after. With 29 or more entries nothing is added and
                // the list is used as given.
                int prependSpaceCount = (int)Math.ceil(spaceCount / 2.0);
                int appendSpaceCount = spaceCount - prependSpaceCount;
                for(int i = 0; i < prependSpaceCount; i++)
                    items.add(0, new IndexEntry(0, "", ""));
                for(int i = 0; i < appendSpaceCount; i++)
                    items.add(items.size(), new IndexEntry(0, "", ""));
            }
            indexAdapter.indexItems = items;
            indexAdapter.notifyDataSetChanged();
        }
    }


    public void setOnIndexListListener(DataChangeListener indexListListener) {
        this.indexListListener = indexListListener;
    }

    /**
     * Every event is consumed, so ListView's own scrolling and item clicks never run.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        handleIndexTouch(event);
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        handleIndexTouch(event);
        return true;
    }

}
