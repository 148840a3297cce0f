/*
 * Holds the raise and lower buttons for one pitch bend index and forwards their presses to the
 * engine. setupButtons stores the indices and loads both button images from LayoutIds.overlayIds.
 * It then gives each button a PitchBendTouchListener with codes 0 and 1. The indicator layout is
 * attached afterwards through setTouchLayout. applyPitchBend is static and acts on the layout
 * passed in, using its pitchIndex for the engine and its touchLayout for the indicators.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.LayoutIds;

import app.deck.listener.PitchBendTouchListener;

public class PitchBendLayout extends LinearLayout
{
    public int deckIndex = -1;
    public int displayMode = -1;
    /**
     * Passed to the engine's pitch bend calls as the button index; JogLayout supplies the side
     * here.
     */
    public int pitchIndex = -1;

    public DeckImageButton raiseButton = null;
    public DeckImageButton lowerButton = null;

    /**
     * Null until setTouchLayout is called; applyPitchBend checks it before touching any indicator.
     */
    public PitchBendTouchLayout touchLayout = null;

    public PitchBendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupButtons(int deckIndex, int displayMode, int pitchIndex)
    {
        // Stored first because the image lookups below index LayoutIds.overlayIds with them; a -1
        // left from construction would fail there.
        this.deckIndex = deckIndex;
        this.displayMode = displayMode;
        this.pitchIndex = pitchIndex;

        raiseButton = findViewById(LayoutIds.buttonIds[68]);
        if (raiseButton != null)
        {
            raiseButton.setButtonImage(LayoutIds.overlayIds[this.deckIndex][this.displayMode][74]);
            raiseButton.setOnTouchListener(new PitchBendTouchListener(this, 0));
        }
        lowerButton = findViewById(LayoutIds.buttonIds[69]);
        if (lowerButton != null)
        {
            lowerButton.setButtonImage(LayoutIds.overlayIds[this.deckIndex][this.displayMode][75]);
            lowerButton.setOnTouchListener(new PitchBendTouchListener(this, 1));
        }
        // Visible only for layout index 0; GONE also frees its space.
        setVisibility((this.deckIndex == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive direction raises, a negative one lowers, and zero changes nothing. A release
     * reaches the engine only while the matching indicator is visible, meaning a press was
     * recorded, or always when no touch layout is set to record presses. The indicators are
     * updated last so that check reads the state from before this
     * event.
     */
    public static void applyPitchBend(PitchBendLayout layout, int direction, boolean pressed)
    {
        t0_2.l();
        if (direction > 0)
        {
            if (pressed)
                DJSystemFunctionIO.pitchBendButtonDown(layout.pitchIndex, true);
            else if (layout.touchLayout == null || layout.touchLayout.upIndicator.getVisibility() == View.VISIBLE)
                DJSystemFunctionIO.pitchBendButtonUp(layout.pitchIndex, true);
        }
        else if (direction < 0)
        {
            if (pressed)
                DJSystemFunctionIO.pitchBendButtonDown(layout.pitchIndex, false);
            else if (layout.touchLayout == null || layout.touchLayout.downIndicator.getVisibility() == View.VISIBLE)
                DJSystemFunctionIO.pitchBendButtonUp(layout.pitchIndex, false);
        }
        if (layout.touchLayout != null)
        {
            if (direction > 0)
                layout.touchLayout.upIndicator.setVisibility(pressed ? View.VISIBLE : View.GONE);
            else if (direction < 0)
                layout.touchLayout.downIndicator.setVisibility(pressed ? View.VISIBLE : View.GONE);
        }
    }

    public final void cancelTouches()
    {
        // dispatchTouchEvent is used so that the PitchBendTouchListener set on each button
        // receives the cancel as well as the button's own handling. The single event is recycled
        // after both buttons have received it.
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1, -1, 0);
        if (raiseButton != null)
            raiseButton.dispatchTouchEvent(ev);
        if (lowerButton != null)
            lowerButton.dispatchTouchEvent(ev);
        ev.recycle();
    }

    public PitchBendTouchLayout getTouchLayout() {
        return touchLayout;
    }

    public void setTouchLayout(PitchBendTouchLayout layout) {
        touchLayout = layout;
    }
}
