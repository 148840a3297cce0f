/*
 * Lets the user pick a deck's pad mode from a popup list and applies the choice to the native DJ
 * system and to both DDJ200 performance layouts. setPad must run before the first layout pass,
 * because it builds the button, the popup, its list and the two rects that onLayout fills. On the
 * first layout pass, the deck's current native pad mode is read, turned into a list position and
 * applied through applyMode, so the button label, the checked item and the shown front panels
 * start in step. The click listener on the button opens the popup anchored to it. A click on a
 * list item goes to a LayoutCallback that holds this layout.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import callbacks.LayoutCallback;
import popup.FlipState;
import y.c_2;

import app.theme.DeckCallback;
import app.theme.DeckFragment;

import app.ui.listener.DeckListener;

import app.ui2.AdapterListPanel;
import app.ui2.PopupGridLayout;

public class DeckDDJ200ModeSelectLayout extends LinearLayout implements View.OnClickListener
{
    /**
     * Colour resource ids; setPad uses index 1 for the mode button's text.
     */
    public static final int modeTextColors[] = 
    {
        android.R.color.darker_gray, 
        2131099696
    };
    
    public PerfMarkerButton modeButton;
    /**
     * The popup that holds the mode list; setPad creates it and onClick shows it.
     */
    public FlipState modeSelector;
    public AdapterListPanel modeNames;
    /**
     * Set on the first layout pass to the full real display size and passed to
     * PopupGridLayout.showPopupAnchored.
     */
    public Rect screenRect;
    public Rect touchRect;
    public boolean layoutDone;
    public int modeLabelIds[];
    public int padIndex = -1;
    /**
     * Stays null until setListener is called; while it is null, applyMode only updates the label
     * and the checked item.
     */
    public DeckListener modeListener = null;

    public DeckDDJ200ModeSelectLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Takes a list position, not a pad mode: it checks that item, copies its text to the button,
     * and, if a listener is set, converts the position to a pad mode. It then switches the front
     * panels of this deck in both DDJ200 layouts and sends the mode to the native system. A
     * position outside 0 to 4 keeps mode 0.
     */
    public final void applyMode(int i)
    {
        modeNames.checkItem(i);
        modeButton.setText((String)modeNames.getItemAt(i));
        if(modeListener != null)
        {
            // list position to pad mode; positions 2 and 4 are swapped
            int mode = 0;
            switch(i)
            {
            case 0:
                mode = 0;
                break; 

            case 1:
                mode = 1;
                break; 

            case 2:
                mode = 4;
                break; 

            case 3:
                mode = 3;
                break; 

            case 4:
                mode = 2;
                break; 

            }
            // padID must be a valid index into both frontAnimators arrays.
            int padID = padIndex;
            // modeListener must be a DeckCallback, or this cast throws.
            DeckFragment owner = ((DeckCallback)modeListener).owner;
            PerfDDJ200TopLayout topLayout = owner.ddj200TopLayout;
            if(topLayout != null)
            {
                ViewGroup childView = topLayout.frontAnimators[padID];
                // A panel is shown only if the animator exists and has a child at that index, so a
                // mode without a panel leaves the current child in place.
                if(childView != null && mode < childView.getChildCount())
                    topLayout.frontAnimators[padID].setDisplayedChild(mode);
            }
            PerfDDJ200BottomLayout bottomLayout = owner.ddj200BottomLayout;
            if(bottomLayout != null)
            {
                ViewAnimator animators[] = bottomLayout.frontAnimators;
                ViewGroup childView2 = animators[padID];
                if(childView2 != null && mode < childView2.getChildCount())
                    animators[padID].setDisplayedChild(mode);
            }

            // This is sent even when neither DDJ200 layout is present.
            DJSystemFunctionIO.setPadMode(padIndex, mode);
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Shows the popup anchored to the clicked mode button, using the screen rect filled on the
        // first layout pass.
        PopupGridLayout.showPopupAnchored(modeSelector, view, screenRect, touchRect);
    }

    @Override
    public final void onLayout(boolean flat, int i, int j, int k, int l)
    {
        super.onLayout(flat, i, j, k, l);
        // layoutDone keeps this start-up sync to the first layout pass only.
        if(!layoutDone)
        {
            layoutDone = true;
            Point point = new Point();
            getDisplay().getRealSize(point);
            screenRect.set(0, 0, point.x, point.y);
            int mode = DJSystemFunctionIO.getPadMode(padIndex);
            // Values outside 0-4 fall back to 0.
            if(mode < 0 || 4 < mode)
                mode = 0;
            // pad mode to list position; modes 2 and 4 are swapped
            switch(mode)
            {
            case 0:
                mode = 0;
                break; 

            case 1:
                mode = 1;
                break; 

            case 2:
                mode = 4;
                break; 

            case 3:
                mode = 3;
                break; 

            case 4:
                mode = 2;
                break; 
            }
            applyMode(mode);
        }
    }

    /**
     * Binds the mode button of a deck's pads to its popup list of pad modes.
     */
    public final void setPad(int pad)
    {
        // Must run before the first layout pass, which uses screenRect and padIndex.
        padIndex = pad;
        modeButton = (PerfMarkerButton)findViewById(R.id.marker_button);
        modeButton.setTextColor(c_2.a(getContext(), modeTextColors[1]));
        modeButton.setOnClickListener(this);
        modeSelector = new FlipState(getContext());
        modeNames = new AdapterListPanel(getContext());
        screenRect = new Rect();
        touchRect = new Rect();
        modeNames.setTitle("PAD MODE");
        // The list items come from this array resource; their order decides which position
        // applyMode maps to which pad mode.
        modeNames.addArrayAdapter(R.array.ddj200_pad_modes);
        // Item clicks go to a LayoutCallback holding this layout, created with the code 5.
        modeNames.setOnItemClickListener(new LayoutCallback(5, this));
        modeNames.attachPopup(DjState.isTempoOne(), modeSelector);
        // The list is wrapped in a ViewAnimator that becomes the popup's content view.
        ViewAnimator content = new ViewAnimator(getContext());
        content.addView(modeNames);
        modeSelector.setContentView(content);
        modeSelector.setOutsideTouchable(true);
        modeSelector.setFocusable(true);
    }

    /**
     * Also needed for the mode to reach the native system. applyMode casts this listener to
     * DeckCallback, so other DeckListener types make it throw.
     */
    public void setListener(DeckListener listener)
    {
        modeListener = listener;
    }

}
