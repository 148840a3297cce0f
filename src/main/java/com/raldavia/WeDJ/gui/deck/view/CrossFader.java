/*
 * Hosts the crossfader seek bar, draws a thin center mark over itself and paints the bar in the
 * two deck colors. When a deck's color changes, setCrossFaderColor rebuilds one progress layer and
 * then restores the fader position through setCrossFaderPos. setCrossFaderPos maps a position onto
 * seek bar progress and honors a reversed bar. The seekBar field is assigned from outside after
 * construction, and both methods skip their seek bar work while it is null.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;

import app.theme.DeckUtils;

public class CrossFader extends LinearLayout {
    public int deckIndex = -1;
    public int side = -1;
    public RotatableSeekBar seekBar = null;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last applied color for each deck, index 0 or 1; a repeat call with the same color returns
     * early without touching the drawable.
     */
    public final int[] colors = new int[]{0, 0};

    public CrossFader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The mark is centered in the view, 2 scaled dp wide and 56 dp tall.
        float centerWidth = DeckUtils.scaledDpToPx(getContext(), 2, 2.0f);
        float centerHeight = DeckUtils.dpToPx(getContext(), 56);
        float left = width / 2.0f;
        float top = height / 2.0f;
        canvas.drawRect(left - (centerWidth / 2.0f), top - (centerHeight / 2.0f), left + (centerWidth / 2.0f), top + (centerHeight / 2.0f), this.paint);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches go to child views such as the seek bar; onTouchEvent
        // likewise leaves any touch that reaches the layout unconsumed.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setCrossFaderColor(int deck) {
        if (deck == 0 || deck == 1) {
            int newColor = DeckUtils.getDeckColor(deck);
            if (this.colors[deck] == newColor) {
                return;
            }
            this.colors[deck] = newColor;
            if (this.seekBar != null) {
                // Both progress values are zeroed first so that the values set at the end are real
                // changes and the new clip layers get their levels.
                this.seekBar.setProgress(0);
                this.seekBar.setSecondaryProgress(0);
                // Deck 0 colors the secondary progress layer and deck 1 the progress layer;
                // secondary progress is held at max, so deck 0's color spans the whole track while
                // deck 1's color runs from the start edge up to the current progress.
                int[] progressLayerIds = new int[]{android.R.id.secondaryProgress, android.R.id.progress};
                float r = DeckUtils.dpToPx(getContext(), 7) / 2.0f;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(r);
                drawable.setColor(newColor);
                // Clips horizontally (orientation 1) from the start edge, so the visible fill
                // grows with the drawable level.
                ClipDrawable progressDrawable = new ClipDrawable(drawable, Gravity.START, 1);
                Drawable layerDrawable = this.seekBar.getProgressDrawable();
                if (layerDrawable instanceof LayerDrawable) {
                    ((LayerDrawable) layerDrawable).setDrawableByLayerId(progressLayerIds[deck], progressDrawable);
                } else {
                    // With no layered drawable to edit, both layers start in this deck's color;
                    // the other deck's later call replaces its own layer by id.
                    ClipDrawable[] cliparray = new ClipDrawable[]{progressDrawable, progressDrawable};
                    LayerDrawable newDrawable = new LayerDrawable(cliparray);
                    newDrawable.setId(0, android.R.id.secondaryProgress);
                    newDrawable.setId(1, android.R.id.progress);
                    this.seekBar.setProgressDrawable(newDrawable);
                }
                this.seekBar.setSecondaryProgress(this.seekBar.getMax());
                setCrossFaderPos(DeckUtils.getFaderPosition(2));
            }
        }
    }

    /**
     * Maps pos linearly onto 0..max: with max 100, pos -1 gives 0, pos 0 gives 50 and pos 0.5
     * gives 75, while on a reversed bar pos 0.5 gives 25.
     */
    public void setCrossFaderPos(float pos) {
        if (this.seekBar == null) {
            return;
        }
        int progress;
        if (this.seekBar.isReversed()) {
            progress = (int) ((1.0f - pos) * this.seekBar.getMax() / 2.0f);
        } else {
            progress = (int) ((pos + 1.0f) * this.seekBar.getMax() / 2.0f);
        }
        this.seekBar.setProgress(progress);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        this.seekBar.setEnabled(isEnabled);
    }
}
