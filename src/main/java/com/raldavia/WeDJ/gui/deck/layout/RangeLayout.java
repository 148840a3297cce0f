/*
 * Holds the controls of one range setting and steps its value for a deck side. adjustRange reads
 * the current value from DjState, derives the next one from the bound tables in DeckConstants and
 * writes it back. While the engine is in sync, it writes the new value to both decks.
 * cancelTouches sends a cancel to whichever of the three buttons are set.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.DeckConstants;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.util.Preconditions;

public class RangeLayout extends LinearLayout
{
    public int deckIndex = -1;
    public int displayMode = -1;
    public int deckSide = -1;
    public int rangeIndex = -1;

    public DeckImageButton upButton = null;
    public DeckImageButton downButton = null;
    public DeckButton button = null;

    public RangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A negative direction doubles the range up to its maximum, a positive one halves it down to
    // its minimum, and zero resets it to the default.
    public static void adjustRange(RangeLayout layout, int direction)
    {
        int maxValue2 = 0;
        int value = DjState.getRangeValue(layout.deckSide, layout.rangeIndex);
        int maxValue;
        synchronized (DjState.class)
        {
            // Each table lookup is guarded by Preconditions.check for an index valid among three
            // entries and is done while holding the DjState class lock.
            Preconditions.check(Preconditions.isValidIndex(layout.rangeIndex, 3));
            maxValue = DeckConstants.jogRangeMax[layout.rangeIndex];
        }
        int maxValue4;
        synchronized (DjState.class)
        {
            Preconditions.check(Preconditions.isValidIndex(layout.rangeIndex, 3));
            maxValue4 = DeckConstants.waveHRangeMax[layout.rangeIndex];
        }
        int maxValue3;
        synchronized (DjState.class)
        {
            Preconditions.check(Preconditions.isValidIndex(layout.rangeIndex, 3));
            maxValue3 = DeckConstants.waveVRangeMax[layout.rangeIndex];
        }
        // waveVRangeMax caps doubling and waveHRangeMax bounds halving, while jogRangeMax is the
        // reset value. With waveVRangeMax 16, a value of 8 doubles to 16, and at 16 a further
        // negative step returns unchanged. Doubling can overshoot, so 12 becomes 24. With
        // waveHRangeMax 2, a value of 8 halves to 4, 5 halves to 2 by integer division, and 2
        // stays.
        if (direction < 0 && value < maxValue3)
            maxValue2 = value * 2;
        else if (direction <= 0 || value <= maxValue4)
        {
            if (direction != 0)
                return;
            // A reset to a value already in place writes nothing.
            if (value == maxValue)
                return;
            maxValue2 = maxValue;
        }
        else
            maxValue2 = value / 2;
        // In sync both decks get the new value, even though it was computed from the current value
        // of deckSide alone.
        if (DJSystemFunctionIO.isInSync())
        {
            DjState.setDeckRangeValue(0, layout.rangeIndex, maxValue2);
            DjState.setDeckRangeValue(1, layout.rangeIndex, maxValue2);
        }
        else
            DjState.setDeckRangeValue(layout.deckSide, layout.rangeIndex, maxValue2);
    }

    public final void cancelTouches()
    {
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1, -1, 0);
        if (upButton != null)
            upButton.onTouchEvent(ev);
        if (downButton != null)
            downButton.onTouchEvent(ev);
        if (button != null)
            button.onTouchEvent(ev);
        ev.recycle();
    }
}
