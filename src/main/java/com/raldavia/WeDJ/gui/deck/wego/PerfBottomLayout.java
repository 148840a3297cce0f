package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

import app.theme.DeckUtils;
import app.ui.perf.PerfMenuSelectAdapter;

import app.ui.listener.BottomLayoutHost;

/**
 * Hosts both decks' bottom panels. Every array has two entries indexed by deck (0 or 1). Entries
 * stay null until they are assigned, and the methods below skip null entries.
 */
public class PerfBottomLayout extends LinearLayout
        implements BottomLayoutHost {
    // Animator containers for deck switching (deck1, deck2)
    public final ViewAnimator[] animators;

    // Hot Cue sub-layouts (deck1, deck2)
    public final DeckHotCueLayout[] hotCueLayouts;

    // Sampler sub-layouts (deck1, deck2)
    public final DeckSamplerLayout[] samplerLayouts;

    // Combo FX sub-layouts (deck1, deck2)
    public final DeckComboFxLayout[] comboFxLayouts;

    // Current animator and deck index
    public ViewAnimator currentAnimator;
    public int deckIndex;

    // State flags for deck activation
    public final boolean[] deckActive;

    /**
     * State flags for FX active
     */
    public final boolean[] fxActive;

    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Creates the bottom performance-panel host and allocates Hot Cue, FX and Sampler child controller slots.
     *
     * @param context Android UI context used to inflate or create child views.
     * @param attrs XML attributes.
     */
    public PerfBottomLayout(Context context, AttributeSet attrs) {
        super(new j.d_2(context, R.style.Theme_WeDJ_Night), attrs, 0);
        this.animators = new ViewAnimator[] {null, null};
        this.hotCueLayouts = new DeckHotCueLayout[] {null, null};
        this.samplerLayouts = new DeckSamplerLayout[] {null, null};
        this.comboFxLayouts = new DeckComboFxLayout[] {null, null};
        // -1 means no deck is current yet.
        this.deckIndex = -1;
        this.deckActive = new boolean[] {false, false};
        this.fxActive = new boolean[] {false, false};
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Per deck: the animator with its hot cue panel, and the combo FX button.
        for (int deck = 0; deck < 2; deck++) {
            this.animators[deck] = this.findViewById(deck == 0 ? R.id.controller_deck0 : R.id.controller_deck1);
            this.hotCueLayouts[deck] = (DeckHotCueLayout) this.animators[deck].getChildAt(0);
            this.hotCueLayouts[deck].setDeck(deck);
            this.comboFxLayouts[deck] = this.findViewById(deck == 0 ? R.id.controller_combo_fx0 : R.id.controller_combo_fx1);
            this.comboFxLayouts[deck].setDeck(deck);
        }
    }

    // ==========================================
    // FX State
    // ==========================================
    public final void updateFxColor(int deckIdx, float fxAmount) {
        // deckIdx must be 0 or 1, because every per-deck array here has length 2.
        DeckComboFxLayout comboFxLayout = this.comboFxLayouts[deckIdx];
        if (comboFxLayout != null) {
            // Any nonzero amount, including a negative one, counts as active.
            byte fxState = fxAmount != 0 ? (byte)1 : (byte)0;
            boolean isFxActive = fxState != 0;

            this.fxActive[deckIdx] = isFxActive;

            // Enabled color when either the FX or the deck is active
            byte colorIndex = (byte)(fxState | (byte)(this.deckActive[deckIdx] ? 1 : 0));

            // Index 0: disabled color, Index 1: enabled color
            int color = comboFxLayout.fxColors[colorIndex];

            comboFxLayout.markerButton.setTextColor(color);
        }

    }

    // ==========================================
    // Sampler Sync
    // ==========================================

    /**
     * Copies the sampler pack list from one deck layout to the other deck's layout.
     *
     * @param deckIdx  0 or 1 identifying the synchronization source
     * @param source   source deck layout
     */
    public final void syncSampler(int deckIdx, DeckSamplerLayout source) {
        // Other deck index
        byte otherIndex = (byte)(deckIdx == 0 ? 1 : 0);

        // Target layout
        DeckSamplerLayout target = this.samplerLayouts[otherIndex];
        // With no layout on the other deck, nothing is copied. Otherwise the whole item list is
        // copied so both spinners show the same packs.
        if (target != null) {
            // Source adapter
            PerfMenuSelectAdapter sourceAdapter = (PerfMenuSelectAdapter) source.sampleSpinner.getCurrentAdapter();

            // Target adapter
            PerfMenuSelectAdapter targetAdapter = (PerfMenuSelectAdapter) target.sampleSpinner.getCurrentAdapter();

            // Copy source to target
            PerfSamplerLayout.copyItems(sourceAdapter, targetAdapter);
        }

    }

    // ==========================================
    // UI Helpers
    // ==========================================
    public final void highlightDeck(int deckIdx, int color) {
        // Check if this deck is visible
        if (this.currentAnimator != null &&
                this.currentAnimator.getDisplayedChild() == deckIdx) {

            // Border width (4dp)
            int borderWidth = (int) DeckUtils.dpToPx(this.getContext(), 4);

            // Corner radius (4dp)
            float cornerRadius = DeckUtils.dpToPx(this.getContext(), 4);

            // Create rounded rectangle with stroke and semi-transparent fill
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(borderWidth, color);
            drawable.setCornerRadius(cornerRadius);
            // Alpha 0x9f is 159 of 255, which gives a near-black fill about 62% opaque.
            drawable.setColor(Color.argb(0x9f, 0x05, 0x05, 0x05));

            // Apply to animator
            this.currentAnimator.getChildAt(deckIdx).setBackground(drawable);
        }

    }
}
