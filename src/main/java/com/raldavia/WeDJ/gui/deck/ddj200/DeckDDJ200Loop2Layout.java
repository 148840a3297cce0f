/*
 * Wires a deck's loop halve and loop double buttons to the native DJ system; each press sends the
 * matching button-down call for padIndex. setPad must run once the children exist, because it
 * finds both buttons and makes this layout their touch listener. On the first layout pass, the
 * deck's kept AutoLoopSettings goes to PerfLoopLayout.applyAutoLoop with a NoOpLoopListener
 * instead of the BeatLoopUpdater used by the other loop layouts.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.gui.performance.layout.PerfLoopLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfLoopButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.ui.listener.NoOpLoopListener;

import performance.AutoLoopSettings;
import com.raldavia.WeDJ.R;
import y.c_2;

public class DeckDDJ200Loop2Layout extends LinearLayout implements View.OnTouchListener
{
    /**
     * Colour resource ids resolved in setPad into padColors, in the same order.
     */
    public static final int loopColors[] = 
    {
        2131099760, 
        2131099762
    };

    public PerfLoopButton loopHalfButton;
    public PerfLoopButton loopDoubleButton;
    public boolean layoutDone;
    public AutoLoopSettings loopState;
    public int padColors[];
    /**
     * Stays -1 until setPad gives the deck.
     */
    public int padIndex = -1;
    public final NoOpLoopListener layoutListener = new NoOpLoopListener();
    
    public DeckDDJ200Loop2Layout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Binds a deck's loop halve and double buttons and its kept auto loop state.
     */
    public final void setPad(int pad)
    {
        padIndex = pad;
        loopState = AutoLoopSettings.forDeck(pad);
        padColors = new int[loopColors.length];
        for(int i = 0; i < padColors.length; i++)
            padColors[i] = c_2.a(getContext(), loopColors[i]);
        // Both ids must resolve to children of this layout; a missing one yields null, and
        // setOnTouchListener below then fails.
        loopHalfButton = (PerfLoopButton)findViewById(R.id.ddj200_loop_half);
        loopDoubleButton = (PerfLoopButton)findViewById(R.id.ddj200_loop_double);
        loopHalfButton.setOnTouchListener(this);
        loopDoubleButton.setOnTouchListener(this);
    }

    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // layoutDone makes the kept loop state apply only on the first layout pass. setPad should
        // have run by then, or padIndex is -1 and loopState is null.
        if(!layoutDone)
        {
            layoutDone = true;
            PerfLoopLayout.applyAutoLoop(padIndex, loopState, layoutListener);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only ACTION_DOWN is forwarded; moves and releases are ignored.
        if(motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // The case constants must match the ids of the two buttons found in setPad; any other
            // id sends nothing.
            switch(view.getId())
            {
            case 2131296405: 
                DJSystemFunctionIO.loopDoubleButtonDown(padIndex);
                break; 

            case 2131296408: 
                DJSystemFunctionIO.loopHalfButtonDown(padIndex);
                break; 
            }
        }
        // Returning false leaves the event to the button itself, so its own press and click
        // handling still runs.
        return false;
    }

}
