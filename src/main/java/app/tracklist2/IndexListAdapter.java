/*
 * Gives the index strip's list one centered, single-line TextView for each IndexEntry. Each view
 * gets an equal share of the parent's height. The entry at currentIndex is painted yellow and the
 * rest white. Callers replace indexItems and set currentIndex, and the adapter reads both whenever
 * the list asks for its count or its views.
 */
package app.tracklist2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.index.IndexEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the index strip, one slot each; the slot under the finger (currentIndex, -1 for
 * none) is drawn highlighted. Slots share the strip's height.
 */
public final class IndexListAdapter extends BaseAdapter {
    public final Context context;
    public List<IndexEntry> indexItems = new ArrayList<>();
    public int currentIndex = -1;

    public IndexListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return indexItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return (position >= 0 && position < indexItems.size()) ? indexItems.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView textView = view instanceof TextView ? (TextView) view : new TextView(context);
        // Integer division: a 600 px strip with 20 entries gives 30 px slots, and any remainder
        // from an uneven split stays empty at the bottom. The count check avoids dividing by zero.
        int height = getCount() > 0 ? parent.getHeight() / getCount() : 0;
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        IndexEntry entry = (IndexEntry) getItem(position);
        textView.setText(entry != null ? entry.label : "");
        textView.setTextColor(position == currentIndex ? Color.YELLOW : Color.WHITE);
        return textView;
    }
}
