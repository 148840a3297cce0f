/*
 * Deck image button whose foreground and background images come from LayoutIds.overlayIds, indexed
 * by its side, row and column.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import app.theme.LayoutIds;

public class WeGOButton extends DeckImageButton {
    public int side;
    public int row;
    public int column;

    public WeGOButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.side = -1;
        this.row = -1;
        this.column = -1;
    }

    /**
     * side and row must be set from -1 first, or indexing throws; true uses column+83 and
     * background 15, false uses column+81 and 14.
     */
    public void setWeGOState(boolean b) {
        int[][][] overlayIds = LayoutIds.overlayIds;
        if (b) {
            setButtonImage(overlayIds[this.side][this.row][this.column + 83]);
            this.setButtonBackgroundImage(overlayIds[this.side][this.row][15]);
            return;
        }
        setButtonImage(overlayIds[this.side][this.row][this.column + 81]);
        this.setButtonBackgroundImage(overlayIds[this.side][this.row][14]);
    }
}
