/*
 * Wires a deck's tempo controls: two buttons and a vertical tempo fader found among this layout's
 * children. bind must run first. It stores the model, theme, slot and side indexes and looks the
 * children up through LayoutIds.buttonIds. It then attaches touch and seek listeners that receive
 * this layout or the fader, and builds the fader's thumb, layered track drawable and bitmaps.
 * Until bind has found a control its field stays null, and later calls skip it. After that,
 * updateTempo refreshes the value button's text and colour and the image button's picture,
 * setTempoFaderPos forwards positions to the fader, and cancelTouches pushes cancel events into
 * all three controls.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;
import com.raldavia.WeDJ.gui.deck.view.TempoFader;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import java.util.Locale;

import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.ThemeColors;

import app.deck.listener.TempoDownTouchListener;
import app.deck.listener.TempoUpTouchListener;

import app.deck.control.TempoFaderSeekListener;
import app.deck.control.TempoFaderTouchListener;

public class TempoLayout extends LinearLayout {
    public TempoFader fader;
    public DeckButton valueButton;
    public DeckImageButton imageButton;

    /**
     * Starts at 0, so an updateTempo call with value 0 before any other value leaves the button
     * text untouched; only the image button is refreshed.
     */
    public int tempoValue = 0;
    public int model;
    public int theme;
    public int slot;
    public int side;

    /**
     * -1 marks the four indexes, and null marks the controls, as unbound until bind fills them.
     */
    public TempoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.model = -1;
        this.theme = -1;
        this.slot = -1;
        this.side = -1;
        this.fader = null;
        this.valueButton = null;
        this.imageButton = null;
    }

    /**
     * Needs the layout's children to be inflated already, because every control is found with
     * findViewById; a missing child is skipped and its field stays null. Both buttons get the same
     * background overlay, picked by model and theme, and each touch listener receives this layout.
     */
    public final void bind(int model, int theme, int slot, int side) {
        this.model = model;
        this.theme = theme;
        this.slot = slot;
        this.side = side;

        this.valueButton = (DeckButton) findViewById(LayoutIds.buttonIds[62]);
        if (this.valueButton != null) {
            this.valueButton.setButtonBackgroundImage(LayoutIds.overlayIds[this.model][this.theme][0]);
            this.valueButton.setOnTouchListener(new TempoUpTouchListener(this));
        }

        this.imageButton = (DeckImageButton) findViewById(LayoutIds.buttonIds[63]);
        if (this.imageButton != null) {
            this.imageButton.setButtonBackgroundImage(LayoutIds.overlayIds[this.model][this.theme][0]);
            this.imageButton.setOnTouchListener(new TempoDownTouchListener(this));
        }

        this.fader = (TempoFader) findViewById(LayoutIds.buttonIds[64]);
        TempoFader fader = this.fader;
        if (fader != null) {
            // The fader gets the four bind arguments in order, so its direction and leftState
            // equal model and theme, and the overlay lookups below read the same table row as the
            // buttons do.
            int direction = this.model;
            int leftState = this.theme;
            int rightState = this.slot;
            int mode = this.side;

            fader.direction = direction;
            fader.leftState = leftState;
            fader.rightState = rightState;
            fader.mode = mode;

            RotatableSeekBar seekBar = (RotatableSeekBar) fader.findViewById(LayoutIds.buttonIds[65]);
            fader.seekBar = seekBar;

            if (seekBar != null) {
                seekBar.setVertical(true);
                // The value 38 goes through DeckUtils.dpToPx for the fader's context and is
                // truncated to an int before being stored next to requireThumbTouch on the seek
                // bar.
                int touchSlop = (int) DeckUtils.dpToPx(fader.getContext(), 38);
                fader.seekBar.requireThumbTouch = true;
                fader.seekBar.thumbTouchSlop = touchSlop;

                fader.seekBar.setOnSeekBarChangeListener(new TempoFaderSeekListener(fader));
                fader.seekBar.setOnTouchListener(new TempoFaderTouchListener(fader));

                if (fader.seekBar != null) {
                    Bitmap bitmap = DeckUtils.loadBitmap(fader.getContext(), LayoutIds.overlayIds[fader.direction][fader.leftState][73]);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(fader.getResources(), bitmap);
                    fader.seekBar.setThumb(bitmapDrawable);
                    // With split track off, the track is not cut open around the thumb.
                    fader.seekBar.setSplitTrack(false);
                }

                if (fader.seekBar != null) {
                    // The corner radius is half of what dpToPx returns for 5, e.g. 10 px gives 5
                    // px, and the stroke width comes from scaledDpToPx with a factor of 2. Both
                    // shapes share radius and stroke width; the progress shape's stroke is
                    // transparent, so only its fill, taken from purplePair by theme, shows.
                    float fCornerRadius = (float) (DeckUtils.dpToPx(fader.getContext(), 5)) / 2.0f;
                    int widthPx = (int) DeckUtils.scaledDpToPx(fader.getContext(), 2, 2.0f);

                    GradientDrawable bgShape = new GradientDrawable();
                    bgShape.setCornerRadius(fCornerRadius);
                    bgShape.setStroke(widthPx, ThemeColors.gray);
                    bgShape.setColor(ThemeColors.blackMid);
                    // Orientation 1 is ClipDrawable.HORIZONTAL, so the visible part grows from the
                    // start edge as the drawable's level rises from 0 to 10000.
                    ClipDrawable bgClip = new ClipDrawable(bgShape, Gravity.START, 1);

                    GradientDrawable progressShape = new GradientDrawable();
                    progressShape.setCornerRadius(fCornerRadius);
                    progressShape.setStroke(widthPx, Color.TRANSPARENT);
                    progressShape.setColor(ThemeColors.purplePair[fader.leftState]);
                    ClipDrawable progressClip = new ClipDrawable(progressShape, Gravity.START, 1);

                    // An existing layer list keeps its structure and only its three id-tagged
                    // layers are swapped. Otherwise a new list is built whose order (background,
                    // secondaryProgress, progress) is also the draw order, last on top.
                    // ProgressBar drives the clip levels through these ids, so each id must sit on
                    // its layer.
                    Drawable existingProgress = fader.seekBar.getProgressDrawable();
                    if (existingProgress instanceof LayerDrawable) {
                        LayerDrawable layerDrawable = (LayerDrawable) existingProgress;
                        layerDrawable.setDrawableByLayerId(android.R.id.background, bgShape);
                        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, progressClip);
                        layerDrawable.setDrawableByLayerId(android.R.id.progress, bgClip);
                    } else {
                        LayerDrawable newLayer = new LayerDrawable(new Drawable[]{bgShape, progressClip, bgClip});
                        newLayer.setId(0, android.R.id.background);
                        newLayer.setId(1, android.R.id.secondaryProgress);
                        newLayer.setId(2, android.R.id.progress);
                        fader.seekBar.setProgressDrawable(newLayer);
                    }

                    // The secondary progress is pinned at half the range, e.g. max 100 gives 50,
                    // so that layer's clip always shows half the track. The starting position then
                    // comes from DeckUtils.getFaderPosition for the fader's mode.
                    fader.seekBar.setSecondaryProgress(fader.seekBar.getMax() / 2);
                    fader.setTempoFaderPos(DeckUtils.getFaderPosition(fader.mode));
                }

                // The int cast truncates before doubling, so if dpToPx returns 9.0 for 6, the
                // radius is 4 and the bitmap 8 by 8; the diameter is therefore always even.
                int radius = (int) (DeckUtils.dpToPx(fader.getContext(), 6) / 2.0f);
                int diameter = radius * 2;
                fader.centerBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(fader.centerBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.argb(255, 88, 88, 88));
                // Using the radius as both centre and radius makes the grey circle touch all four
                // bitmap edges.
                float center = radius;
                canvas.drawCircle(center, center, center, paint);

                fader.bottomBitmap = DeckUtils.loadBitmap(fader.getContext(), LayoutIds.overlayIds[fader.direction][fader.leftState][69]);
                fader.topBitmap = DeckUtils.loadBitmap(fader.getContext(), LayoutIds.overlayIds[fader.direction][fader.leftState][70]);

                // Clearing the will-not-draw flag lets the fader's own onDraw run, and invalidate
                // asks for a redraw now that the bitmaps are set.
                fader.setWillNotDraw(false);
                fader.invalidate();
            }
        }
    }

    // Sends a cancel event so that no control stays in a pressed state
    public final void cancelTouches() {
        // The coordinates -1,-1 fall outside every control. This
        // one event is shared by both buttons.
        MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0);
        DeckButton deckButton = this.valueButton;
        if (deckButton != null) {
            deckButton.onTouchEvent(motionEvent);
        }

        DeckImageButton deckImageButton = this.imageButton;
        if (deckImageButton != null) {
            deckImageButton.onTouchEvent(motionEvent);
        }

        TempoFader tempoFader = this.fader;
        if (tempoFader != null) {
            // The seek bar gets a fresh cancel event that is recycled right after use. The shared
            // button event is recycled only at the end, after both buttons have read it.
            MotionEvent cancelEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0);
            RotatableSeekBar seekBar = tempoFader.seekBar;
            if (seekBar != null) {
                seekBar.onTouchEvent(cancelEvent);
            }
            cancelEvent.recycle();
        }
        motionEvent.recycle();
    }

    /**
     * Text and colour change only when the value differs from the stored one, but the image button
     * is set on every call because maxTempo can change on its own. Values 6, 10 and 100 each get
     * their own colour and any other value a light grey; e.g. 8 shows "±8" in grey and 100 shows
     * "WIDE" in red.
     */
    public final void updateTempo(int tempoValue, boolean maxTempo) {
        if (this.tempoValue != tempoValue) {
            this.tempoValue = tempoValue;
            if (this.valueButton != null) {
                if (tempoValue == 6) {
                    this.valueButton.setTextColor(Color.argb(255, 78, 245, 78));
                } else if (tempoValue == 10) {
                    this.valueButton.setTextColor(Color.argb(255, 255, 66, 110));
                } else if (tempoValue == 100) {
                    this.valueButton.setTextColor(Color.argb(255, 255, 0, 0));
                } else {
                    this.valueButton.setTextColor(Color.argb(255, 230, 230, 230));
                }

                if (tempoValue != 100) {
                    // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
                    this.valueButton.setText("\u00B1" + String.format(Locale.ENGLISH, "%d", Integer.valueOf(tempoValue)));
                } else {
                    this.valueButton.setText("WIDE");
                }
            }
        }

        if (this.imageButton != null) {
            // Overlay column 72 is used when maxTempo is true and 71 otherwise, from the same
            // model and theme row as the button backgrounds.
            this.imageButton.setButtonImage(LayoutIds.overlayIds[this.model][this.theme][maxTempo ? 72 : 71]);
        }
    }

    /**
     * Does nothing until bind has found a fader.
     */
    public void setTempoFaderPos(float fValue) {
        if (this.fader != null) {
            TempoFader tempoFader = this.fader;
            if (tempoFader != null) {
                tempoFader.setTempoFaderPos(fValue);
            }
        }
    }
}
