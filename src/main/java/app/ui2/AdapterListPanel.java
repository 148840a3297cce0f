/*
 * A panel holding one single-choice ListView that fills the remaining height. Adapters are kept in
 * the adapters list in the order added. Only the first one added while the list has no adapter is
 * shown, and the position helpers read whichever adapter the ListView currently has.
 */
package app.ui2;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.ui.perf.BaseMenuAdapter;

import compat.ColorResolver;

import java.util.ArrayList;

import panel.SamplerPanel;

public final class AdapterListPanel extends SamplerPanel {
    public final ArrayList<ListAdapter> adapters;
    public final ListView listView;

    public final void addArrayAdapter(int arrayResId) {
        addAdapter(new BaseMenuAdapter(getContext(), android.R.layout.simple_list_item_single_choice, getResources().getStringArray(arrayResId)));
    }

    public final void addLayoutAdapter(int layoutResId, String[] items) {
        addAdapter(new BaseMenuAdapter(getContext(), layoutResId, items));
    }

    public ListAdapter getCurrentAdapter() {
        return this.listView.getAdapter();
    }

    public int getCheckedItemPosition() {
        return this.listView.getCheckedItemPosition();
    }

    /**
     * Returns false with no adapter, with a negative position or with one at or past the end; with
     * 3 items only 0, 1 and 2 pass.
     */
    public final boolean isValidPosition(int position) {
        ListAdapter currentAdapter = getCurrentAdapter();
        return currentAdapter != null && -1 < position && position < currentAdapter.getCount();
    }

    public final void checkItem(int position) {
        this.listView.setItemChecked(position, true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Later adapters are only stored, not shown, since the ListView already has one.
     */
    public final void addAdapter(BaseMenuAdapter baseMenuAdapter) {
        this.adapters.add(baseMenuAdapter);
        if (this.listView.getAdapter() == null) {
            this.listView.setAdapter(baseMenuAdapter);
        }
    }

    public AdapterListPanel(Context context) {
        super(context, 0);
        this.listView = new ListView(context);
        this.adapters = new ArrayList<>();
        // Mode 1 is single choice, which checkItem and getCheckedItemPosition depend on; with
        // nothing checked the latter returns -1.
        this.listView.setChoiceMode(1);
        this.listView.setDivider(ColorResolver.getDrawable(context, 2131230902));
        // The list matches the parent's width, and a height of 0 with weight 1 lets it take the
        // space left by the other children.
        addView(this.listView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
    }

    public final ListAdapter getFirstAdapter() {
        ArrayList<ListAdapter> arrayList = this.adapters;
        if (arrayList.size() > 0) {
            return arrayList.get(0);
        }
        return null;
    }

    /**
     * There is no range check here; isValidPosition provides it. Returns null when no adapter is
     * set.
     */
    public final Object getItemAt(int position) {
        ListAdapter currentAdapter = getCurrentAdapter();
        if (currentAdapter != null) {
            return currentAdapter.getItem(position);
        }
        return null;
    }
}
