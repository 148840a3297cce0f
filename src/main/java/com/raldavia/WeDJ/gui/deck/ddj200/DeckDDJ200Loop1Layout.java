/*
 * Wires a deck's loop in, loop out and reloop/exit buttons to the native DJ system; each press
 * sends the matching button-down call for padIndex. setPad must run once the children exist. On
 * the first layout pass, the deck's kept AutoLoopSettings goes to PerfLoopLayout.applyAutoLoop
 * with a BeatLoopUpdater. setReloop switches the third button's label between EXIT and RELOOP and
 * stores the same flag in the kept state.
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
import com.raldavia.WeDJ.R;
import y.c_2;

public class DeckDDJ200Loop1Layout extends LinearLayout implements View.OnTouchListener
{
    /**
     * Colour resource ids resolved in setPad into padColors, in the same order.
     */
    public static final int textColors[] = 
    {
        2131099760, 
        2131099762
    };

    public PerfLoopButton loopInButton;
    public PerfLoopButton loopOutButton;
    public PerfLoopButton reloopButton;
    public boolean layoutDone;
    public AutoLoopSettings loopState;
    public int padColors[];
    /**
     * Stays -1 until setPad gives the deck.
     */
    public int padIndex = -1;
    
    /**
     * Its second argument, 2, differs from the values that the two beat loop layouts pass (0 and
     * 1).
     */
    public final BeatLoopUpdater layoutListener = new BeatLoopUpdater(this, 2);

    public DeckDDJ200Loop1Layout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Binds a deck's loop in, loop out and reloop/exit buttons and its kept auto loop state, which
     * the first layout sends on.
     */
    public final void setPad(int pad)
    {
        padIndex = pad;
        loopState = AutoLoopSettings.forDeck(pad);
        padColors = new int[textColors.length];
        for(int i = 0; i < padColors.length; i++)
            padColors[i] = c_2.a(getContext(), textColors[i]);
        // All three ids must resolve to children of this layout; a missing one yields null, and
        // setOnTouchListener below then fails.
        loopInButton = (PerfLoopButton)findViewById(R.id.ddj200_loop_in);
        loopOutButton = (PerfLoopButton)findViewById(R.id.ddj200_loop_out);
        reloopButton = (PerfLoopButton)findViewById(R.id.ddj200_reloop_exit);
        loopInButton.setOnTouchListener(this);
        loopOutButton.setOnTouchListener(this);
        reloopButton.setOnTouchListener(this);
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
        // Only ACTION_DOWN is forwarded, and other actions are ignored.
        if(motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // The case constants must match the ids of the three buttons found in setPad; a view
            // whose id matches no case sends nothing.
            switch(view.getId())
            {
            case 2131296409: 
                DJSystemFunctionIO.loopInButtonDown(padIndex);
                break; 

            case 2131296410: 
                DJSystemFunctionIO.loopOutButtonDown(padIndex);
                break; 

            case 2131296425: 
                DJSystemFunctionIO.reloopExitButtonDown(padIndex);
                break; 
            }
        }
        // Returning false leaves the event to the button itself, so its own press and click
        // handling still runs.
        return false;
    }

    /**
     * Needs setPad to have run, since it uses reloopButton and loopState. true shows EXIT, false
     * shows RELOOP, and the flag is also kept in loopState.isActive for this deck.
     */
    public void setReloop(boolean reloop)
    {
        TextView reloopView = reloopButton;
        AutoLoopSettings state = loopState;
        reloopView.setText(reloop ? "EXIT" : "RELOOP");
        state.isActive = reloop;
    }

}
