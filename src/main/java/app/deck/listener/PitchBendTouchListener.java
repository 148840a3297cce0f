/*
 * Drives the two pitch-bend buttons: mode 0 bends in direction 1 and any other mode in direction
 * -1. A press first sends a cancel to the opposite button, then starts the bend, and release or
 * cancel stops it. False is always returned, so the view still handles each event.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.PitchBendLayout;

public final class PitchBendTouchListener implements View.OnTouchListener {

    public final int mode;
    public final PitchBendLayout layout;

    public PitchBendTouchListener(PitchBendLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
            {
                int action = event.getActionMasked();
                PitchBendLayout pitchBendLayout = layout;
                if (action == MotionEvent.ACTION_DOWN) {
                    if (pitchBendLayout.lowerButton != null) {
                        // A synthetic ACTION_CANCEL at (-1, -1) is dispatched to the lower button,
                        // so a press held there can end before this one starts.
                        MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0);
                        pitchBendLayout.lowerButton.dispatchTouchEvent(cancel);
                    }
                    PitchBendLayout.applyPitchBend(pitchBendLayout, 1, true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Cancel counts as release, so an interrupted press also ends the bend.
                    PitchBendLayout.applyPitchBend(pitchBendLayout, 1, false);
                }
                return false;
            }
            default:
            {
                int action = event.getActionMasked();
                PitchBendLayout pitchBendLayout = layout;
                if (action == MotionEvent.ACTION_DOWN) {
                    if (pitchBendLayout.raiseButton != null) {
                        MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0);
                        pitchBendLayout.raiseButton.dispatchTouchEvent(cancel);
                    }
                    // Same sequence with the raise button and direction -1.
                    PitchBendLayout.applyPitchBend(pitchBendLayout, -1, true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    PitchBendLayout.applyPitchBend(pitchBendLayout, -1, false);
                }
                return false;
            }
        }
    }
}
