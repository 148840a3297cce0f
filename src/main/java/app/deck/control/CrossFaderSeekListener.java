package app.deck.control;

import android.widget.SeekBar;

import app.theme.DeckUtils;
import com.raldavia.WeDJ.gui.deck.view.CrossFader;

/**
 * Maps crossfader seek bar progress to a value between -1 and 1.
 */
public final class CrossFaderSeekListener
        implements android.widget.SeekBar.OnSeekBarChangeListener {

    /**
     * Crossfader whose seek bar orientation and maximum are read on every user change.
     */
    public final CrossFader crossFader;

    public CrossFaderSeekListener(CrossFader crossFader) {
        this.crossFader = crossFader;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // called on every seek bar position change; fromUser is true for user touches and false for programmatic updates
        if (fromUser) {
            CrossFader fader = this.crossFader;
            float value;
            if (fader.seekBar.isReversed()) {
                // Inverted bar: progress 0 gives 1 and the maximum gives -1; e.g. progress 25 of
                // max 100 gives 1 - 0.5 = 0.5.
                value = 1.0F - (float) progress * 2.0F / (float) fader.seekBar.getMax();
            } else {
                // Progress 0 gives -1, half the maximum gives 0; e.g. 75 of 100 gives 1.5 - 1 =
                // 0.5.
                value = (float) progress * 2.0F / (float) fader.seekBar.getMax() - 1.0F;
            }
            // pass the mapped crossfader position on under id 2
            DeckUtils.setValue(2, value);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
