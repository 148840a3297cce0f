/*
 * Holds the up and down indicator images of a pitch bend control; setupIndicators binds them, and
 * PitchBendLayout.applyPitchBend later toggles their visibility.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.theme.LayoutIds;

public class PitchBendTouchLayout extends FrameLayout
{
    public int deckIndex = -1;
    public int displayMode = -1;

    public ImageView upIndicator = null;
    public ImageView downIndicator = null;

    public PitchBendTouchLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setupIndicators(int deckIndex, int displayMode)
    {
        this.deckIndex = deckIndex;
        this.displayMode = displayMode;

        // Both indicators use the same image, overlay slot 76, and start GONE. applyPitchBend
        // reads GONE as no press recorded, so a release before any press is not sent to the
        // engine.
        upIndicator = findViewById(LayoutIds.buttonIds[72]);
        if (upIndicator != null)
        {
            upIndicator.setImageResource(LayoutIds.overlayIds[this.deckIndex][this.displayMode][76]);
            upIndicator.setVisibility(View.GONE);
        }
        downIndicator = findViewById(LayoutIds.buttonIds[73]);
        if (downIndicator != null)
        {
            downIndicator.setImageResource(LayoutIds.overlayIds[this.deckIndex][this.displayMode][76]);
            downIndicator.setVisibility(View.GONE);
        }
    }
}
