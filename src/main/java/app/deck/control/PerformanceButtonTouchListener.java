package app.deck.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gesture.FlingGestureListener;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.PerformanceButton;

/**
 * Touch handling for a performance button: a fast enough move along the button's axis toggles
 * one of two sides, and a release that was not taken by such a move sets a combined state.
 */
public final class PerformanceButtonTouchListener implements View.OnTouchListener {
    // button this listener is attached to.
    public final PerformanceButton button;

    // gesture detector fed with every touch event of the button.
    public final GestureDetector gestureDetector;

    // true while a touch that started on the button has not been taken by a fling.
    public boolean dragging;

    // start of the current gesture, used to measure the displacement of later move events.
    public MotionEvent downEvent;

    public PerformanceButtonTouchListener(PerformanceButton button) {
        this.button  = button;
        this.dragging = false;
        this.downEvent = null;

        this.gestureDetector = new GestureDetector(button.getContext(), new FlingGestureListener(this, 1));
    }

    /** Toggles the side the gesture points to if its velocity along the button's axis exceeds the button's size. */
    public final boolean handleFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // a touch already taken by a move toggles nothing more
        if (!this.dragging) {
            return false;
        }

        // calculate the displacement along the button's axis
        float displacement;
        float threshold;

        // orientation 1 measures along the y axis, any other orientation along the x axis
        if (this.button.variant == 1) {
            // A mostly horizontal gesture on a y-axis button is ignored; equal magnitudes go on to
            // the y check.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                return false;
            }
            displacement = end.getY() - start.getY();
            threshold = (float)this.button.getHeight();
            // From here velocityX holds the velocity along the button's axis in both orientations.
            velocityX = velocityY;
        } else {
            // Equal magnitudes go on to the x check here too.
            if (Math.abs(velocityX) < Math.abs(velocityY)) {
                return false;
            }
            displacement = end.getX() - start.getX();
            threshold = (float)this.button.getWidth();
        }

        // require velocity and displacement to agree
        if (velocityX * displacement <= 0.0F) {
            return false;
        }

        // determine which direction was flung and toggle accordingly
        int param;
        // The velocity is compared with the button's size in pixels; e.g. a 120 px wide button
        // needs a magnitude above 120.
        if (velocityX < -threshold) {
            param = 0;
        } else if (velocityX > threshold) {
            param = 1;
        } else {
            return false;
        }

        // Flips the side: a set value becomes 0, an unset one becomes 1.
        DjState.setDeckValue(param, DjState.isDeckValueSet(param) ? 0 : 1);

        // the touch has been taken by the fling
        this.dragging = false;
        this.downEvent = null;

        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean processedByGesture = this.gestureDetector.onTouchEvent(event);

        if (processedByGesture) {
            // The event object itself is changed to a cancel before the view sees it, so the view
            // drops its press state while the gesture is consumed.
            event.setAction(MotionEvent.ACTION_CANCEL);
            view.onTouchEvent(event);
            return true;
        }

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = true;
                this.downEvent = MotionEvent.obtain(event);

                // Returning false leaves the event to the view's own handling.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (this.downEvent != null) {
                    // Displacement since downEvent is passed as the velocity, so the same size
                    // threshold applies to distance.
                    handleFling(this.downEvent, event,
                            event.getX() - this.downEvent.getX(),
                            event.getY() - this.downEvent.getY());
                }
                return false;

            case MotionEvent.ACTION_UP:

                // dragging is false when a fling took the touch, so a release after a fling does
                // not also set -1.
                if (this.dragging) {
                    // a release not taken by a fling sets -1 to 0 when either side is set, else to 1
                    int newState = DjState.isDeckValueSet(0) || DjState.isDeckValueSet(1) ? 0 : 1;
                    DjState.setDeckValue(-1, newState);
                }
                this.dragging = false;
                this.downEvent = null;
                PerformanceButton.resetButton(this.button);
                return false;

            case MotionEvent.ACTION_CANCEL:
                // Cancel clears tracking like a release but never sets the combined state.
                this.dragging = false;
                this.downEvent = null;
                PerformanceButton.resetButton(this.button);
                return false;

            default:
                return false;
        }
    }
}
