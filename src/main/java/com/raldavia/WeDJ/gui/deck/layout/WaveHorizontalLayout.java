/*
 * Horizontal variant of the deck base layout: it wires the shared controls with layout variant 1,
 * gives the two waveform touch targets listeners in mode 0, and takes the wave view from button id
 * slot 46. Pitch bend layouts start hidden unless displayMode is 1, can be hidden by slicer mode,
 * and are re-centred over the waveform by alignPitchBend each time the wave flags change.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;

import app.theme.LayoutIds;

import app.deck.listener.DeckBaseLayout;
import app.deck.listener.WaveLayoutListener;
import app.deck.listener.WaveTouchListener;

import app.deck.control.WaveformViewBase;

import listener.WaveViewLayoutChangeListener;

public class WaveHorizontalLayout extends DeckBaseLayout {
    public static final int HORIZONTAL_INDEX = 0;

    @Override
    public final void setupBaseViews(){
        // Positions 0 and 1 both get their performance buttons with layout variant 1.
        setupPerformanceButton(0, 1);
        setupPerformanceButton(1, 1);
    }

    @Override
    public final void setSlicerMode(int position, boolean active){
        // The base class applies the mode first; only positions 0 and 1 then change pitch bend
        // visibility.
        super.setSlicerMode(position, active);
        if(position == 0 || position == 1){
            PitchBendLayout layout = pitchBendLayouts[position];
            // Visibility is toggled only with deckSide 0 and displayMode 0. Turning the
            // mode on resets the bend and hides it; INVISIBLE keeps its space in the layout.
            if(layout != null && deckSide == 0 && displayMode == 0){
                if(active){
                    layout.cancelTouches();
                }
                pitchBendLayouts[position].setVisibility(active ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public final void setupTopControls(int index){
        // The tempo layout uses variant 1, matching the other setup calls in this class.
        setupTempoLayout(index, 1);
    }

    @Override
    public final void setupPitchBend(int position){
        super.setupPitchBend(position);
        if(position == 0 || position == 1){
            // Starts INVISIBLE, keeping its space, unless displayMode is 1; the layout change
            // listener is given this layout and the position.
            if(pitchBendLayouts[position] != null && displayMode != 1) {
                pitchBendLayouts[position].setVisibility(View.INVISIBLE);
                pitchBendLayouts[position].addOnLayoutChangeListener(new WaveLayoutListener(this, position));
            }
        }
    }

    @Override
    public final void setupWaveSlots(int index){
        setupRangeLayout(index, 1);
    }

    @Override
    public final void setupWaveForm(int position){
        if(position == 0 || position == 1){
            // Touch target ids sit at button id slots 48 and 49 for positions 0 and 1; the
            // listener is built with mode 0, where the vertical layout passes 1.
            touchTargets[position] = findViewById(LayoutIds.buttonIds[48 + position]);
            if(touchTargets[position] != null){
                touchTargets[position].setClickable(true);
                touchTargets[position].setOnTouchListener(new WaveTouchListener(this, position, 0));
            }
        }
    }
    @Override
    public final void setupDeckView(){
        // A missing wave view leaves waveView null and skips layer setup and the listener.
        WaveformViewBase wholeView = (WaveformViewBase)findViewById(LayoutIds.buttonIds[46]);
        waveView = wholeView;
        if (wholeView == null) {
            return;
        }
        wholeView.initLayers();
        WaveformViewBase view = waveView;
        // The layout change listener is given variant 1; the vertical layout passes 2.
        view.addOnLayoutChangeListener(new WaveViewLayoutChangeListener(1, WaveHorizontalLayout.this));
    }

    @Override
    public final void setWaveFlags(int position, boolean l, boolean redraw){
        // Realigned after the base class updates the flags, since the shift flag read in
        // alignPitchBend decides whether the wave offset is added.
        super.setWaveFlags(position, l, redraw);
        alignPitchBend(position);
    }

    // Centres the pitch bend layout over the waveform, shifted by the wave offset where enabled.
    public final void alignPitchBend(int index) {
        if (index == 0 || index == 1) {
            View pitchBendLayout = pitchBendLayouts[index];
            if (pitchBendLayout != null) {
                int pitchBendLayoutWidth = pitchBendLayout.getWidth();
                int waveWidth = getWaveWidth();
                // Both widths must be positive, so nothing moves before a layout pass has measured
                // the views.
                if (pitchBendLayoutWidth > 0 && waveWidth > 0) {
                    boolean shifted = false;
                    // Example: wave width 800 and pitch bend width 200 give a margin start of 300;
                    // with the deck's shift flag set, getWaveOffset is added, e.g. 300 + 40 = 340.
                    int marginStart = (waveWidth - pitchBendLayoutWidth) / 2;
                    if (index == 0 || index == 1) {
                        WaveformViewBase waveView = this.waveView;
                        if (waveView != null) {
                            shifted = waveView.shiftFlags[index];
                        }
                    }
                    if (shifted) {
                        marginStart += this.getWaveOffset();
                    }
                    // The pitch bend layout itself is moved only when DjState.isTempoZero() is
                    // true; otherwise its margin is left unchanged.
                    if (DjState.isTempoZero()) {
                        ViewGroup.LayoutParams layoutParams = this.pitchBendLayouts[index].getLayoutParams();
                        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(marginStart);
                            this.pitchBendLayouts[index].setLayoutParams(layoutParams);
                        }
                    }
                    View touchLayout;
                    if ((touchLayout = this.pitchBendLayouts[index].getTouchLayout()) != null) {
                        ViewGroup.LayoutParams layoutParams2 = touchLayout.getLayoutParams();
                        if (layoutParams2 != null && layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                            // When tempo is zero the touch layout starts touchInset before the
                            // computed margin, e.g. 300 - touchInset; otherwise its margin start
                            // is just minus touchInset.
                            int touchInset = t0_2.t(this.getContext(), 16, 16);
                            if (DjState.isTempoZero()) {
                                ((ViewGroup.MarginLayoutParams) layoutParams2).setMarginStart(marginStart + -touchInset);
                            } else {
                                ((ViewGroup.MarginLayoutParams) layoutParams2).setMarginStart(-touchInset);
                            }
                            touchLayout.setLayoutParams(layoutParams2);
                        }
                    }
                }
            }
        }
    }

    public WaveHorizontalLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
}
