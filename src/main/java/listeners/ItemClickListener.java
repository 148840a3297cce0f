package listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.ui.listener.ViewGroupListener;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * A click in the sampler's pack list makes that pack current and closes the pack window.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ViewGroupListener listener;
    public final PopupWindow popup;

    public ItemClickListener(ViewGroupListener listener, PopupWindow popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The listener's mode names the sampler: 0 and 1 the DDJ-200's upper and lower pads (the
        // lower ones load both), any other the performance panel's.
        switch (listener.mode) {
            case 0:
                ((DeckDDJ200Sampler1Layout) listener.group).loadSampler(position);
                break;
            case 1:
                ((DeckDDJ200Sampler2Layout) listener.group).propagateSampler(position);
                break;
            default:
                ((PerfSamplerLayout) listener.group).selectPack(position, false);
        }
        popup.dismiss();
    }
}
