/*
 * Holds, for each of two decks, the lower pad animator with its mode pages and the combo FX
 * button, and links the lower samplers to the rest of the deck. onFinishInflate looks up the views
 * and calls setPad with the deck index on the beat loop, sampler, pad FX and loop pages.
 * setSamplerPackChangedListener relies on that step having run. highlightChild outlines the shown
 * page of activeAnimator, and updateComboColor recolours a deck's combo FX label from its press
 * and latch flags.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

import app.theme.DeckUtils;
import app.ui.listener.BottomLayoutHost;
import app.ui.listener.SamplerListener;
import app.ui.perf.PerfMenuSelectAdapter;

import androidx.appcompat.view.ContextThemeWrapper;

/** Bottom performance panel of the DDJ-200 deck, holding one set of pad layouts per deck. */
public class PerfDDJ200BottomLayout extends LinearLayout implements BottomLayoutHost {

    public int selectedDeck = -1;

    // Outlines the given child when it is the one currently shown.
    public final void highlightChild(int index, int color) {
        ViewAnimator anim = activeAnimator;
        // Nothing is drawn while no animator is active or another page is shown.
        if (anim == null || anim.getDisplayedChild() != index) return;
        // The 4 dp border and corner radius are converted to pixels; the fill is near-black at
        // alpha 159 of 255.
        int border = (int) DeckUtils.dpToPx(getContext(), 4);
        float radius = DeckUtils.dpToPx(getContext(), 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(border, color);
        bg.setCornerRadius(radius);
        bg.setColor(Color.argb(159, 5, 5, 5));
        anim.getChildAt(index).setBackground(bg);
    }

    /**
     * Page animator that highlightChild outlines; null means nothing is outlined.
     */
    public ViewAnimator activeAnimator;
    public final ViewAnimator[] frontAnimators = new ViewAnimator[]{null, null};

    public final ViewAnimator[] backAnimators = new ViewAnimator[]{null, null};
    public final DeckDDJ200HotCueLayout2[] hotCueLayouts = new DeckDDJ200HotCueLayout2[]{null, null};
    public final DeckDDJ200Sampler2Layout[] samplerLayouts = new DeckDDJ200Sampler2Layout[]{null, null};
    public final DeckDDJ200BeatLoop2Layout[] beatLoopLayouts = new DeckDDJ200BeatLoop2Layout[]{null, null};
    public final DeckDDJ200Loop2Layout[] loopLayouts = new DeckDDJ200Loop2Layout[]{null, null};
    public final DeckDDJ200PadFx2Layout[] padFxLayouts = new DeckDDJ200PadFx2Layout[]{null, null};
    public final DeckDDJ200ComboFxLayout[] comboFxLayouts = new DeckDDJ200ComboFxLayout[]{null, null};
    /**
     * Per-deck combo FX flags: updateComboColor writes comboPressed and reads comboLatched.
     */
    public final boolean[] comboLatched = new boolean[]{false, false};
    public final boolean[] comboPressed = new boolean[]{false, false};

    public PerfDDJ200BottomLayout(Context context, AttributeSet attr) {
        // Children are inflated under a fixed theme wrapped around the caller's context.
        super(new ContextThemeWrapper(context, 2131820792), attr, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Per deck: the lower pads' animator (one page per pad mode, as on top) and the combo FX button.
        for (int deck = 0; deck < 2; deck++) {
            // Children 0 to 4 of each animator must be in this order and of these types, or the
            // casts throw.
            frontAnimators[deck] = findViewById(deck == 0 ? R.id.controller_deck0 : R.id.controller_deck1);
            comboFxLayouts[deck] = findViewById(deck == 0 ? R.id.controller_combo_fx0 : R.id.controller_combo_fx1);
            comboFxLayouts[deck].setDeck(deck);
            hotCueLayouts[deck] = (DeckDDJ200HotCueLayout2) frontAnimators[deck].getChildAt(0);
            beatLoopLayouts[deck] = (DeckDDJ200BeatLoop2Layout) frontAnimators[deck].getChildAt(1);
            beatLoopLayouts[deck].setPad(deck);
            samplerLayouts[deck] = (DeckDDJ200Sampler2Layout) frontAnimators[deck].getChildAt(2);
            samplerLayouts[deck].setPad(deck);
            // Registers this panel as the sampler's host.
            samplerLayouts[deck].setOnSamplerChangedListener(this);
            padFxLayouts[deck] = (DeckDDJ200PadFx2Layout) frontAnimators[deck].getChildAt(3);
            padFxLayouts[deck].setPad(deck);
            loopLayouts[deck] = (DeckDDJ200Loop2Layout) frontAnimators[deck].getChildAt(4);
            loopLayouts[deck].setPad(deck);
        }
    }

    /**
     * Copies the pack list items of source into the other deck's sampler. packId 0 picks deck 1
     * and any other value picks deck 0; a missing target is skipped.
     */
    public final void syncSamplerPack(int packId, DeckDDJ200Sampler2Layout source) {
        int targetId = (packId == 0) ? 1 : 0;
        DeckDDJ200Sampler2Layout target = samplerLayouts[targetId];
        if (target != null) PerfSamplerLayout.copyItems((PerfMenuSelectAdapter) source.sampleList.getCurrentAdapter(), (PerfMenuSelectAdapter) target.sampleList.getCurrentAdapter());
    }

    public void setSamplerPackChangedListener(SamplerListener listener) {
        // Both samplers are used without a null check, so this must be called after inflation.
        samplerLayouts[0].setOnSamplerPackChangedListener(listener);
        samplerLayouts[1].setOnSamplerPackChangedListener(listener);
    }

    /** Updates the COMBO FX text colour of the deck from its pressed and latched state. */
    public final void updateComboColor(int deck, float value) {
        DeckComboFxLayout layout = comboFxLayouts[deck];
        if (layout == null) return;
        // Any non-zero value counts as pressed.
        comboPressed[deck] = value != 0;
        int colorIdx = comboPressed[deck] ? 1 : 0;
        // Latching forces index 1, so the second colour shows when the button is pressed or
        // latched and the first only when both are off. Example: value 0 with latch on gives index
        // 1.
        if (comboLatched[deck]) colorIdx |= 1;
        layout.markerButton.setTextColor(layout.fxColors[colorIdx]);
    }

}
