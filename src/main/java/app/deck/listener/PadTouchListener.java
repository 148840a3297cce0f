package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * The two toggles of a waveform page in display mode 1: mode 0 (the size button) shows or hides
 * the deck's beat grid, mode 1 (the pad button) shows or hides its pads.
 */
public final class PadTouchListener implements View.OnTouchListener {
    public final DeckBaseLayout layout;
    public final int deck;
    public final int mode;

    public PadTouchListener(DeckBaseLayout layout, int deck, int mode) {
        this.layout = layout;
        this.deck = deck;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (this.mode == 0) {
                this.layout.setGridVisible(this.deck, !this.layout.gridVisible[this.deck]);
            } else {
                this.layout.setPadsVisible(this.deck, !this.layout.padsVisible[this.deck]);
            }
        }
        return false;
    }
}
