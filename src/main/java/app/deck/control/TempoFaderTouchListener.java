package app.deck.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.view.TempoFader;

/**
 * Passes tempo-fader touch events to a gesture detector for double-tap handling.
 */
public final class TempoFaderTouchListener
        implements android.view.View.OnTouchListener {

    // gesture detector fed with every touch event of the tempo fader.
    public final GestureDetector gestureDetector;
    // tempo fader that is reset on double tap.
    public final TempoFader tempoFader;

    public TempoFaderTouchListener(TempoFader tempoFader) {
        this.tempoFader = tempoFader;
        this.gestureDetector = new GestureDetector(tempoFader.getContext(), new TempoFaderDoubleTapListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // handle double tap before the view's default touch behavior
        if (this.gestureDetector.onTouchEvent(event)) {
            // cancel the event so the view does not act on the gesture
            event.setAction(MotionEvent.ACTION_CANCEL);
            view.onTouchEvent(event);
            return true;
        } else {
            // Other events return false, so the seek bar still handles normal drags.
            return false;
        }
    }
}
