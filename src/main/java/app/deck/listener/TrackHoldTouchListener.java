/*
 * Holds button code 1 for the given index while pressed: true on ACTION_DOWN, false on release or
 * cancel.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import app.theme.DeckUtils;

public final class TrackHoldTouchListener implements View.OnTouchListener {

    public final int index;

    public TrackHoldTouchListener(int index) {
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        int i = index;
        if (action == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(i, 1, true);
        } else if (action == 1 || action == 3) {
            DeckUtils.setButtonState(i, 1, false);
        }
        return false;
    }
}
