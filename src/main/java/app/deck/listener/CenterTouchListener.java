/*
 * Mode 0 makes the view a record toggle, and any other mode forwards a press to the layout's
 * separator view.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.CenterLayout;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.DeckUtils;

public final class CenterTouchListener implements View.OnTouchListener {

    public final int mode;
    public final CenterLayout layout;

    public CenterTouchListener(CenterLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A press while recording stops it. Otherwise recording starts only when
                    // neither deck 0 nor deck 1 is busy, and if either one is busy the press does
                    // nothing.
                    if (layout.recording) {
                        DJSystemFunctionIO.stopRecording();
                    } else if (!DeckUtils.isDeckBusy(0) && !DeckUtils.isDeckBusy(1)) {
                        DJSystemFunctionIO.startRecording();
                    }
                }
                return false;
            default:
                // True only when a separator exists, the event is ACTION_DOWN and the separator
                // consumed it; any other event returns false.
                return layout.separatorView != null
                        && event.getAction() == MotionEvent.ACTION_DOWN
                        && layout.separatorView.dispatchTouchEvent(event);
        }
    }
}
