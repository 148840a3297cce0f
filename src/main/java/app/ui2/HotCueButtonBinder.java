/*
 * Sets up each hot cue button for a PerfHotCueLayout: its label, its text size in pixels, the
 * layout as its touch listener, and its place in the layout's buttons list.
 */
package app.ui2;

import com.raldavia.WeDJ.gui.performance.layout.PerfHotCueLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;

public final class HotCueButtonBinder implements HotCueButtonCallback {
    public final PerfHotCueLayout layout;
    public final int textSize;

    public HotCueButtonBinder(PerfHotCueLayout perfHotCueLayout, int textSize) {
        this.layout = perfHotCueLayout;
        this.textSize = textSize;
    }

    @Override
    public final void bindButton(PerfHotCueButton perfHotCueButton, String text, int position) {
        perfHotCueButton.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as raw pixels.
        perfHotCueButton.setTextSize(0, this.textSize);
        PerfHotCueLayout perfHotCueLayout = this.layout;
        perfHotCueButton.setOnTouchListener(perfHotCueLayout);
        perfHotCueLayout.buttons.add(perfHotCueButton);
    }
}
