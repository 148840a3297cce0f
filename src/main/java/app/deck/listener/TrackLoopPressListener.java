/*
 * On ACTION_DOWN, sets button code 5 to true for the given index, as TrackCuePressListener does.
 * Release sends nothing.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import app.theme.DeckUtils;

public final class TrackLoopPressListener implements View.OnTouchListener {

    public final int index;

    public TrackLoopPressListener(int index) {
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(index, 5, true);
        }
        return false;
    }
}
