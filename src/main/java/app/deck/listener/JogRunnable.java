package app.deck.listener;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

/**
 * Posted 100 ms after a jog move on the waveform: if the finger has not moved since, the jog
 * speed goes back to 0 and the next move starts afresh.
 */
public final class JogRunnable implements Runnable {
    public final DeckBaseLayout layout;
    public final int deck;
    public final int position;

    public JogRunnable(DeckBaseLayout layout, int deck, int position) {
        this.layout = layout;
        this.deck = deck;
        this.position = position;
    }

    @Override
    public final void run() {
        DeckBaseLayout l = this.layout;
        if (l.jogTouched[this.deck] && l.jogLastPos[this.deck] == this.position) {
            DJSystemFunctionIO.setJogSpeed(this.deck, 0.0F);
            l.jogLastPos[this.deck] = 0.0;
            l.jogLastTime[this.deck] = 0.0;
        }
    }
}
