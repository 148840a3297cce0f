/*
 * Binds a deck's hot cue pads and passes every touch on them to PerfHotCueLayout.handleTouch
 * together with the deck and the pad's position. setPad must run first: it loads the deck's kept
 * hot cue state, resolves the six text colours and hands the layout to
 * PerfHotCueLayout.bindButtons with a HotCueBinder. The position comes from hotCueButtons, so a
 * pad only gets a real position once it has been added to that list.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.gui.performance.layout.PerfHotCueLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;

import java.util.ArrayList;

import app.ui.listener.HotCueBinder;
import performance.ChannelLevelSettings;
import y.c_2;

public class DeckDDJ200HotCueLayout1 extends LinearLayout implements View.OnTouchListener
{
    /**
     * Six colour resource ids; setPad resolves them, in the same order, into padColors.
     */
    public static final int textColors[] = 
    {
        2131099764, 2131099759, 2131099761, 2131099763, 2131099762, 2131099760
    };

    public static final int backgroundIds[] = 
    {
        2131230864, 2131230863, 2131230863, 2131230865
    };


    /**
     * Stays -1 until setPad gives the deck.
     */
    public int padIndex = -1;
    /**
     * Created empty in setPad before bindButtons runs; onTouch uses the list position of a touched
     * view as its hot cue position.
     */
    public ArrayList hotCueButtons;

    public int padColors[];
    public ChannelLevelSettings hotCueState;

    public DeckDDJ200HotCueLayout1(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Binds pads A to D for a deck, coloured by its kept hot cue state.
     */
    public final void setPad(int pad)
    {
        padIndex = pad;
        hotCueState = ChannelLevelSettings.forDeck(pad);
        padColors = new int[textColors.length];
        for(int i = 0; i < padColors.length; i++)
            padColors[i] = c_2.a(getContext(), textColors[i]);
        hotCueButtons = new ArrayList();
        PerfHotCueLayout.bindButtons(getContext(), this, new HotCueBinder(this, 0));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // The listener must only be attached to PerfHotCueButton views, or this cast throws.
        PerfHotCueButton hotCueView = (PerfHotCueButton)view;
        // A view missing from the list gives -1, and that value is passed on unchanged.
        int pos = hotCueButtons.indexOf(hotCueView);
        PerfHotCueLayout.handleTouch(hotCueView, motionevent, padIndex, pos);
        // Returning false lets the button's own touch handling run after the hot cue call.
        return false;
    }

}
