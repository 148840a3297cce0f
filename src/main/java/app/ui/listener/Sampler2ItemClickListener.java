package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;

/**
 * Click listener for the Sampler2 lists.
 * Mode 0 applies the clicked value, any other mode selects a sample for the current slot.
 */
public final class Sampler2ItemClickListener implements AdapterView.OnItemClickListener {
    public final DeckDDJ200Sampler2Layout layout;
    public final int mode;
    /**
     * Takes mode first, unlike the pad FX listeners, which take the layout first.
     */
    public Sampler2ItemClickListener(int mode, DeckDDJ200Sampler2Layout layout) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0 -> {
                this.layout.applyValue(position);
            }
            default -> {
                DeckDDJ200Sampler2Layout deckSel = this.layout;
                // currentSlot must be a valid index into sampleValues. The value found there is
                // passed with the clicked position.
                int samplerCount = DeckDDJ200Sampler2Layout.sampleValues[deckSel.currentSlot];
                deckSel.updateMarker(samplerCount, position);
            }
        }
    }
}
