/*
 * On ACTION_DOWN, sets button code 6 to true for the given index. Release sends nothing, and the
 * view still gets the event.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import app.theme.DeckUtils;

public final class TrackSlipPressListener implements View.OnTouchListener {

    public final int index;

    public TrackSlipPressListener(int index) {
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(index, 6, true);
        }
        return false;
    }
}
