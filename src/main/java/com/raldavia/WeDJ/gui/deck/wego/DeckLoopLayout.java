package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfLoopLayout;

import app.ui.listener.BeatLoopUpdater;
import y.c_2;

import performance.AutoLoopSettings;

/**
 * A ViewAnimator for one deck's loop controls. PerfTopLayout.setDeckActive shows child 1 when the
 * deck is active and child 0 when it is not.
 */
public class DeckLoopLayout extends ViewAnimator {
    /**
     * Colors for the loop buttons.
     */
    public static final int[] loopColors = {
            R.color.colorButtonBg_HotCue_6,
            R.color.colorButtonBg_HotCue_5
    };

    // ==========================================
    // Instance State
    // ==========================================
    // Deck index (0 or 1)
    public int deckIndex = -1;

    // Loop state for this deck
    public AutoLoopSettings loopState;

    // Color states for loop buttons
    public int[] loopColorStates;

    // IN/OUT buttons
    public TextView loopInText;
    public TextView loopOutText;

    // RELOOP/EXIT button
    public TextView reloopText;

    public TextView loopSizeText;

    public final BeatLoopUpdater loopCallback;

    public boolean laidOut;


    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Creates the loop layout and its loop-state callback.
     */
    public DeckLoopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback is final and created here, so it already exists when the first layout
        // passes it on.
        this.loopCallback = new BeatLoopUpdater(this, 3);
        // -1 means no deck has been assigned yet.
        this.deckIndex = -1;
    }

    /**
     * Binds a deck's loop texts and its kept auto loop state, which the first layout sends on.
     */
    public final void setDeck(int deck) {
        this.deckIndex = deck;
        this.loopState = AutoLoopSettings.forDeck(deck);
        this.loopColorStates = new int[loopColors.length];
        for (int i = 0; i < this.loopColorStates.length; i++) {
            this.loopColorStates[i] = c_2.a(this.getContext(), loopColors[i]);
        }
        this.loopInText = this.findViewById(R.id.perf_loop1_button_loop_in);
        this.loopOutText = this.findViewById(R.id.perf_loop1_button_loop_out);
        this.reloopText = this.findViewById(R.id.perf_loop1_button_reloop_exit);
        this.loopSizeText = this.findViewById(R.id.perf_loop1_button_reloop);
    }

    // ========================================
    // Layout
    // ========================================

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Apply loop settings once
        if (!this.laidOut) {
            // The auto-loop settings are applied only on the first layout. deckIndex and loopState
            // must be set before that point.
            this.laidOut = true;
            PerfLoopLayout.applyAutoLoop(this.deckIndex, this.loopState, this.loopCallback);
        }
    }

    // ========================================
    // Loop State Control
    // ========================================

    /**
     * Switches between RELOOP and EXIT presentation for the active loop state.
     *
     * @param isExit {@code true} to show the Exit action
     */
    public void setReloop(boolean isExit) {
        TextView reloop = this.reloopText;
        AutoLoopSettings state = this.loopState;
        int[][] colorSets = PerfLoopLayout.loopBackgrounds;
        // The label and the stored flag change together, so loopState.isActive always matches
        // the text shown. loopState must be set before this is called.
        reloop.setText(isExit ? "EXIT" : "RELOOP");
        state.isActive = isExit;
    }
}
