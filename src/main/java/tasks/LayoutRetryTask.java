package tasks;

import android.widget.EditText;

import app.deck.listener.WaveLayoutListener;
import app.theme.DeckFragment;
import app.theme.RefreshTask;
import app.ui2.AlertClickListener;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

/**
 * A Runnable whose work is picked by kind: 2 asks the engine for zoom data for the deck fragment
 * polled by a RefreshTask (and refreshes its tempo readouts), 5 lays out a pitch-bend layout once more
 * without its layout listener (the retry ends), and 8 deletes the sampler pack being edited once alert
 * 1021 is confirmed.
 */
public final class LayoutRetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public LayoutRetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                DeckFragment fragment = (DeckFragment) ((RefreshTask) target).target;
                fragment.showTempo();
                // onZoom clears pendingZoom, so one request is in flight at a time.
                if (!fragment.pendingZoom) {
                    fragment.pendingZoom = true;
                    DJSystemFunctionIO.doZoomWaveUpdate();
                }
                return;
            }
            case 5: {
                WaveLayoutListener listener = (WaveLayoutListener) target;
                listener.layout.pitchBendLayouts[listener.index].removeOnLayoutChangeListener(listener);
                listener.layout.pitchBendLayouts[listener.index].requestLayout();
                return;
            }
            default: {
                AlertClickListener listener = (AlertClickListener) target;
                EditText editText = listener.editText;
                // The rename page keeps the pack's list position in the edit field's tag; a null
                // name deletes the pack at that position.
                listener.callback.updateSamplerSlot(null, (Integer) editText.getTag());
                listener.popup.dismiss();
                return;
            }
        }
    }
}
