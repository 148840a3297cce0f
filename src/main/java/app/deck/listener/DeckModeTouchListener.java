/*
 * Three display-mode buttons share this class. On ACTION_DOWN the mode value is written to DjState
 * as the display mode, then the layout's modeChangedListener runs if one is set. False is returned
 * so the view still handles the touch.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.DeckModeLayout;

public final class DeckModeTouchListener implements View.OnTouchListener {

    public final int mode;
    public final DeckModeLayout layout;

    public DeckModeTouchListener(DeckModeLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // The mode is stored before the runnable runs, so the runnable reads the new
                    // mode from DjState.
                    DjState.setDisplayMode(0);
                    Runnable runnable = layout.modeChangedListener;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return false;
            case 1:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    DjState.setDisplayMode(1);
                    Runnable runnable = layout.modeChangedListener;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return false;
            // Mode 2 and any other value all select display mode 2.
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    DjState.setDisplayMode(2);
                    Runnable runnable = layout.modeChangedListener;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return false;
        }
    }
}
