/*
 * Gives this deck layout set its own combo FX class name while reusing DeckComboFxLayout's
 * behaviour unchanged.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.util.AttributeSet;

import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;

public class DeckDDJ200ComboFxLayout extends DeckComboFxLayout
{
    public DeckDDJ200ComboFxLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

}
