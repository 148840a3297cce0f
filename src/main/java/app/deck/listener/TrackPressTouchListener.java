/*
 * On ACTION_DOWN, sets button code 0 to true for the given index. Any other action returns early,
 * and both paths return false.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import app.theme.DeckUtils;

public final class TrackPressTouchListener implements View.OnTouchListener {

    public final int index;

    public TrackPressTouchListener(int index) {
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        DeckUtils.setButtonState(index, 0, true);
        return false;
    }
}
