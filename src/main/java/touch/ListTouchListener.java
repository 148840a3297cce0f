package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a category grid from scrolling (kind 2): move events are consumed, taps still reach it.
 */
public final class ListTouchListener implements View.OnTouchListener {
    public final int kind;

    public ListTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
