/*
 * Vertical variant of the deck base layout, mirroring the horizontal one with layout variant 2,
 * touch listener mode 1 and the wave view at button id slot 47. Instead of centring the pitch
 * bends itself, it attaches a MarginAdjustLayoutListener to each pitch bend touch layout's global
 * layout events.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.theme.LayoutIds;

import app.deck.listener.DeckBaseLayout;
import app.deck.listener.MarginAdjustLayoutListener;
import app.deck.listener.WaveTouchListener;

import app.deck.control.WaveformViewBase;

import listener.WaveViewLayoutChangeListener;

public class WaveVerticalLayout extends DeckBaseLayout {
    @Override
    public final void setupBaseViews(){
        // Positions 0 and 1 both get their performance buttons with layout variant 2.
        setupPerformanceButton(0, 2);
        setupPerformanceButton(1, 2);
    }

    @Override
    public final void setupTopControls(int position){
        setupTempoLayout(position, 2);
    }

    @Override
    public final void setupWaveSlots(int position){
        setupRangeLayout(position, 2);
    }

    @Override
    public final void setupWaveForm(int position){
        if(position == 0 || position == 1){
            // Same touch target id slots as the horizontal layout, 48 and 49, but the listener
            // gets mode 1.
            touchTargets[position] = findViewById(LayoutIds.buttonIds[48 + position]);
            if(touchTargets[position] != null){
                touchTargets[position].setClickable(true);
                touchTargets[position].setOnTouchListener(new WaveTouchListener(this, position, 1));
            }
        }
    }

    @Override
    public final void setupDeckView(){
        WaveformViewBase verticalWave = (WaveformViewBase)findViewById(LayoutIds.buttonIds[47]);
        waveView = verticalWave;
        // Without a vertical wave view, waveView stays null and no layers or listener are set up.
        if(verticalWave == null){
            return;
        }
        waveView.initLayers();
        WaveformViewBase view = waveView;
        view.addOnLayoutChangeListener(new WaveViewLayoutChangeListener(2, WaveVerticalLayout.this));
    }

    @Override
    public final void setupPitchBend(int position){
        super.setupPitchBend(position);
        PitchBendLayout layout = pitchBendLayouts[position];
        // Returns when the base class created no pitch bend layout at this position.
        if(layout == null){
            return;
        }
        PitchBendTouchLayout rotateBody = layout.getTouchLayout();
        // The listener is given this layout, the touch layout and 1, and is called after each
        // layout pass of the view tree.
        rotateBody.getViewTreeObserver().addOnGlobalLayoutListener(new MarginAdjustLayoutListener(this, rotateBody, 1));
    }

    public WaveVerticalLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
}
