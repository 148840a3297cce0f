package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

import androidx.appcompat.view.ContextThemeWrapper;

import app.theme.DeckUtils;

/**
 * Hosts both decks' loop and Pad FX panels. Per-deck arrays have two entries indexed 0 or 1 and
 * stay null until assigned.
 */
public class PerfTopLayout extends LinearLayout {
    // Action button
    public Button actionButton;

    // Toggle checked when both decks share the same state
    public ToggleButton syncToggle;

    // Loop layouts (deck1, deck2)
    public final DeckLoopLayout[] loopLayouts;

    // Pad FX layouts (deck1, deck2)
    public final DeckPadFxLayout[] padFxLayouts;

    // Current animator and deck state
    public ViewAnimator currentAnimator;
    public int deckIndex;

    // State flags for deck activation
    public final boolean[] deckActive;

    // Selection flags for deck
    public final boolean[] deckSelected;

    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Creates the top performance panel and initializes its control maps.
     *
     * @param context Android UI context used to inflate or create child views.
     * @param attrs XML attributes.
     */
    public PerfTopLayout(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.Theme_WeDJ_Night), attrs, 0);
        this.loopLayouts = new DeckLoopLayout[] {null, null};
        this.padFxLayouts = new DeckPadFxLayout[] {null, null};
        this.deckIndex = -1;
        this.deckActive = new boolean[] {false, false};
        this.deckSelected = new boolean[] {false, false};
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Per deck: the loop panel and the pad FX panel.
        for (int deck = 0; deck < 2; deck++) {
            this.loopLayouts[deck] = this.findViewById(deck == 0 ? R.id.controller_loop0 : R.id.controller_loop1);
            this.loopLayouts[deck].setDeck(deck);
            this.padFxLayouts[deck] = this.findViewById(deck == 0 ? R.id.controller_pad_fx0 : R.id.controller_pad_fx1);
            this.padFxLayouts[deck].setDeck(deck);
        }
    }

    // ==========================================
    // Deck State
    // ==========================================

    /**
     * Stores a deck's active flag and switches that deck's top-panel views accordingly.
     *
     * @param deckIdx deck index 0 or 1
     * @param isActive new active flag
     */
    public final void setDeckActive(int deckIdx, boolean isActive) {
        this.deckActive[deckIdx] = isActive;

        // The toggle is updated only when both decks now share the same flag. For example, with
        // deck 0 true, setting deck 1 to true checks it. While the decks differ, the toggle keeps
        // its last state.
        if (this.syncToggle != null &&
                this.deckActive[0] == this.deckActive[1]) {
            this.syncToggle.setChecked(isActive);
        }

        // Loop layout
        ViewAnimator loopLayout = this.loopLayouts[deckIdx];
        if (loopLayout != null) {
            // In sub mode 1 the loop view is not switched, but the flag above is still stored.
            if (DjState.getSubMode() != 1) {
                // Child 1 is shown for an active deck and child 0 for an inactive one.
                loopLayout.setDisplayedChild(isActive ? 1 : 0);
            }
        }

        // Pad FX pad selection
        DeckPadFxLayout padFxLayout = this.padFxLayouts[deckIdx];
        if (padFxLayout != null) {
            // padAnimator must be set before the layout is placed in padFxLayouts, since it is
            // used here without a null check.
            padFxLayout.padAnimator.setDisplayedChild(isActive ? 1 : 0);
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
            float deckIndicatorWidth = DeckUtils.dpToPx(this.getContext(), 4);
            // The cast truncates the stroke width; the radius below stays a float.
            int borderWidth = (int)deckIndicatorWidth;

            // Corner radius (4dp)
            float deckIndicatorRadius = DeckUtils.dpToPx(this.getContext(), 4);

            // Create rounded rectangle with stroke and semi-transparent fill
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(borderWidth, color);
            drawable.setCornerRadius(deckIndicatorRadius);
            drawable.setColor(Color.argb(0x9f, 0x05, 0x05, 0x05));

            // Apply to animator
            this.currentAnimator.setBackground(drawable);
        }
    }
}
