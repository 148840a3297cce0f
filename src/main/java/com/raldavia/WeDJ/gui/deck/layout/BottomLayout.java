/*
 * Wires the bottom bar of the deck: two side buttons, two mid buttons, two play buttons and the
 * crossfader, each found through a fixed offset into LayoutIds.buttonIds. Each setup method takes
 * a track index of 0 or 1, stores the found view (or null) in its two-slot array and attaches a
 * track listener carrying that index. The play buttons also pick their image from DeckUtils deck
 * value 2. deckIndex and gridIndex must hold valid overlay indices before setupPlayButton or
 * updatePlayButtonImage touch a present button, since both index LayoutIds.overlayIds.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.view.GestureDetector;

import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;

import app.deck.control.CrossFaderSeekListener;
import app.deck.control.DoubleTapResetListener;

import app.deck.anim.MessageHandler;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.gui.deck.view.CrossFader;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;

import app.theme.DeckUtils;
import app.theme.LayoutIds;

import app.deck.listener.TrackPressTouchListener;
import app.deck.listener.TrackHoldTouchListener;
import app.deck.listener.TrackStartTouchListener;

public class BottomLayout extends LinearLayout {
    public int deckIndex;
    public int gridIndex;
    /**
     * Each of the three arrays has exactly two slots, one per track index, so an index other than
     * 0 or 1 throws when the found view is stored.
     */
    public final DeckButton[] sideButtons;
    public final DeckButton[] midButtons;
    public final DeckButton[] playButtons;
    public CrossFader crossFader;
    public final MessageHandler handler;

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        deckIndex = -1;
        gridIndex = -1;
        sideButtons = (new DeckButton[]{
                null, null
        });
        midButtons = (new DeckButton[]{
                null, null
        });
        playButtons = (new DeckButton[]{
                null, null
        });
        crossFader = null;
        handler = new MessageHandler(this, Looper.getMainLooper(), 3);
    }

    public final void setupMidButton(int index) {
        // Mid buttons use buttonIds 88 and 89, e.g. index 1 reads buttonIds[89]; a missing view
        // leaves the slot null and registers nothing.
        DeckButton button = (DeckButton) findViewById(LayoutIds.buttonIds[index + 88]);
        midButtons[index] = button;
        if (button == null) {
            return;
        } else {
            midButtons[index].setHitTestEnabled(true);
            midButtons[index].setOnTouchListener(new TrackHoldTouchListener(index));
            return;
        }
    }

    public final void setupSideButton(int index) {
        // Side buttons use buttonIds 86 and 87.
        DeckButton button = (DeckButton) findViewById(LayoutIds.buttonIds[index + 86]);
        sideButtons[index] = button;
        if (button == null) {
            return;
        } else {
            sideButtons[index].setHitTestEnabled(true);
            sideButtons[index].setOnTouchListener(new TrackPressTouchListener(index));
            return;
        }
    }

    public final void setupPlayButton(int index) {
        // Play buttons use buttonIds 90 and 91.
        DeckButton button = (DeckButton) findViewById(LayoutIds.buttonIds[index + 90]);
        playButtons[index] = button;
        if (button == null) {
            return;
        }
        playButtons[index].setHitTestEnabled(true);
        playButtons[index].setOnTouchListener(new TrackStartTouchListener(index));
        // Sets the image from the current nonzero-ness of DeckUtils.getDeckValue(index, 2), so the
        // button is right from setup on.
        updatePlayButtonImage(index, DeckUtils.getDeckValue(index, 2) != 0);
    }

    public final void updatePlayButtonImage(int index, boolean flag) {
        // Indices other than 0 and 1 are ignored; a true flag shows overlay image 46, false shows
        // 45.
        if (index == 0 || index == 1) {
            DeckButton button = playButtons[index];
            if (button != null) {
                int images[][][] = LayoutIds.overlayIds;
                if (flag) {
                    button.setButtonBackgroundImage(images[deckIndex][gridIndex][46]);
                } else {
                    button.setButtonBackgroundImage(images[deckIndex][gridIndex][45]);
                }
            }
        }
    }

    /**
     * Finds the crossfader (buttonIds 85) and registers its drag and its double-tap reset.
     */
    public final void setupCrossFader() {
        crossFader = (CrossFader) findViewById(LayoutIds.buttonIds[85]);
        // Nothing is registered unless the crossfader exists and its first child is a
        // RotatableSeekBar.
        if (crossFader != null && crossFader.getChildAt(0) instanceof RotatableSeekBar) {
            crossFader.seekBar = (RotatableSeekBar) crossFader.getChildAt(0);
            crossFader.seekBar.setOnSeekBarChangeListener(new CrossFaderSeekListener(crossFader));
            GestureDetector detector = new GestureDetector(getContext(), new DoubleTapResetListener());
            // The reset also brings the bar to the centre it sent.
            crossFader.seekBar.setOnTouchListener((v, event) -> {
                // When the gesture detector does not consume the event, false lets the seek bar
                // handle the drag itself; a consumed double tap ends the event here after the
                // position is set.
                if (!detector.onTouchEvent(event)) {
                    return false;
                }
                crossFader.setCrossFaderPos(DeckUtils.getFaderPosition(2));
                return true;
            });
        }
    }

    public void setCrossFaderColor(int color) {
        if (crossFader != null) {
            crossFader.setCrossFaderColor(color);
        }
    }
}
