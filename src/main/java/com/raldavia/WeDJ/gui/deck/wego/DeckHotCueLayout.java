package com.raldavia.WeDJ.gui.deck.wego;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfHotCueLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;

import java.util.ArrayList;

import app.ui.listener.HotCueBinder;
import performance.ChannelLevelSettings;
import y.c_2;

/**
 * Forwards touches from the hot cue buttons to the shared hot cue logic. Every button that uses
 * this listener must be in buttons, because a button's position in that list is the cue number
 * passed on. The six hotCueColors entries line up with those positions.
 */
public class DeckHotCueLayout extends LinearLayout
        implements View.OnTouchListener {
    // ==========================================
    // Constants
    // ==========================================
    // Hot Cue button colors (6 cues)
    public static final int[] hotCueColors = {
            R.color.colorButtonBg_HotCue_1,
            R.color.colorButtonBg_HotCue_2,
            R.color.colorButtonBg_HotCue_3,
            R.color.colorButtonBg_HotCue_4,
            R.color.colorButtonBg_HotCue_5,
            R.color.colorButtonBg_HotCue_6
    };

    // Hot Cue background drawables
    public static final int[] hotCueBackgrounds = {
            R.drawable.deck_hotcue_background,
            R.drawable.deck_hotcue_background_active,
            R.drawable.deck_hotcue_background_active,
            R.drawable.deck_hotcue_background_delete
    };

    // Hot Cue button color states
    public int[] cueColors;

    // ==========================================
    // Instance State
    // ==========================================
    // Deck index (0 or 1)
    public int deckIndex = -1;

    // Hot Cue button references
    public ArrayList buttons;

    public ChannelLevelSettings hotCueState;

    /**
     * Creates the Hot Cue layout container without constructing business state itself.
     *
     * @param context Android UI context used to inflate or create child views.
     * @param attrs XML attributes.
     */
    public DeckHotCueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds pads A to D for a deck, coloured by its kept hot cue state.
     */
    public final void setDeck(int deck) {
        this.deckIndex = deck;
        this.hotCueState = ChannelLevelSettings.forDeck(deck);
        this.cueColors = new int[hotCueColors.length];
        for (int i = 0; i < this.cueColors.length; i++) {
            this.cueColors[i] = c_2.a(this.getContext(), hotCueColors[i]);
        }
        this.buttons = new ArrayList();
        PerfHotCueLayout.bindButtons(this.getContext(), this, new HotCueBinder(this, 1));
    }

    // ==========================================
    // Touch Handling
    // ==========================================

    /**
     * Forwards a touch on a Hot Cue button to the cue handling logic together with the button's index.
     *
     * @param v touched Hot Cue button
     * @param event Android touch event
     *
     * @return always false, so the event is not consumed here
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PerfHotCueButton btn = (PerfHotCueButton) v;
        // indexOf returns -1 when v is not in buttons, and that -1 is then passed on as the cue
        // index.
        int cueIndex = this.buttons.indexOf(btn);
        PerfHotCueLayout.handleTouch(btn, event, this.deckIndex, cueIndex);
        // Returning false leaves the event unconsumed, so the button's own touch handling (pressed
        // state, clicks) still runs.
        return false;
    }
}
