package ui;

import android.view.View;

import com.raldavia.WeDJ.DeckConstants;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

/**
 * Click on a deck's time text (kind 11): switches the deck's time display mode, saves it under
 * the deck's time display key and shows the panel again in the new mode.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        TrackInfoLayout layout = (TrackInfoLayout) this.target;
        int deck = layout.deckIndex;
        int mode;
        synchronized (DjState.class) {
            mode = DjState.deckFlags[deck] == 1 ? 0 : 1;
            DjState.deckFlags[deck] = mode;
        }
        DjState.preferences.edit().putInt(DeckConstants.timeDisplayModeKeys[deck], mode).apply();
        layout.setInfo(DJSystemFunctionIO.isLoaded(deck));
    }
}
