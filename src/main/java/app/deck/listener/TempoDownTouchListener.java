/*
 * On ACTION_DOWN, sets button code 3 to true for the tempo layout's side. Release sends nothing,
 * and returning false lets the view handle the touch too.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.TempoLayout;

import app.theme.DeckUtils;

public final class TempoDownTouchListener implements View.OnTouchListener {

    public final TempoLayout layout;

    public TempoDownTouchListener(TempoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(layout.side, 3, true);
        }
        return false;
    }
}
