/*
 * On a double tap, stores 0 under id 2 through DeckUtils and reports the gesture as handled.
 */
package app.deck.control;

import android.view.MotionEvent;

import app.theme.DeckUtils;

public final class DoubleTapResetListener
        extends android.view.GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // double tapping the crossfader resets it to the center
        DeckUtils.setValue(2, 0.0F);
        return true;
    }

    /**
     * Returning true marks every event inside the double-tap gesture as handled.
     */
    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }
}
