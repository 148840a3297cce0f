package app.deck.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.PitchBendLayout;
import com.raldavia.WeDJ.gui.deck.layout.WaveHorizontalLayout;

import tasks.LayoutRetryTask;

/**
 * Watches a pitch-bend layout until it is measured with a positive left edge, then unregisters.
 */
public final class WaveLayoutListener implements View.OnLayoutChangeListener {

    public final WaveHorizontalLayout layout;
    public final int index;

    public WaveLayoutListener(WaveHorizontalLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DeckBaseLayout parent = layout;
        PitchBendLayout pitchBend = parent.pitchBendLayouts[index];
        if (pitchBend != null) {
            int width = pitchBend.getWidth();
            int height = parent.pitchBendLayouts[index].getHeight();
            // A missing or unmeasured pitch-bend layout does nothing and stays attached. Once
            // measured with left at or below 0, a LayoutRetryTask is posted on the main looper; it
            // removes the listener and lays the layout out once more.
            if (width > 0 && height > 0) {
                if (left > 0) {
                    parent.pitchBendLayouts[index].removeOnLayoutChangeListener(this);
                } else {
                    new Handler(Looper.getMainLooper()).post(new LayoutRetryTask(5, this));
                }
            }
        }
    }
}
