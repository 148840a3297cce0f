/*
 * Routes list clicks into a sampler1 layout. Unlike most listeners here, its constructor takes the
 * mode before the layout.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;

/**
 * Click listener for the Sampler1 lists.
 * Mode 0 applies the clicked value, any other mode selects a sample for the current slot.
 */
public final class Sampler1ItemClickListener implements AdapterView.OnItemClickListener {
    public final DeckDDJ200Sampler1Layout layout;
    public final int mode;
    public Sampler1ItemClickListener(int mode, DeckDDJ200Sampler1Layout layout) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0 -> {
                DeckDDJ200Sampler1Layout.applyValue(position, this.layout);
            }
            default -> {
                DeckDDJ200Sampler1Layout deckSel = this.layout;
                // The lookup table is the one declared on the Sampler2 layout, indexed by this
                // layout's currentSlot, so that slot must lie within its bounds. The value found
                // and the clicked position both go to updateMarker.
                int samplerCount = DeckDDJ200Sampler2Layout.sampleValues[deckSel.currentSlot];
                deckSel.updateMarker(samplerCount, position);
            }
        }
    }
}
