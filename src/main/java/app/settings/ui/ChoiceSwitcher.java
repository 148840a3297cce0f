/*
 * Shows string-array choices as single-choice lists, one child page per showItems call, and turns
 * a tapped row into a SelectionEvent on the default EventBus. The posted text comes from
 * primaryItems or secondaryItems, chosen by which page is showing.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ChoiceSwitcher extends ViewAnimator implements AdapterView.OnItemClickListener {

    /**
     * Read by onItemClick while page 0 shows, with secondaryItems used for every other page. Each
     * must be set and must list the rows in the same order as the shown list, or a tap posts a
     * different string or throws.
     */
    public String[] primaryItems;
    public String[] secondaryItems;

    public ChoiceSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showItems(ContextThemeWrapper parent, int arrayID) {
        ListView listView = new ListView(parent);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String[] items = getResources().getStringArray(arrayID);

        // The row layout is picked once per call, so a later change in DjState.isTempoZero() does
        // not restyle lists already added.
        int layout = DjState.isTempoZero() ? R.layout.choice_item_dark : R.layout.choice_item;
        listView.setAdapter(new ArrayAdapter<>(parent, layout, new ArrayList<>(Arrays.asList(items))));

        listView.setOnItemClickListener(this);
        addView(listView);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String[] items = (getDisplayedChild() == 0) ? primaryItems : secondaryItems;
        EventBus.getDefault().post(new SelectionEvent(items[position]));
    }
}
