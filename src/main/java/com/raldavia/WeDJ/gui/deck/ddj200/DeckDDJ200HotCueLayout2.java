/*
 * A row layout whose touch listener returns true for every event, consuming it so that the touched
 * view's own touch handling does not run.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DeckDDJ200HotCueLayout2 extends LinearLayout implements View.OnTouchListener
{
    public DeckDDJ200HotCueLayout2(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }

}
