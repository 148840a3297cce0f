/*
 * Turns touches on a deck's wave into calls on the layout. Mode 0 treats the layout as a
 * WaveHorizontalLayout and uses x with axis code 1, and other modes treat it as a
 * WaveVerticalLayout and use y with code 2. Down and move go to handleWaveTouch and
 * handleWaveMove. Release or cancel frees any slicer slot or jog held for decks 0 and 1.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.WaveHorizontalLayout;
import com.raldavia.WeDJ.gui.deck.layout.WaveVerticalLayout;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

public final class WaveTouchListener implements View.OnTouchListener {

    public final int mode;
    public final DeckBaseLayout layout;
    public final int index;

    public WaveTouchListener(DeckBaseLayout layout, int index, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
            {
                // The cast throws ClassCastException if mode 0 is given a layout of another type.
                DeckBaseLayout deckBaseLayout = (WaveHorizontalLayout) this.layout;
                int action = event.getActionMasked();
                int i = this.index;
                if (action == MotionEvent.ACTION_DOWN) {
                    // The position is truncated to whole pixels, so 37.8 becomes 37.
                    deckBaseLayout.handleWaveTouch(i, 1, (int) event.getX());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    deckBaseLayout.handleWaveMove(i, 1, (int) event.getX());
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Release any held slicer slot and jog for this deck
                    if (i == 0 || i == 1) {
                        // A slot of -1 means none is held; a held slot of 3, for example, is
                        // released with touchSlicerSlot(i, 3, false).
                        int[] slicerSlots = deckBaseLayout.slicerSlots;
                        int slot = slicerSlots[i];
                        if (slot >= 0) {
                            DJSystemFunctionIO.touchSlicerSlot(i, slot, false);
                        }
                        // Cleared even when nothing was held, so a second release sends no further
                        // slicer call.
                        slicerSlots[i] = -1;
                        boolean[] jogTouched = deckBaseLayout.jogTouched;
                        // The jog is released only if a touch left it held, and its last position
                        // and time are reset to 0.0.
                        if (jogTouched[i]) {
                            DJSystemFunctionIO.releaseJog(i);
                            jogTouched[i] = false;
                            deckBaseLayout.jogLastPos[i] = 0.0;
                            deckBaseLayout.jogLastTime[i] = 0.0;
                        }
                    }
                } else {
                    // Other actions, such as a second pointer going down, return false.
                    return false;
                }
                // Returning true on ACTION_DOWN keeps the later MOVE and UP events of the gesture
                // coming to this listener.
                return true;
            }
            default:
            {
                // Same flow as mode 0, but with y and axis code 2; an index other than 0 or 1
                // skips the release step.
                DeckBaseLayout deckBaseLayout = (WaveVerticalLayout) this.layout;
                int action = event.getActionMasked();
                int i = this.index;
                if (action == MotionEvent.ACTION_DOWN) {
                    deckBaseLayout.handleWaveTouch(i, 2, (int) event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    deckBaseLayout.handleWaveMove(i, 2, (int) event.getY());
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Release any held slicer slot and jog for this deck
                    if (i == 0 || i == 1) {
                        int[] slicerSlots = deckBaseLayout.slicerSlots;
                        int slot = slicerSlots[i];
                        if (slot >= 0) {
                            DJSystemFunctionIO.touchSlicerSlot(i, slot, false);
                        }
                        slicerSlots[i] = -1;
                        boolean[] jogTouched = deckBaseLayout.jogTouched;
                        if (jogTouched[i]) {
                            DJSystemFunctionIO.releaseJog(i);
                            jogTouched[i] = false;
                            deckBaseLayout.jogLastPos[i] = 0.0;
                            deckBaseLayout.jogLastTime[i] = 0.0;
                        }
                    }
                } else {
                    return false;
                }
                return true;
            }
        }
    }
}
