/*
 * Switches an auto-mix button between its enabled and disabled artwork, taking both the foreground
 * and the background drawable from LayoutIds.overlayIds for the button's deck and side.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import app.theme.LayoutIds;

public class AutoMixButton extends DeckImageButton {
    /**
     * Both deckIndex and side must be set before setAutoMixState, since they index overlayIds and
     * -1 would be out of range.
     */
    public int deckIndex = -1;
    public int side = -1;

    public AutoMixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoMixState(boolean enabled) {
        if (enabled) {
            setButtonImage(LayoutIds.overlayIds[deckIndex][side][56]);
            setButtonBackgroundImage(LayoutIds.overlayIds[deckIndex][side][side == 0 ? 19 : 17]);
        } else {
            setButtonImage(LayoutIds.overlayIds[deckIndex][side][55]);
            setButtonBackgroundImage(LayoutIds.overlayIds[deckIndex][side][side == 0 ? 18 : 16]);
        }
    }
}
