package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200ModeSelectLayout;
import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;
import com.raldavia.WeDJ.gui.deck.wego.DeckPadFxLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;

/**
 * A click in a controller panel's popup list (kind 4: the combo FX list picks that CFX; kind 5:
 * the DDJ-200 pad mode list picks that mode; kinds 6 and 7: the WeGO pad FX type list, then its
 * parameter list, set the selected pad).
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
        if (kind == 6) {
            DeckPadFxLayout pads = (DeckPadFxLayout) target;
            pads.currentFx = position;
            PerfPadFxLayout.restoreSelection(position, pads.fxList, pads.sizeList, pads.padIndices, pads.selectedPad);
            return;
        }
        if (kind == 7) {
            ((DeckPadFxLayout) target).updatePad(((DeckPadFxLayout) target).currentFx, position, false);
            return;
        }
        if (kind == 5) {
            ((DeckDDJ200ModeSelectLayout) target).applyMode(position);
            return;
        }
        ((DeckComboFxLayout) target).selectFx(position, false);
    }
}
