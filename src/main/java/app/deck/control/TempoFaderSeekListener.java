/*
 * Turns user moves of a tempo fader's seek bar into a value from -1 to 1, stored under the fader's
 * mode, and clears it on release while neither deck 0 nor 1 is loaded.
 */
package app.deck.control;

import android.widget.SeekBar;

import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.view.TempoFader;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

public final class TempoFaderSeekListener
        implements android.widget.SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float value;
            // Unreversed, progress 0 of max 200 gives 1 and 200 gives -1; reversing flips the
            // sign.
            if (this.tempoFader.seekBar.isReversed()) {
                value = (float) progress * 2.0F / (float) this.tempoFader.seekBar.getMax() - 1.0F;
            } else {
                value = 1.0F - (float) progress * 2.0F / (float) this.tempoFader.seekBar.getMax();
            }
            DeckUtils.setValue(this.tempoFader.mode, value);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // if neither deck is loaded when the handle is released, reset the value to zero
        if (!DJSystemFunctionIO.isLoaded(0) && !DJSystemFunctionIO.isLoaded(1)) {
            DeckUtils.setValue(this.tempoFader.mode, 0.0F);
        }
    }

    /**
     * Supplies both the seek bar whose maximum scales progress and the mode used as value id.
     */
    public final TempoFader tempoFader;

    public TempoFaderSeekListener(TempoFader tempoFader) {
        this.tempoFader = tempoFader;
    }
}
