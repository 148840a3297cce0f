/*
 * On ACTION_DOWN, sets button code 31 to true for the layout's deck index. Release sends nothing,
 * and returning false lets the view handle the touch.
 */
package app.deck.listener;

import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;

import app.theme.DeckUtils;

public final class TrackInfoTouchListener implements View.OnTouchListener {

    public final TrackInfoLayout layout;

    public TrackInfoTouchListener(TrackInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            DeckUtils.setButtonState(layout.deckIndex, 31, true);
        }
        return false;
    }
}
