package app.deck.control;

import android.view.MotionEvent;

import app.theme.DeckUtils;

/**
 * Resets the tempo fader on double tap.
 */
public final class TempoFaderDoubleTapListener
        extends android.view.GestureDetector.SimpleOnGestureListener {

    // touch listener whose tempo fader is reset on double tap.
    public final TempoFaderTouchListener owner;

    /**
     * Holds the touch listener, reaching the fader through owner.tempoFader when a tap happens.
     */
    public TempoFaderDoubleTapListener(TempoFaderTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // reset the fader's value to zero
        DeckUtils.setValue(this.owner.tempoFader.mode, 0.0F);
        this.owner.tempoFader.setTempoFaderPos(0.0F);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // Returning true makes the detector report these events as handled, so the touch listener
        // cancels them for the view.
        return true;
    }
}
