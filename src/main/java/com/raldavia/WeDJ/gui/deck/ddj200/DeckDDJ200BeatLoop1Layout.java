/*
 * Wires a deck's first four auto loop pads to the native DJ system: a press on a pad sends that
 * pad's slot number, 0 to 3, for the deck in padIndex. setPad must run once the children exist. It
 * resolves the two text colours, finds the four buttons, gives them tinted backgrounds and makes
 * this layout their touch listener. On the first layout pass, the deck's kept AutoLoopSettings
 * goes to PerfLoopLayout.applyAutoLoop together with a BeatLoopUpdater. applyTextColor marks one
 * slot's button with the second colour.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavia.WeDJ.gui.performance.layout.PerfLoopLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfLoopButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.ui.listener.BeatLoopUpdater;

import performance.AutoLoopSettings;
import compat.ColorResolver;
import drawable.TintDrawable;
import y.c_2;

public class DeckDDJ200BeatLoop1Layout extends LinearLayout implements View.OnTouchListener
{
    /**
     * Colour resource ids for a normal button (index 0) and a marked one (index 1); setPad
     * resolves them into textColors.
     */
    public static final int loopTextColors[] = 
    {
        2131099760, 
        2131099762
    };

    /**
     * Array index i is the slot this button sends in onTouch, so the second id sends slot 1.
     * padBackgroundIds follows the same order.
     */
    public static final int padButtonIds[] = 
    {
        2131296398, 2131296401, 2131296400, 2131296399
    };
    public static final int padBackgroundIds[] = 
    {
        2131230864, 2131230863, 2131230863, 2131230865
    };

    /**
     * Stays -1 until setPad gives the deck.
     */
    public int padIndex = -1;
    public final PerfLoopButton padButtons[] = 
    {
        null, null, null, null
    };
    public int textColors[];
    public boolean layoutDone;
    public AutoLoopSettings loopState;
    /**
     * Its second argument, 0, differs from the values that the other loop layouts pass (1 and 2).
     */
    public final BeatLoopUpdater layoutListener = new BeatLoopUpdater(this, 0);

    public DeckDDJ200BeatLoop1Layout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Static entry to the private setTextColor. The argument is a slot index, not a colour value.
     */
    public static void applyTextColor(DeckDDJ200BeatLoop1Layout layout, int color)
    {
        layout.setTextColor(color);
    }

    // highlights the button at the given index, all others get the normal colour
    private void setTextColor(int color)
    {
        for(int i = 0; i < padButtons.length; i++)
        {
            TextView loopButton = padButtons[i];
            if(loopButton != null)
            {
                // A slot outside 0 to 3, such as -1, leaves every button in the normal colour.
                // Before setPad all buttons are null, so nothing is touched.
                loopButton.setTextColor(textColors[i != color ? 0 : 1]);
            }
        }
    }

    /**
     * Binds a deck's four beat loop pads and its kept auto loop state, which the first layout
     * sends on.
     */
    public final void setPad(int pad)
    {
        padIndex = pad;
        loopState = AutoLoopSettings.forDeck(pad);
        textColors = new int[loopTextColors.length];
        for(int i = 0; i < textColors.length; i++)
            textColors[i] = c_2.a(getContext(), loopTextColors[i]);
        for(int i = 0; i < padButtons.length; i++)
        {
            // Each id must resolve to a child of this layout; a missing one yields null, and
            // setBackground on the next line then fails.
            padButtons[i] = (PerfLoopButton)findViewById(padButtonIds[i]);
            padButtons[i].setBackground(new TintDrawable(ColorResolver.getDrawable(getContext(), padBackgroundIds[i])));
            // One listener serves all four pads and tells them apart by view id.
            padButtons[i].setOnTouchListener(this);
        }
    }

    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // layoutDone makes the kept loop state apply only on the first layout pass, not on every
        // relayout. setPad should have run by then; otherwise padIndex is still -1 and loopState
        // is null.
        if(!layoutDone)
        {
            layoutDone = true;
            PerfLoopLayout.applyAutoLoop(padIndex, loopState, layoutListener);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only the press is sent, and moves and releases are ignored.
        if(motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            switch(view.getId())
            {
            case 2131296398: 
                DJSystemFunctionIO.autoLoopButtonDownWithPadIndex(padIndex, 0);
                break; 

            // Slots follow the order of padButtonIds, so the last id in that array sends 3 even
            // though its case comes second here.
            case 2131296399: 
                DJSystemFunctionIO.autoLoopButtonDownWithPadIndex(padIndex, 3);
                break; 

            case 2131296400: 
                DJSystemFunctionIO.autoLoopButtonDownWithPadIndex(padIndex, 2);
                break; 

            case 2131296401: 
                DJSystemFunctionIO.autoLoopButtonDownWithPadIndex(padIndex, 1);
                break; 
            }
        }
        // Returning false leaves the event to the button itself, so its own press and click
        // handling still runs.
        return false;
    }

}
