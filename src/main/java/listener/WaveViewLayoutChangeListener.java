package listener;

import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.deck.control.WaveformViewBase;
import app.deck.listener.DeckBaseLayout;

/**
 * Watches a waveform page's wave view (kind 1 horizontal, 2 vertical; the kind is also the index
 * of the page's zoom range). Once the view has a size, the engine is told the data and slicer
 * widths and the range of each deck, the view is marked ready for zoom data, and the page
 * re-applies its per-deck wave flags to the new size.
 */
public final class WaveViewLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final DeckBaseLayout layout;

    public WaveViewLayoutChangeListener(int kind, DeckBaseLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        WaveformViewBase wave = this.layout.waveView;
        if (wave == null || wave.getWidth() <= 0 || wave.getHeight() <= 0) {
            return;
        }
        for (int deck = 0; deck < 2; deck++) {
            DJSystemFunctionIO.setZoomWaveWidth(deck, wave.getDataWidth());
            DJSystemFunctionIO.setZoomWaveSlicerWidth(deck, wave.getWaveWidth());
            DJSystemFunctionIO.setZoomWaveRange(deck, DjState.getRangeValue(deck, this.kind));
        }
        wave.initialized = true;
        for (int deck = 0; deck < 2; deck++) {
            this.layout.setWaveFlags(deck, wave.shiftFlags[deck], wave.activeFlags[deck]);
        }
    }
}
