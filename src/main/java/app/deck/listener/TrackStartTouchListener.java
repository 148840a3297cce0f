/*
 * On ACTION_DOWN, sets button code 2 to true for the given index. Release sends nothing, and the
 * view still gets the event.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import app.theme.DeckUtils;

public final class TrackStartTouchListener implements View.OnTouchListener {

    public final int index;

    public TrackStartTouchListener(int index) {
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(index, 2, true);
        }
        return false;
    }
}
