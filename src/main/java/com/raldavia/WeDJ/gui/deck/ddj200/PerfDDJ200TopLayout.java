/*
 * Holds, for each of two decks, the upper pad animator with its mode pages and the mode selector,
 * and links the upper samplers to the lower panel and to the deck host. onFinishInflate looks up
 * the views, calls setPad with the deck index on the selector and on every page it reads, and
 * registers itself as each sampler's host. setOnSamplerUpdateListener needs that step done first.
 * highlightChild outlines the shown page of activeAnimator in the same way as the bottom panel.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

import app.theme.DeckUtils;
import app.ui.listener.DeckListener;
import app.ui.listener.PadListener;
import app.ui.listener.TopLayoutHost;
import app.ui.perf.PerfMenuSelectAdapter;

import androidx.appcompat.view.ContextThemeWrapper;

/** Top performance panel of the DDJ-200 deck, holding one set of pad layouts per deck. */
public class PerfDDJ200TopLayout extends LinearLayout implements TopLayoutHost {

    public ToggleButton toggleButton;

    public int selectedDeck = -1;

    // Outlines the given child when it is the one currently shown.
    public final void highlightChild(int index, int color) {
        ViewAnimator anim = activeAnimator;
        // Nothing is drawn while no animator is active or another page is shown.
        if (anim == null || anim.getDisplayedChild() != index) return;
        // 4 dp border and radius in pixels, with a near-black fill at alpha 159.
        int border = (int) DeckUtils.dpToPx(getContext(), 4);
        float radius = DeckUtils.dpToPx(getContext(), 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(border, color);
        bg.setCornerRadius(radius);
        bg.setColor(Color.argb(159, 5, 5, 5));
        anim.getChildAt(index).setBackground(bg);
    }

    /**
     * Animator whose displayed page highlightChild outlines; null disables outlining.
     */
    public ViewAnimator activeAnimator;

    public ViewAnimator[] frontAnimators = new ViewAnimator[]{null, null};
    public final DeckDDJ200HotCueLayout1[] hotCueLayouts = new DeckDDJ200HotCueLayout1[]{null, null};
    public final DeckDDJ200Sampler1Layout[] samplerLayouts = new DeckDDJ200Sampler1Layout[]{null, null};
    public final DeckDDJ200BeatLoop1Layout[] beatLoopLayouts = new DeckDDJ200BeatLoop1Layout[]{null, null};
    public final DeckDDJ200Loop1Layout[] loopLayouts = new DeckDDJ200Loop1Layout[]{null, null};
    public final DeckDDJ200PadFx1Layout[] padFxLayouts = new DeckDDJ200PadFx1Layout[]{null, null};
    public final DeckDDJ200ModeSelectLayout[] modeSelectLayouts = new DeckDDJ200ModeSelectLayout[]{null, null};
    public final boolean[] activeFlags = new boolean[]{false, false};

    public PerfDDJ200TopLayout(Context context, AttributeSet attr) {
        // Children are inflated under a fixed theme wrapped around the caller's context.
        super(new ContextThemeWrapper(context, 2131820792), attr, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Per deck: the pad animator with one page per pad mode (hot cue, beat loop, sampler, pad FX,
        // manual loop), and its mode selector.
        for (int deck = 0; deck < 2; deck++) {
            // Children 0 to 4 of each animator must keep this order and these types, or the casts
            // throw.
            frontAnimators[deck] = findViewById(deck == 0 ? R.id.controller_deck0 : R.id.controller_deck1);
            modeSelectLayouts[deck] = findViewById(deck == 0 ? R.id.controller_mode0 : R.id.controller_mode1);
            modeSelectLayouts[deck].setPad(deck);
            hotCueLayouts[deck] = (DeckDDJ200HotCueLayout1) frontAnimators[deck].getChildAt(0);
            hotCueLayouts[deck].setPad(deck);
            beatLoopLayouts[deck] = (DeckDDJ200BeatLoop1Layout) frontAnimators[deck].getChildAt(1);
            beatLoopLayouts[deck].setPad(deck);
            samplerLayouts[deck] = (DeckDDJ200Sampler1Layout) frontAnimators[deck].getChildAt(2);
            samplerLayouts[deck].setPad(deck);
            // Registers this panel as the sampler's host.
            samplerLayouts[deck].setOnSamplerChangedListener(this);
            padFxLayouts[deck] = (DeckDDJ200PadFx1Layout) frontAnimators[deck].getChildAt(3);
            padFxLayouts[deck].setPad(deck);
            loopLayouts[deck] = (DeckDDJ200Loop1Layout) frontAnimators[deck].getChildAt(4);
            loopLayouts[deck].setPad(deck);
        }
    }

    /**
     * A deck whose selector was not found is skipped rather than throwing.
     */
    public void setModeSelectListener(DeckListener listener) {
        if (modeSelectLayouts[0] != null) modeSelectLayouts[0].setListener(listener);
        if (modeSelectLayouts[1] != null) modeSelectLayouts[1].setListener(listener);
    }

    /**
     * Copies the pack list items of source into the other deck's sampler: packId 0 picks deck 1
     * and any other value picks deck 0.
     */
    public final void syncSamplerPack(int packId, DeckDDJ200Sampler1Layout source) {
        int targetId = (packId == 0) ? 1 : 0;
        DeckDDJ200Sampler1Layout target = samplerLayouts[targetId];
        if (target != null) {
            PerfSamplerLayout.copyItems((PerfMenuSelectAdapter) source.sampleList.getCurrentAdapter(), (PerfMenuSelectAdapter) target.sampleList.getCurrentAdapter());
        }
    }

    /**
     * The listener must be a PadCallback, since the samplers cast it. Both entries are read
     * without a null check, so call this after onFinishInflate.
     */
    public void setOnSamplerUpdateListener(PadListener listener) {
        samplerLayouts[0].setOnSamplerUpdateListener(listener);
        samplerLayouts[1].setOnSamplerUpdateListener(listener);
    }

}
