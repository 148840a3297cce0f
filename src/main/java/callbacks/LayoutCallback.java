package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200ModeSelectLayout;
import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;

/**
 * A click in a controller panel's popup list (kind 4: the combo FX list picks that CFX; kind 5:
 * the DDJ-200 pad mode list picks that mode).
 */
public final class LayoutCallback implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public LayoutCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (kind == 5) {
            ((DeckDDJ200ModeSelectLayout) target).applyMode(position);
            return;
        }
        ((DeckComboFxLayout) target).selectFx(position, false);
    }
}
