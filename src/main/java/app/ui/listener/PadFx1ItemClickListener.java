/*
 * Each instance serves one list of a pad FX 1 layout. A mode 0 instance and a non-zero instance on
 * the same layout share its currentPad field, so the effect list acts on whichever pad the pad
 * list last chose.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx1Layout;
import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;

/**
 * Click listener for the pad FX 1 lists.
 * Mode 0 selects the pad, any other mode applies the clicked effect to the current pad.
 */
public final class PadFx1ItemClickListener implements AdapterView.OnItemClickListener {
    public final DeckDDJ200PadFx1Layout layout;
    public final int mode;
    public PadFx1ItemClickListener(DeckDDJ200PadFx1Layout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeckDDJ200PadFx1Layout properties = this.layout;
        if (this.mode != 0) {
            properties.updatePadFx(properties.currentPad, position, false);
        } else {
            int[] padColors = DeckDDJ200PadFx1Layout.padColors;
            properties.currentPad = position;
            int selection = properties.selectedIndex;
            // Reloads the newly chosen pad's effect selection from the layout's table, using the
            // layout's fxSelection, fxNames and selectedIndex.
            PerfPadFxLayout.restoreSelection(position, properties.fxSelection, properties.fxNames, properties.padFxTable, selection);
        }
    }
}
