package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.deck.control.PerformanceButtonTouchListener;

import com.raldavia.WeDJ.gui.common.VerticalSeekBar;

/**
 * Gesture listener picked by kind: 0 reports a double tap on a VerticalSeekBar that uses double
 * taps (the bar then recentres), 1 hands a fling to a PerformanceButtonTouchListener.
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int kind;

    public FlingGestureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        return kind == 0 && ((VerticalSeekBar) target).useDoubleTap;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (kind == 1) {
            return ((PerformanceButtonTouchListener) target).handleFling(start, end, velocityX, velocityY);
        }
        return false;
    }
}
