/*
 * Binds a deck's second group of pad FX buttons and lets the user pick each pad's FX type and
 * parameter from a popup. It works like the first pad FX layout, but its buttons stand for table
 * rows from 3 on. onClick adds 3 to a button's position and updatePadFx subtracts 3 again, so
 * button 0 edits row 3. setPad must run before the first layout pass, which restores every row's
 * kept category and parameter and shows those that have a button here.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;

import java.util.ArrayList;

import popup.FlipState;

import performance.PadFxSettings;

import app.ui2.PopupGridLayout;
import app.ui2.AdapterListPanel;
import app.ui.listener.LayoutTagHolder;
import app.ui.listener.PadFx2ItemClickListener;
import com.google.android.gms.internal.play_billing.t0_2;
import y.c_2;

public class DeckDDJ200PadFx2Layout extends LinearLayout implements View.OnClickListener
{
    public static final int padColors[] = 
    {
        2131230864, 2131230863, 2131230863, 2131230865
    };
    
    public static final int padTextColors[] = 
    {
        android.R.color.darker_gray, 
        2131099858
    };

    
    /**
     * One row per pad, shared by index with the kept PadFxSettings; column 0 holds the value
     * checked in fxSelection when the pad's popup opens.
     */
    public int padFxTable[][];
    public ArrayList padButtons;
    public FlipState fxSelector;
    public AdapterListPanel fxSelection;
    public AdapterListPanel fxNames;
    /**
     * Table row being edited, which is 3 more than the button position; set by onClick and by the
     * restore loop in onLayout.
     */
    public int selectedIndex;
    /**
     * Keeps the category of the last row restored in onLayout.
     */
    public int currentPad;
    public PadFxSettings padFxProvider;
    public Rect screenRect;
    public Rect touchRect;
    public boolean layoutDone;
    /**
     * Holds the colours resolved from padTextColors, in the same order.
     */
    public int fxIndices[];
    /**
     * Stays -1 until setPad gives the deck.
     */
    public int padIndex = -1;

    public DeckDDJ200PadFx2Layout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    /**
     * Binds a deck's pad FX pads (rows 3 to 5 of the six kept pads) and the popup of FX types and
     * parameters.
     */
    public final void setPad(int pad)
    {
        padIndex = pad;
        padFxProvider = PadFxSettings.forPads(pad);
        padFxTable = new int[PadFxSettings.defaultPadCategories.length][2];
        fxIndices = new int[padTextColors.length];
        for(int i = 0; i < fxIndices.length; i++)
            fxIndices[i] = c_2.a(getContext(), padTextColors[i]);
        padButtons = new ArrayList();
        // The last argument, 1, marks this as the second group; the first pad FX layout passes 0.
        PerfPadFxLayout.bindPadButtons(getContext(), this, new LayoutTagHolder(this, t0_2.t(getContext(), 14, 12), 1));
        screenRect = new Rect();
        touchRect = new Rect();
        fxSelector = new FlipState(getContext());
        fxSelection = new AdapterListPanel(getContext());
        fxNames = new AdapterListPanel(getContext());
        PerfPadFxLayout.setupPopups(getContext(), fxSelector, fxSelection, fxNames, new PadFx2ItemClickListener(this, 0), new PadFx2ItemClickListener(this, 1));
    }

    // this layout shows the pads from index 3 on
    public final void updatePadFx(int fxIndex, int intensity, boolean flag)
    {
        String fxNameStr = PerfPadFxLayout.getFxName(fxIndex, fxNames);
        // Example: row 4 gives button 1, while rows 0 to 2 give a negative index and are skipped,
        // so this layout never changes them.
        int buttonIndex = selectedIndex - 3;
        if(buttonIndex >= 0 && buttonIndex < padButtons.size())
        {
            ((PerfMarkerButton)padButtons.get(buttonIndex)).setText(fxNameStr + "\n" + (String)fxNames.getItemAt(intensity));
            PerfPadFxLayout.applyPadFx(padIndex, fxIndex, intensity, padFxProvider, padFxTable, selectedIndex);
            if(!flag)
            {
                getContext();
                int paramIndex = PerfPadFxLayout.groupIndices[fxIndex];
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Example: a click on the second button (position 1) edits row 4. A view missing from
        // padButtons gives row 2, which belongs to the other layout.
        selectedIndex = padButtons.indexOf(view) + 3;
        fxSelection.checkItem(padFxTable[selectedIndex][0]);
        PopupGridLayout.showPopupAnchored(fxSelector, view, screenRect, touchRect);
    }

    @Override
    public final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        if(!layoutDone)
        {
            layoutDone = true;
            Point point = new Point();
            getDisplay().getRealSize(point);
            screenRect.set(0, 0, point.x, point.y);
            // All rows are restored, but updatePadFx shows and applies only rows 3 to 3 +
            // padButtons.size() - 1.
            for(int i1 = 0; i1 < padFxTable.length; i1++)
            {
                int fxIndex = padFxProvider.getCategory(i1);
                int intensity = padFxProvider.getParam(i1);
                selectedIndex = i1;
                currentPad = fxIndex;
                PerfPadFxLayout.restoreSelection(fxIndex, fxSelection, fxNames, padFxTable, i1);
                updatePadFx(fxIndex, intensity, true);
            }
        }
    }


}
