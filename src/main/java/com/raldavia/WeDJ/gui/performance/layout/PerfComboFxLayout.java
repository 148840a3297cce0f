/*
 * Drives a per-deck combo-effect pad: an XY touch surface plus two effect pickers (CFX and FX)
 * whose choices and touch positions go to the native DJ engine. The constructor inflates one of
 * two layouts by tempo mode, routes the surface, picker buttons and hold/edit toggles back to this
 * class, and builds one list popup per picker. The field settings stays null until setChId runs,
 * and onLayout, selectEffect, setXyParameter and the hold toggle all read it, so setChId must come
 * before the first layout. The first layout reapplies the saved CFX/FX picks and, when hold is on,
 * redraws the held dot from the stored XY values. mergeState copies picker, toggle and surface
 * state from another instance of this layout.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.view.ComboFxView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import combofx.ComboFxTouchListener;

import drawable.TintDrawable;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

import app.ui2.AdapterListPanel;
import app.ui2.ComboFxEvent;
import app.ui2.ComboFxItemClickListener;
import app.ui2.DeckTouchInfo;
import app.ui2.PopupGridLayout;

import performance.ComboFxSettings;
import performance.PerformanceSettingsBase;

import popup.FlipState;

import compat.ColorResolver;

public class PerfComboFxLayout extends PopupGridLayout implements View.OnClickListener, ComboFxTouchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Maps a CFX list position to the index sent to DJSystemFunctionIO.selectCfx; positions run
     * 0..4, and any other position throws ArrayIndexOutOfBoundsException here and in
     * cfxColorIndexes.
     */
    public static final int[] cfxIndices = { 0, 1, 2, 3, 4 };
    /**
     * Maps an FX list position to the engine's FX index, e.g. position 0 sends 2 and position 3
     * sends 7; there are eight positions.
     */
    public static final int[] fxIndices = { 2, 4, 3, 7, 0, 1, 5, 6 };
    /**
     * Palette shared by both pickers; cfxColorIndexes and fxColorIndexes choose an entry per list
     * position, e.g. CFX position 2 gives cfxColorIndexes[2] = 5 and so colors[5].
     */
    public static final int[] colors;
    public static final int[] cfxColorIndexes;
    public static final int[] fxColorIndexes;
    public final ComboFxView comboView;
    public final TextView cfxLabel;
    public final TextView fxLabel;
    public final ViewGroup cfxButtons;
    public final ViewGroup fxButtons;
    public final ToggleButton holdToggle;
    public final ToggleButton editToggle;
    public final FlipState cfxPopup;
    public final AdapterListPanel cfxList;
    public final FlipState fxPopup;
    public final AdapterListPanel fxList;
    /**
     * Per-deck effect state loaded in setChId; it holds the saved picks, hold flag and last XY
     * values that onLayout restores.
     */
    public ComboFxSettings settings;
    /**
     * Last on/off value passed to setXyParameter, kept so DeckTouchInfo is posted only when it
     * flips.
     */
    public boolean fxActive;
    
    public PerfComboFxLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // Tempo mode picks which of two layouts is inflated; the toggle background below is chosen
        // the same way.
        final int n = DjState.isTempoZero() ? 2131493032 : 2131493043;
        final View inflate = View.inflate(context, n, this);
        this.comboView = (ComboFxView)inflate.findViewById(R.id.layout_combo_fx1_combo_fx_cfx);
        this.cfxLabel = (TextView)inflate.findViewById(R.id.layout_combo_fx1_text_view_cfx);
        this.fxLabel = (TextView)inflate.findViewById(R.id.layout_combo_fx1_text_view_fx);
        this.cfxButtons = (ViewGroup)inflate.findViewById(R.id.layout_combo_fx1_button_cfx);
        this.fxButtons = (ViewGroup)inflate.findViewById(R.id.layout_combo_fx2_button_fx);
        this.holdToggle = (ToggleButton)inflate.findViewById(R.id.layout_combo_fx1_toggle_button_hold);
        this.editToggle = (ToggleButton)inflate.findViewById(R.id.layout_combo_fx1_toggle_button_edit);
        this.cfxPopup = new FlipState(context);
        this.cfxList = new AdapterListPanel(context);
        this.fxPopup = new FlipState(context);
        this.fxList = new AdapterListPanel(context);
        final int t = t0_2.t(this.getContext(), 3, 5);
        this.setPadding(t, t, t, t);
        // The surface reports touches through ComboFxTouchListener, and both picker buttons share
        // onClick, which tells them apart by id.
        this.comboView.setOnComboFxTouchListener(this);
        this.cfxButtons.setOnClickListener(this);
        this.fxButtons.setOnClickListener(this);
        final int n2 = DjState.isTempoZero() ? 2131230907 : 2131230909;
        // Each toggle wraps its drawable in its own TintDrawable before setting it as the
        // background.
        this.holdToggle.setBackground(new TintDrawable(ColorResolver.getDrawable(this.getContext(), n2)));
        this.holdToggle.setOnCheckedChangeListener(this);
        this.editToggle.setBackground(new TintDrawable(ColorResolver.getDrawable(this.getContext(), n2)));
        this.editToggle.setOnCheckedChangeListener(this);
        // The trailing 0 and 1 tag the click listeners for the CFX and FX lists respectively.
        setupPopup(context, this.cfxPopup, this.cfxList, true, new ComboFxItemClickListener(this, 0));
        setupPopup(context, this.fxPopup, this.fxList, false, new ComboFxItemClickListener(this, 1));
    }
    
    /**
     * Fills the list from the CFX array resource when b is true and from the FX array otherwise,
     * then hosts it inside a ViewAnimator as the popup's content and marks the popup
     * outside-touchable and focusable.
     */
    public static void setupPopup(final Context context, final FlipState popupState, final AdapterListPanel listPanel, final boolean b, final AdapterView.OnItemClickListener onItemClickListener) {
        if (b) {
            listPanel.setTitle("CFX");
            listPanel.addArrayAdapter(2130903040);
        }
        else {
            listPanel.setTitle("FX");
            listPanel.addArrayAdapter(2130903041);
        }
        listPanel.setOnItemClickListener(onItemClickListener);
        listPanel.attachPopup(DjState.isTempoOne(), popupState);
        final ViewGroup contentView = new ViewAnimator(context);
        contentView.addView(listPanel);
        popupState.setContentView(contentView);
        popupState.setOutsideTouchable(true);
        popupState.setFocusable(true);
    }
    
    @Override
    public final void reset() {
        // Unchecking edit fires onCheckedChanged, which leaves edit mode on the surface and hides
        // both picker buttons.
        this.editToggle.setChecked(false);
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Edit shows the picker buttons as VISIBLE (0) or INVISIBLE (4), so they keep their space
        // when hidden; hold goes to the surface and into settings.isActive, which onLayout later
        // reads to restore the toggle.
        switch (compoundButton.getId()) {
            case R.id.layout_combo_fx1_toggle_button_edit: {
                final boolean b2 = b;
                final ComboFxView comboView = this.comboView;
                comboView.setEdit(b2);
                int visibility;
                if (b2) {
                    visibility = 0;
                }
                else {
                    visibility = 4;
                }
                this.cfxButtons.setVisibility(visibility);
                int visibility2;
                if (b2) {
                    visibility2 = 0;
                }
                else {
                    visibility2 = 4;
                }
                this.fxButtons.setVisibility(visibility2);
                break;
            }
            case R.id.layout_combo_fx1_toggle_button_hold: {
                final ComboFxView comboView2 = this.comboView;
                comboView2.setHold(b);
                this.settings.isActive = b;
                break;
            }
        }
    }
    
    @Override
    public final void onClick(final View view) {
        // Opens the popup that matches the tapped picker button, anchored on that button.
        switch (view.getId()) {
            case R.id.layout_combo_fx1_button_cfx: {
                this.showPopup(this.cfxPopup, view);
                break;
            }
            case R.id.layout_combo_fx2_button_fx: {
                this.showPopup(this.fxPopup, view);
                break;
            }
        }
    }
    
    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // The dirty flag makes this setup run once per instance; mergeState also checks it on its
        // source to see whether that layout has been set up.
        if (!this.dirty) {
            this.dirty = true;
            // Passing true for the last argument keeps selectEffect from unchecking the hold
            // toggle during the restore.
            this.selectEffect(this.settings.getCfx(), true, true);
            this.selectEffect(this.settings.getFx(), false, true);
            // The CFX label height and FX label width become the surface's Y and X edit offsets.
            final int measuredHeight = this.cfxLabel.getMeasuredHeight();
            final int measuredWidth = this.fxLabel.getMeasuredWidth();
            final ComboFxView comboView = this.comboView;
            comboView.editOffsetY = measuredHeight;
            comboView.editOffsetX = measuredWidth;
            final boolean isActive = this.settings.isActive;
            // setChecked fires onCheckedChanged only when the state changes, and that sets
            // comboView.hold, which is read just below.
            this.holdToggle.setChecked(isActive);
            final float dryWet = this.settings.dryWet;
            final float gain = this.settings.gain;
            final ComboFxView comboView2 = this.comboView;
            final boolean hold = comboView2.hold;
            if (hold) {
                // restore the held touch point from the saved -1..1 parameters
                final int n5 = comboView2.dotRadius + 10;
                final int n6 = comboView2.getMeasuredWidth() - n5;
                final int n7 = comboView2.getMeasuredHeight() - n5;
                final float x = (float)n5;
                // Maps the stored -1..1 values into the box inset by dotRadius + 10 on each side,
                // e.g. dotRadius 20 and width 330 give n5 = 30 and n6 = 300, so dryWet 0 lands at
                // 135 * 1 + 30 = 165; both axes add the same inset.
                final float n8 = (n6 - n5) / 2.0f * (dryWet + 1.0f) + x;
                final float n9 = (n7 - n5) / 2.0f * (gain + 1.0f) + x;
                // The trail becomes the single restored point, shown at full hold alpha with no
                // fade.
                comboView2.trail.clear();
                comboView2.trail.offer(new PointF((int)n8, (int)n9));
                comboView2.holdAlpha = 255;
                comboView2.fadeAlpha = 0;
                final Handler handler = comboView2.handler;
                // Message 0 is queued only when none is pending, so repeated layouts never queue a
                // second one.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }
    
    @Override
    public final void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // A size change asks the CFX label to lay out again.
        this.cfxLabel.requestLayout();
    }
    
    @Override
    public final void onSelect(final int n) {
        final View view = this.comboView;
        // Any page other than 0 first sends a synthetic ACTION_CANCEL at (-1, -1) to end a touch
        // in progress, then disables the surface; only page 0 enables it.
        if (n != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0));
        }
        view.setEnabled(n == 0);
    }
    
    @Override
    public final void mergeState(final PopupGridLayout popupGridLayout) {
        super.mergeState(popupGridLayout);
        // Nothing is copied from a source that has not finished its first layout. Effects are
        // reselected through selectEffect, so the picks are also persisted and sent to the engine,
        // and the toggles fire their listeners. The surface fields are then copied directly, and
        // the trail is cloned so the two views do not share one list.
        if (popupGridLayout.dirty) {
            final PerfComboFxLayout perfComboFxLayout = (PerfComboFxLayout)popupGridLayout;
            final ComboFxView comboView = perfComboFxLayout.comboView;
            final int cfxIdx = comboView.getCfxIdx();
            final int fxIdx = comboView.getFxIdx();
            this.selectEffect(cfxIdx, true, true);
            this.selectEffect(fxIdx, false, true);
            this.editToggle.setChecked(perfComboFxLayout.editToggle.isChecked());
            this.holdToggle.setChecked(perfComboFxLayout.holdToggle.isChecked());
            final ComboFxView comboView2 = this.comboView;
            comboView2.trail = (LinkedList)comboView.trail.clone();
            comboView2.normX = comboView.normX;
            comboView2.normY = comboView.normY;
            comboView2.hold = comboView.hold;
            comboView2.editMode = comboView.editMode;
            comboView2.accentColor = comboView.accentColor;
            comboView2.baseColor = comboView.baseColor;
            comboView2.fadeAlpha = comboView.fadeAlpha;
            comboView2.holdAlpha = comboView.holdAlpha;
            comboView2.cfxIdx = comboView.cfxIdx;
            comboView2.fxIdx = comboView.fxIdx;
            comboView2.editOffsetY = comboView.editOffsetY;
            comboView2.editOffsetX = comboView.editOffsetX;
            // An empty trail cancels the pending message 0; otherwise one is queued if none is
            // pending.
            if (comboView2.trail.isEmpty()) {
                comboView2.handler.removeMessages(0);
            }
            else {
                final Handler handler = comboView2.handler;
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }
    
    @Override
    public void setChId(final int chId) {
        super.setChId(chId);
        // Loads this deck's effect state; it must run before the first layout reads settings.
        this.settings = ComboFxSettings.forDeck(chId);
    }
    
    /**
     * Updates only the CFX visuals (index, accent color, checked list item, label and button
     * tint); unlike selectEffect it does not persist the pick, call the engine or post a
     * ComboFxEvent.
     */
    public final void selectCfxIndex(final int n) {
        final int n2 = PerfComboFxLayout.cfxColorIndexes[n];
        final int n3 = PerfComboFxLayout.colors[n2];
        final ComboFxView comboView = this.comboView;
        comboView.cfxIdx = n;
        comboView.accentColor = n3;
        comboView.invalidate();
        final AdapterListPanel cfxList = this.cfxList;
        cfxList.checkItem(n);
        final String s = (String)cfxList.getItemAt(n);
        this.cfxLabel.setText(s);
        this.cfxButtons.getBackground().setColorFilter(n3, PorterDuff.Mode.SRC_ATOP);
    }
    
    public final void setXyParameter(final float f, final float f2, final int mode, final int intensity, final boolean b, final boolean b2) {
        String.format("x=%,.2f, y=%,.2f", f, f2);
        // When b2 is true the XY values and flag b go to the engine for this deck; when it is
        // false the deck's combo FX is turned off.
        if (b2) {
            DJSystemFunctionIO.setFxXYParameter(this.channelId, f, f2, b);
        }
        else {
            DJSystemFunctionIO.turnOffComboFX(this.channelId);
        }
        // Mode, intensity and XY are stored so a later first layout can put the held dot back.
        final ComboFxSettings settings = this.settings;
        settings.mode = mode;
        settings.intensity = intensity;
        settings.dryWet = f;
        settings.gain = f2;
        // DeckTouchInfo is posted only on a change, e.g. repeated true calls during one drag post
        // once.
        if (this.fxActive != b2) {
            this.fxActive = b2;
            EventBus.getDefault().post(new DeckTouchInfo(this.channelId, this.fxActive));
        }
    }
    
    /**
     * b chooses the CFX path or the FX path; both tint the picker, check the list item, save the
     * list position through the shared editor with apply and send the mapped index to the engine,
     * and only the CFX path posts a ComboFxEvent. When b2 is false, as for a pick made from a
     * popup, hold is unchecked.
     */
    public final void selectEffect(final int n, final boolean b, final boolean b2) {
        final ComboFxView comboView = this.comboView;
        if (b) {
            final int accentColor = PerfComboFxLayout.colors[PerfComboFxLayout.cfxColorIndexes[n]];
            comboView.cfxIdx = n;
            comboView.accentColor = accentColor;
            comboView.invalidate();
            final AdapterListPanel cfxList = this.cfxList;
            cfxList.checkItem(n);
            this.cfxLabel.setText((String)cfxList.getItemAt(n));
            this.cfxButtons.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            PerformanceSettingsBase.editor.putInt((String)this.settings.cfxPref.key, n).apply();
            DJSystemFunctionIO.selectCfx(this.channelId, PerfComboFxLayout.cfxIndices[n]);
            EventBus.getDefault().post(new ComboFxEvent(this.channelId, n));
        }
        else {
            final int baseColor = PerfComboFxLayout.colors[PerfComboFxLayout.fxColorIndexes[n]];
            comboView.fxIdx = n;
            comboView.baseColor = baseColor;
            comboView.invalidate();
            final AdapterListPanel fxList = this.fxList;
            fxList.checkItem(n);
            this.fxLabel.setText((String)fxList.getItemAt(n));
            this.fxButtons.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
            PerformanceSettingsBase.editor.putInt((String)this.settings.fxPref.key, n).apply();
            DJSystemFunctionIO.selectFx(this.channelId, PerfComboFxLayout.fxIndices[n]);
        }
        if (!b2) {
            this.holdToggle.setChecked(false);
            this.getContext();
            this.settings.getFx();
            this.settings.getCfx();
        }
    }
    
    static {
        // Alpha values below 255 make two entries partly transparent.
        colors = new int[] { Color.argb(255, 0, 224, 255), Color.argb(255, 80, 180, 255), Color.argb(255, 40, 226, 20), Color.argb(128, 31, 163, 146), Color.argb(153, 48, 90, 255), Color.argb(255, 180, 50, 255) };
        cfxColorIndexes = new int[] { 3, 3, 5, 5, 5 };
        fxColorIndexes = new int[] { 4, 2, 2, 0, 3, 3, 3, 0 };
    }
}
