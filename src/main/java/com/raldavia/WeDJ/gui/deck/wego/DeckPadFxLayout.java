package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;

import java.util.ArrayList;

import app.ui.listener.LayoutTagHolder;
import app.ui2.AdapterListPanel;
import app.ui2.PopupGridLayout;
import performance.PadFxSettings;

import callbacks.LayoutCallback;
import com.google.android.gms.internal.play_billing.t0_2;
import popup.FlipState;
import y.c_2;

/**
 * Controls one deck's Pad FX buttons. Each pad keeps its own category and parameter, and all pads
 * are restored on the first layout. padIndices, padButtons, sizeList, fxList and padFxModel must
 * be set before then.
 */
public class DeckPadFxLayout extends LinearLayout
        implements View.OnClickListener {
    // ==========================================
    // Constants
    // ==========================================
    // Pad button backgrounds
    public static final int[] padColors = {
            R.drawable.deck_hotcue_background,
            R.drawable.deck_hotcue_background_active,
            R.drawable.deck_hotcue_background_delete
    };

    // Pad button text colors
    public static final int[] padTextColors = {
            android.R.color.darker_gray,
            R.color.colorButtonBg_Pad_Fx
    };

    // ==========================================
    // Instance State
    // ==========================================
    // Deck index (0 or 1)
    public int deckIndex = -1;

    // Animator holding the Pad FX views
    public ViewAnimator padAnimator;

    // Per pad selection; [pad][0] is the FX category
    public int[][] padIndices;

    // Selected pad state
    public int selectedPad;  // Currently selected pad
    /**
     * This is set during restore. selectedPad is updated again on every pad click.
     */
    public int currentFx;     // Current FX selection (fxList index)

    // Pad text color states
    public int[] padColorStates;

    public PadFxSettings padFxModel;

    // Pad buttons
    public ArrayList padButtons;

    // Popup screen bounds, set in onLayout.
    public Rect screenRect;
    public Rect touchRect;

    // Popup for category selection
    public FlipState fxMenu;
    public AdapterListPanel fxList;

    // List for parameter selection
    public AdapterListPanel sizeList;

    public boolean laidOut;

    public DeckPadFxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds a deck's pads (in the animator that holds this panel), its kept pad FX and the popup
     * of FX types and parameters.
     */
    public final void setDeck(int deck) {
        this.deckIndex = deck;
        this.padAnimator = (ViewAnimator) this.getParent();
        this.padFxModel = PadFxSettings.forPads(deck);
        this.padColorStates = new int[padTextColors.length];
        for (int i = 0; i < this.padColorStates.length; i++) {
            this.padColorStates[i] = c_2.a(this.getContext(), padTextColors[i]);
        }
        this.padButtons = new ArrayList();
        PerfPadFxLayout.bindPadButtons(this.getContext(), this, new LayoutTagHolder(this, t0_2.t(this.getContext(), 14, 12), 2));
        this.padIndices = new int[this.padButtons.size()][2];
        this.screenRect = new Rect();
        this.touchRect = new Rect();
        this.fxMenu = new FlipState(this.getContext());
        this.fxList = new AdapterListPanel(this.getContext());
        this.sizeList = new AdapterListPanel(this.getContext());
        PerfPadFxLayout.setupPopups(this.getContext(), this.fxMenu, this.fxList, this.sizeList, new LayoutCallback(6, this), new LayoutCallback(7, this));
    }

    // ==========================================
    // Pad Update
    // ==========================================

    /**
     * Shows the chosen FX and parameter on the selected pad and applies them.
     *
     * @param fxIdx   FX index
     * @param sizeIdx parameter index
     * @param isInit  {@code true} when restoring persisted state during layout
     */
    public final void updatePad(int fxIdx, int sizeIdx, boolean isInit) {
        // Update button text
        String padValue = PerfPadFxLayout.getFxName(fxIdx, this.sizeList);
        String padLabel = (String) this.sizeList.getItemAt(sizeIdx);
        // The target button is chosen by selectedPad, so callers must set selectedPad before
        // calling this.
        PerfMarkerButton padBtn = (PerfMarkerButton) this.padButtons.get(this.selectedPad);
        // The label has two lines, the FX name and then the parameter; for example "ECHO" and
        // "1/2" give "ECHO\n1/2".
        padBtn.setText(padValue + "\n" + padLabel);

        // Apply pad FX parameter
        PerfPadFxLayout.applyPadFx(this.deckIndex, fxIdx, sizeIdx, this.padFxModel, this.padIndices, this.selectedPad);

        if (!isInit) {
            this.getContext();
            int paramIndex = PerfPadFxLayout.groupIndices[fxIdx];
        }

    }

    // ========================================
    // Pad Interaction
    // ========================================

    @Override
    public final void onClick(View v) {
        // v must be one of padButtons. Otherwise indexOf returns -1 and the padIndices read below
        // throws.
        this.selectedPad = this.padButtons.indexOf(v);

        // Jump fxList to saved category (padIndices[pad][0]).
        this.fxList.checkItem(this.padIndices[this.selectedPad][0]);

        PopupGridLayout.showPopupAnchored(this.fxMenu, v, this.screenRect, this.touchRect);
    }

    // ========================================
    // Layout
    // ========================================

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Load persisted pad FX
        if (!this.laidOut) {
            this.laidOut = true;

            // Store screen size
            Point displaySize = new Point();
            this.getDisplay().getRealSize(displaySize);
            this.screenRect.set(0, 0, displaySize.x, displaySize.y);

            // Apply each pad's saved FX
            int padCount = this.padIndices.length;
            // Each pass makes padIdx the selected pad before calling updatePad, which writes to
            // the button at selectedPad. After the loop, selectedPad is the last pad; with 4 pads
            // it is 3.
            for (int padIdx = 0; padIdx < padCount; padIdx++) {
                int fxIdx = this.padFxModel.getCategory(padIdx);
                int sizeIdx = this.padFxModel.getParam(padIdx);

                this.selectedPad = padIdx;
                this.currentFx = fxIdx;

                // This runs before updatePad, which reads sizeList to build the label.
                PerfPadFxLayout.restoreSelection(fxIdx, this.fxList, this.sizeList, this.padIndices, padIdx);
                // isInit is true here, so the restore does not take the user-change path.
                this.updatePad(fxIdx, sizeIdx, true);
            }
        }
    }
}
