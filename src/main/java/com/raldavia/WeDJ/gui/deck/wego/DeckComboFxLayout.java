/*
 * Drives one deck's combo-FX picker: a marker button that opens a popup list, and a selection path
 * that sends the chosen entry to the list, the button label, stored settings, the native engine
 * and the event bus. setDeck must run before any layout, as PerfBottomLayout.onFinishInflate
 * ensures, because it creates the button wiring, settings, rectangles and colour table that the
 * other methods read. The first onLayout records the display size and replays the stored selection
 * with isInit true. Later clicks open the popup anchored to the button.
 */
package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import callbacks.LayoutCallback;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfComboFxLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.ThemeColors;
import org.greenrobot.eventbus.EventBus;
import app.ui2.AdapterListPanel;
import app.ui2.ComboFxEvent;
import app.ui2.PopupGridLayout;
import performance.ComboFxSettings;
import performance.PerformanceSettingsBase;

import popup.FlipState;

import y.b_2;
import y.c_2;

import drawable.TintDrawable;

public class DeckComboFxLayout extends LinearLayout
        implements View.OnClickListener {
    // Title button colors: [disabled, enabled]
    public static final int[] textColors = {
            android.R.color.darker_gray,  // disabled
            R.color.colorButtonBg_Combo_Fx  // enabled
    };

    // ==========================================
    // Instance State
    // ==========================================
    public int deckIndex = -1;

    /**
     * Both are handed to PerfComboFxLayout.setupPopup, and fxList also supplies the label text in
     * selectFx.
     */
    public FlipState fxMenu;
    public AdapterListPanel fxList;

    /**
     * Stays all zero until the first layout fills it with the real display size, so a click before
     * then anchors against an empty rectangle.
     */
    public Rect screenRect;
    public Rect touchRect;

    public boolean laidOut;

    public ComboFxSettings fxPrefs;
    public PerfMarkerButton markerButton;

    public DeckComboFxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Configures the combo-FX button, popup list, and shared preference model for one deck.
     *
     * @param deck deck index 0 or 1
     */
    public final void setDeck(int deck) {
        this.deckIndex = deck;

        // Applied below as a pixel text size for the button.
        int containerWidth = t0_2.t(this.getContext(), 14, 12);

        this.markerButton = (PerfMarkerButton) this.findViewById(R.id.marker_comboFx);
        this.markerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, containerWidth);
        this.markerButton.setChecked(true);
        this.markerButton.setMarkerColor(ThemeColors.blackDark);
        this.markerButton.setBackground(new TintDrawable(b_2.b(this.getContext(), R.drawable.deck_combofx_background)));
        this.markerButton.setOnClickListener(this);

        // Popup list
        this.fxMenu = new FlipState(this.getContext());
        this.fxList = new AdapterListPanel(this.getContext());

        this.fxPrefs = ComboFxSettings.forDeck(this.deckIndex);
        this.screenRect = new Rect();
        this.touchRect = new Rect();

        // Slot 0 holds the disabled colour and slot 1 the enabled one, matching textColors;
        // onLayout and PerfBottomLayout.updateFxColor choose a slot with a 0 or 1 index.
        this.fxColors = new int[2];
        for (int i = 0; i < this.fxColors.length; i++) {
            this.fxColors[i] = c_2.a(this.getContext(), textColors[i]);
        }

        PerfComboFxLayout.setupPopup(this.getContext(), this.fxMenu, this.fxList, true, new LayoutCallback(4, this));
    }

    // ========================================
    // Interaction
    // ========================================

    /**
     * Selects a combo-FX entry and synchronizes UI, persisted selection and the native engine.
     *
     * @param index       zero-based combo-FX index
     * @param isInit      {@code true} when restoring persisted selection during layout
     */
    public final void selectFx(int index, boolean isInit) {
        // Update UI
        this.fxList.checkItem(index);
        // The label is the list entry at the same index, so index must be a valid list position.
        this.markerButton.setText((String) this.fxList.getItemAt(index));

        // Save preference
        ComboFxSettings prefs = this.fxPrefs;
        // The index is stored under cfxPref's key, and the first onLayout feeds getCfx back into
        // this method.
        PerformanceSettingsBase.editor.putInt((String) prefs.cfxPref.key, index).apply();

        // Tell the native side which combo FX is active
        DJSystemFunctionIO.selectCfx(this.deckIndex, index);
        EventBus.getDefault().post(new ComboFxEvent(this.deckIndex, index));

        if (!isInit) {
            this.getContext();
            this.fxPrefs.getFx();
            this.fxPrefs.getCfx();
        }

    }

    @Override
    public final void onClick(View v) {
        PopupGridLayout.showPopupAnchored(this.fxMenu, v, this.screenRect, this.touchRect);
    }

    // ========================================
    // Layout
    // ========================================

    public int[] fxColors;
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // onLayout runs on every layout pass, so the flag limits display sizing and the restore to
        // the first pass.
        if (!this.laidOut) {
            this.laidOut = true;

            // Store screen size
            Point displaySize = new Point();
            this.getDisplay().getRealSize(displaySize);
            this.screenRect.set(0, 0, displaySize.x, displaySize.y);

            // Load persisted combo FX
            this.selectFx(this.fxPrefs.getCfx(), true);

            // Set title text color based on current FX state
            byte colorIdx = (this.fxPrefs.mode != 0 && this.fxPrefs.intensity != 0) ? (byte)1 : (byte)0;
            // Index 1 only when mode and intensity are both nonzero; for example, mode 2 with
            // intensity 0 gives 0, the gray colour. PerfBottomLayout.updateFxColor can later
            // overwrite this colour.
            this.markerButton.setTextColor(this.fxColors[colorIdx]);
        }
    }
}
