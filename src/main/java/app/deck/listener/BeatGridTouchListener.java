/*
 * Serves three beat-grid buttons picked by mode: 0 toggles grid zoom for the layout's deck, 1
 * undoes the last grid edit, and any other value sets the grid at the current play position. Each
 * acts on ACTION_DOWN only and returns false, so the view's own touch handling still runs.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.BeatGridLayout;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.DeckUtils;

public final class BeatGridTouchListener implements View.OnTouchListener {

    public final int mode;
    public final BeatGridLayout layout;

    public BeatGridTouchListener(BeatGridLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Passes the opposite of layout.zoomGrid, so each press flips the current zoom
                    // state.
                    DeckUtils.setZoomGrid(layout.deckId, !layout.zoomGrid);
                }
                return false;
            case 1:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    DJSystemFunctionIO.undoEditedGrid(layout.deckId);
                }
                return false;
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    DJSystemFunctionIO.setGridOnCurrentPlayPosition(layout.deckId);
                }
                return false;
        }
    }
}
