/*
 * Each click flips the selection of one jog overlay, picked by index.
 */
package app.deck.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.gui.deck.layout.JogLayout;

public final class JogToggleClickListener implements View.OnClickListener {

    public final JogLayout layout;
    public final int index;

    public JogToggleClickListener(JogLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        JogLayout superLayout = layout;
        LinearLayout[] overlayLayouts = superLayout.overlayLayouts;
        int i = index;
        // Nothing changes until that overlay layout exists, and index must lie within
        // overlayLayouts.
        if (overlayLayouts[i] != null) {
            superLayout.setOverlaySelected(i, !superLayout.overlaySelected[i]);
        }
    }
}
