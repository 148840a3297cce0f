/*
 * Drives four hot-cue pads for one deck plus a toggle that checks every pad; on a checked pad a
 * press deletes the cue instead of triggering it. The constructor inflates a layout chosen by
 * tempo mode and binds pads A to D by resource name through HotCueButtonBinder. Touches go to
 * handleTouch with the deck id and the pad's index in buttons. ChannelLevelSettings, loaded in
 * setChId, keeps the toggle state and one background level per pad, which the first layout
 * applies; mergeState copies pad backgrounds and checked states from another instance.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import drawable.TintDrawable;

import java.util.ArrayList;
import java.util.List;

import app.ui2.HotCueButtonBinder;
import app.ui2.HotCueButtonCallback;
import app.ui2.PopupGridLayout;

import performance.ChannelLevelSettings;

import compat.ColorResolver;

public class PerfHotCueLayout extends PopupGridLayout implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Rows are chosen by rowIndex (tempo mode) and columns by a pad level from 0 to 5, as produced
     * by updateColor.
     */
    public static final int[][] hotcueBackgrounds;
    /**
     * onTouch uses a pad's position in this list as its hot-cue index.
     */
    public final ArrayList buttons;
    public final ToggleButton toggle;
    public ChannelLevelSettings hotcueState;
    /**
     * Selects the background row in hotcueBackgrounds: 0 in tempo-zero mode, else 1.
     */
    public final int rowIndex = DjState.isTempoZero() ? 0 : 1;
    
    public PerfHotCueLayout(final Context context, final AttributeSet set) {
        super(context, set);
        final int n = DjState.isTempoZero() ? 2131493033 : 2131493044;
        this.toggle = (ToggleButton)View.inflate(context, n, this).findViewById(R.id.hot_cue1_background_inner1_toggle_button_hold_mode);
        final int s = t0_2.s(context, 18);
        this.buttons = new ArrayList();
        bindButtons(context, this, new HotCueButtonBinder(this, s));
        this.toggle.setBackground(new TintDrawable(ColorResolver.getDrawable(this.getContext(), 2131230907)));
        this.toggle.setOnCheckedChangeListener(this);
    }
    
    /**
     * Looks up each pad id by name through getIdentifier and passes the pad, its letter and its
     * index 0..3 to the callback.
     */
    public static void bindButtons(final Context context, final ViewGroup viewGroup, final HotCueButtonCallback hotCueButtonCallback) {
        final Resources resources = context.getResources();
        for (int i = 0; i < 4; ++i) {
            // buttons are named btnHotCueA .. btnHotCueD
            final char c = (char)(i + 65);
            final PerfHotCueButton perfHotCueButton = (PerfHotCueButton)viewGroup.findViewById(resources.getIdentifier("btnHotCue" + c, "id", context.getPackageName()));
            hotCueButtonCallback.bindButton(perfHotCueButton, "" + c, i);
        }
    }
    
    /**
     * Down on a checked pad deletes its cue instead of pressing it. Up or cancel sends
     * button-up only for unchecked pads, so a delete is never followed by an up.
     */
    public static void handleTouch(final PerfHotCueButton perfHotCueButton, final MotionEvent motionEvent, final int n, final int n2) {
        // Only down, up and cancel send anything; ACTION_MOVE and other actions are ignored.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (perfHotCueButton.checked) {
                    DJSystemFunctionIO.deleteHotcue(n, n2);
                    return;
                }
                DJSystemFunctionIO.hotcueButtonDown(n, n2);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!perfHotCueButton.checked) {
                    DJSystemFunctionIO.hotcueButtonUp(n, n2);
                    return;
                }
                break;
            }
        }
    }
    
    /**
     * Both counts positive gives level 4 and marks the pad selected; only n2 positive gives level
     * n (the pad's own index); otherwise level 5. For example, pad 2 with n2 = 1 and n3 = 0 gets
     * level 2. The level is stored for the next first layout, and no background is set here.
     */
    public static int updateColor(final PerfHotCueButton perfHotCueButton, final ChannelLevelSettings channelLevelSettings, final int n, final int n2, final int n3) {
        final boolean b = n2 > 0;
        final boolean b2 = n3 > 0;
        final int n4 = (b && b2) ? 4 : (b ? n : 5);
        perfHotCueButton.setSelected(n4 == 4);
        channelLevelSettings.levels[n] = n4;
        return n4;
    }
    
    /**
     * Checks or unchecks every pad and stores the flag so a later first layout restores it.
     */
    public static void setAllChecked(final List list, final ChannelLevelSettings channelLevelSettings, final boolean b) {
        for (final PerfHotCueButton perfHotCueButton : (List<PerfHotCueButton>)list) {
            perfHotCueButton.setChecked(b);
        }
        channelLevelSettings.enabled = b;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        setAllChecked(this.buttons, this.hotcueState, b);
    }
    
    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // Runs once per instance: each pad gets the stored checked flag and the background for its
        // level, and only level 4 marks a pad selected.
        if (!this.dirty) {
            this.dirty = true;
            final boolean enabled = this.hotcueState.enabled;
            for (int size = this.buttons.size(), i = 0; i < size; ++i) {
                final PerfHotCueButton perfHotCueButton = (PerfHotCueButton)this.buttons.get(i);
                perfHotCueButton.setChecked(enabled);
                perfHotCueButton.setBackgroundResource(PerfHotCueLayout.hotcueBackgrounds[this.rowIndex][this.hotcueState.levels[i]]);
                perfHotCueButton.setSelected(this.hotcueState.levels[i] == 4);
            }
            this.toggle.setChecked(enabled);
        }
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final PerfHotCueButton perfHotCueButton = (PerfHotCueButton)view;
        // Returning false leaves the event unconsumed, so the pad's own touch handling still runs.
        handleTouch(perfHotCueButton, motionEvent, this.channelId, this.buttons.indexOf(perfHotCueButton));
        return false;
    }
    
    @Override
    public final void mergeState(final PopupGridLayout popupGridLayout) {
        super.mergeState(popupGridLayout);
        // Copies only when the source has finished its first layout; pads are paired by their list
        // position.
        if (popupGridLayout.dirty) {
            for (int size = this.buttons.size(), i = 0; i < size; ++i) {
                final PerfHotCueButton perfHotCueButton = (PerfHotCueButton)this.buttons.get(i);
                final PerfHotCueButton perfHotCueButton2 = (PerfHotCueButton)((PerfHotCueLayout)popupGridLayout).buttons.get(i);
                perfHotCueButton.setBackground(perfHotCueButton2.getBackground());
                perfHotCueButton.setChecked(perfHotCueButton2.checked);
            }
            this.toggle.setChecked(((PerfHotCueLayout)popupGridLayout).toggle.isChecked());
        }
    }
    
    @Override
    public void setChId(final int chId) {
        super.setChId(chId);
        // Loads this deck's hot-cue state; onLayout and onCheckedChanged read it, so this must run
        // first.
        this.hotcueState = ChannelLevelSettings.forDeck(chId);
    }
    
    static {
        hotcueBackgrounds = new int[][] { { 2131231167, 2131231164, 2131231165, 2131231166, 2131231169, 2131231168 }, { 2131231186, 2131231183, 2131231184, 2131231185, 2131231188, 2131231187 } };
    }
}
