/*
 * Drives one deck's jog wheel view: it tints four source bitmaps in the deck color, turns touch
 * points into angular speed for the native engine, and stages the artwork load animation. On the
 * first touch, onJogTouch marks the jog as touched and tells the engine. On each later call it
 * measures the angle around the view center and sends a speed computed from the change since the
 * previous sample. setJogArtworkBitmap clears state through resetJog, then either shows the
 * artwork at once or runs a zoom, rotate and flash sequence on the LoadView. Bitmaps in all three
 * arrays are owned here and recycled by resetJog, releaseTinted and releaseAll.
 */
package com.raldavia.WeDJ.gui.deck.view;

import app.insets.JogViewOwner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.util.Preconditions;

import app.theme.DeckUtils;

import app.deck.control.JogAnimationListener;
import app.deck.control.JogSpeedResetTask;
import app.deck.control.LoadViewAnimation;

public class JogView extends FrameLayout {
    public static final int IDLE = 0;
    public int layout = -1;
    /**
     * Mode 1 is the only mode in which setJogOnClickListener makes the jog button clickable.
     */
    public int mode = -1;
    public int deckIndex = -1;
    public ImageView topImage = null;
    public ImageView middleImage = null;
    public ImageView touchOverlay = null;
    public ImageView artworkImage = null;
    public LoadView loadView = null;
    public View jogButton = null;
    public TextView labelPrimary = null;
    public TextView labelSecondary = null;
    /**
     * Source artwork by slot: 0 for the top image, 1 for the middle image, 2 for the touch overlay
     * when idle and 3 for the touch overlay while touching; tintedBitmaps keeps the deck-colored
     * copies in the same slots.
     */
    public final Bitmap[] sourceBitmaps = new Bitmap[]{null, null, null, null};
    public final Bitmap[] tintedBitmaps = new Bitmap[]{null, null, null, null};
    /**
     * Copies of the deck artwork (slot 0) and its overlay (slot 1), taken in setJogArtworkBitmap.
     */
    public final Bitmap[] artworkBitmaps = new Bitmap[]{null, null};
    /**
     * Color the tinted bitmaps were last built with; applyTint rebuilds them only when the deck
     * color differs.
     */
    public int jogColor = 0;
    public double jogAngle = 0.0d;
    public double jogSpeed = 0.0d;
    public boolean touching = false;
    /**
     * Angle and time in ms of the previous touch sample; a lastTime of 0 means there is none, so
     * the next sample only records a baseline.
     */
    public double lastAngle = 0.0d;
    public double lastTime = 0.0d;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loaded = false;
    public int beatCount = -1;
    public float angle = 0.0f;
    public float lastScale = Float.MIN_VALUE;
    public float lastAlpha = Float.MIN_VALUE;
    // Squared radii of the touchable ring, set by JogLayout; a touch between them moves the jog.
    public double innerRadiusSquared = 0.0d;
    public double outerRadiusSquared = 0.0d;

    public JogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps an angle in radians into 0..2π by whole turns, e.g. -0.5 becomes about 5.783 and 7.0
     * becomes about 0.717; exactly 2π is left as it is.
     */
    public static double normalizeAngle(double rad) {
        while (rad > 6.283185307179586d) {
            rad -= 6.283185307179586d;
        }
        while (rad < 0.0d) {
            rad += 6.283185307179586d;
        }
        return rad;
    }

    public final void releaseAll() {
        // Order matters: artwork and animations are cleared first, and the source bitmaps are
        // recycled last because applyTint reads them.
        resetJog();
        releaseTinted();
        for (int n = 0; n < 4; n++) {
            if (!(this.sourceBitmaps[n] == null || this.sourceBitmaps[n].isRecycled())) {
                this.sourceBitmaps[n].recycle();
            }
            this.sourceBitmaps[n] = null;
        }
    }

    public final void resetJog() {
        // Uses the same monitor as the synchronized animation methods, so a reset cannot
        // interleave with animateScale.
        synchronized (this) {
            resetAnimation(this.topImage);
            resetAnimation(this.middleImage);
            resetAnimation(this.touchOverlay);
        }
        if (this.loadView != null) {
            this.loadView.reset();
        }
        for (int n = 0; n < 2; n++) {
            if (!(this.artworkBitmaps[n] == null || this.artworkBitmaps[n].isRecycled())) {
                this.artworkBitmaps[n].recycle();
            }
            this.artworkBitmaps[n] = null;
        }
        this.loaded = false;
        this.beatCount = -1;
    }

    public final void updateBeatCount() {
        // The beat count is read at the deck's current playing time; an unloaded deck gets -1 and
        // loaded false, the same values resetJog sets.
        if (DJSystemFunctionIO.isLoaded(this.deckIndex)) {
            this.loaded = true;
            this.beatCount = DJSystemFunctionIO.getBeatCount(this.deckIndex, DJSystemFunctionIO.getPlayingTime(this.deckIndex), null);
            return;
        }
        this.loaded = false;
        this.beatCount = -1;
    }

    public final void releaseTinted() {
        for (int n = 0; n < 4; n++) {
            if (!(this.tintedBitmaps[n] == null || this.tintedBitmaps[n].isRecycled())) {
                this.tintedBitmaps[n].recycle();
            }
            this.tintedBitmaps[n] = null;
        }
    }

    /**
     * Each slot is drawn through a SRC_IN color filter, which keeps the source's alpha and
     * replaces its color with the deck color; all four source bitmaps must be loaded before the
     * first rebuild.
     */
    public final void applyTint() {
        int newColor = DeckUtils.getDeckColor(this.deckIndex);
        if (this.jogColor != newColor) {
            this.jogColor = newColor;
            releaseTinted();
            for (int n = 0; n < 4; n++) {
                Bitmap bitmap = this.sourceBitmaps[n];
                Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tinted);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                this.tintedBitmaps[n] = tinted;
            }
            if (this.topImage != null) {
                this.topImage.setImageBitmap(this.tintedBitmaps[0]);
            }
            if (this.middleImage != null) {
                this.middleImage.setImageBitmap(this.tintedBitmaps[1]);
            }
            if (this.touchOverlay != null) {
                // The overlay takes slot 3 or slot 2 by the current touch state, so a color change
                // during a touch keeps the pressed look.
                this.touchOverlay.setImageBitmap(this.touching ? this.tintedBitmaps[3] : this.tintedBitmaps[2]);
            }
        }
    }

    public final void onJogTouch(int x, int y) {
        // The first call after a release only marks the touch and tells the engine; it sends no
        // speed.
        if (!this.touching) {
            this.touching = true;
            if (this.touchOverlay != null) {
                this.touchOverlay.setImageBitmap(this.tintedBitmaps[3]);
            }
            DJSystemFunctionIO.touchJog(this.deckIndex);
        } else if (this.touching) {
            // atan2 of the offset from the touch point to the view center, wrapped into 0..2π.
            double angle = normalizeAngle(Math.atan2(((double) getHeight()) / 2.0d - ((double) y), ((double) getWidth()) / 2.0d - ((double) x)));
            double time = (double) System.currentTimeMillis();
            // Skips the speed step on the first sample and when the clock has not moved forward,
            // which would divide by zero or by a negative span.
            if (!(this.lastTime == 0.0d || time <= this.lastTime)) {
                // E.g. moving from 0.1 to 6.2 rad gives a wrapped difference of 6.1, which the
                // next step turns into about -0.18, a small backward turn.
                double angleDiff = normalizeAngle(angle - this.lastAngle);
                // Take the shorter direction of rotation
                if (angleDiff > 3.141592653589793d) {
                    angleDiff -= 6.283185307179586d;
                }
                // Speed is the angle change divided by the elapsed ms times a fixed factor; 0.1
                // rad over 10 ms gives about 2.89.
                double speed = angleDiff / ((time - this.lastTime) * 0.003455751918948773d);
                DJSystemFunctionIO.setJogSpeed(this.deckIndex, (float) speed);
                if (speed != 0.0d) {
                    // Each nonzero speed schedules a JogSpeedResetTask 100 ms later with this
                    // angle; a zero speed instead clears the baseline, so the next sample starts
                    // afresh.
                    this.handler.postDelayed(new JogSpeedResetTask(this, angle), 100);
                } else {
                    angle = 0.0d;
                    time = 0.0d;
                }
            }
            this.lastAngle = angle;
            this.lastTime = time;
        }
    }

    public final synchronized void animateScale(View view, float scale, float startScale) {
        if (view != null) {
            // Pivot type 1 is relative to the view itself, so both scales center on the view; the
            // first step lasts 20 ms, and the second starts at 20 ms and runs for 500 ms.
            Animation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(20);
            Animation animation = new ScaleAnimation(1.0f, startScale, 1.0f, startScale, 1, 0.5f, 1, 0.5f);
            animation.setStartOffset(20);
            animation.setDuration(500);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scaleAnimation);
            set.addAnimation(animation);
            view.startAnimation(set);
        }
    }

    public final synchronized void resetAnimation(View view) {
        if (view != null) {
            // Starting an empty set replaces whatever animation the view was running.
            view.startAnimation(new AnimationSet(true));
        }
    }

    public void setJogArtworkBitmap(boolean animate) {
        resetJog();
        Preconditions.check(Preconditions.isValidIndex(this.deckIndex, DeckUtils.artworks.length));
        // Mutable ARGB_8888 copies are taken so resetJog can recycle them without touching the
        // bitmaps held in the DeckUtils arrays.
        this.artworkBitmaps[0] = DeckUtils.artworks[this.deckIndex].copy(Bitmap.Config.ARGB_8888, true);
        Preconditions.check(Preconditions.isValidIndex(this.deckIndex, DeckUtils.artworkOverlays.length));
        this.artworkBitmaps[1] = DeckUtils.artworkOverlays[this.deckIndex].copy(Bitmap.Config.ARGB_8888, true);
        // Without animation the artwork appears at once and the jog button is hidden.
        if (!animate) {
            if (this.artworkImage != null) {
                this.artworkImage.setImageBitmap(this.artworkBitmaps[0]);
            }
            if (this.jogButton != null) {
                this.jogButton.setVisibility(View.INVISIBLE);
            }
        } else if (this.loadView != null && DjState.isDisplayZero()) {
            if (this.jogButton != null) {
                this.jogButton.setVisibility(View.VISIBLE);
            }
            if (this.artworkImage != null) {
                // The artwork image is blanked so that only the LoadView shows during the
                // sequence.
                this.artworkImage.setImageBitmap(null);
            }
            LoadView loadView = this.loadView;
            Bitmap bitmap = this.artworkBitmaps[1];
            JogViewOwner listener = new JogViewOwner(22, this);
            // Locks the LoadView, the same monitor as its synchronized reset, while its fields are
            // staged.
            synchronized (loadView) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The bounds center the overlay bitmap in the LoadView, so the view must already
                // be laid out for getWidth and getHeight to give real sizes.
                loadView.bounds.left = (((float) loadView.getWidth()) - ((float) w)) / 2.0f;
                loadView.bounds.top = (((float) loadView.getHeight()) - ((float) h)) / 2.0f;
                loadView.bounds.right = loadView.bounds.left + ((float) w);
                loadView.bounds.bottom = loadView.bounds.top + ((float) h);
                loadView.bitmap = bitmap;
                // A scale of 0 is off its rest value of 1, so LoadView draws the zoom phase first;
                // an angle of -90 gives a full 360-degree sweep for the later rotate phase.
                loadView.scale = 0.0f;
                loadView.angle = -90.0f;
                loadView.path.reset();
                loadView.path.moveTo(loadView.bounds.centerX(), loadView.bounds.centerY());
                loadView.path.addArc(loadView.bounds, loadView.angle, 360.0f - (loadView.angle - -90.0f));
                loadView.path.lineTo(loadView.bounds.centerX(), loadView.bounds.centerY());
                loadView.flash = 0.5f;
                loadView.paint.setColorFilter(new PorterDuffColorFilter(Color.argb((int) (loadView.flash * 255.0f), 255, 255, 255), PorterDuff.Mode.SRC_IN));
                // The three phases run back to back: zoom from 0 to 500 ms, rotate from 500 to
                // 1850 ms and flash from 1850 to 2850 ms, each reporting to the same JogViewOwner
                // through its own listener index.
                LoadViewAnimation zoom = new LoadViewAnimation(loadView, 2);
                zoom.setDuration(500);
                LoadViewAnimation rotate = new LoadViewAnimation(loadView, 0);
                rotate.setStartOffset(500);
                rotate.setDuration(1350);
                LoadViewAnimation flash = new LoadViewAnimation(loadView, 1);
                flash.setStartOffset(1850);
                flash.setDuration(1000);
                zoom.setAnimationListener(new JogAnimationListener(listener, 0));
                rotate.setAnimationListener(new JogAnimationListener(listener, 1));
                flash.setAnimationListener(new JogAnimationListener(listener, 2));
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(zoom);
                set.addAnimation(rotate);
                set.addAnimation(flash);
                loadView.startAnimation(set);
                // When load animations are turned off, the view is not made visible.
                if (loadView.animationEnabled) {
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (this.jogButton != null) {
                this.jogButton.setVisibility(View.VISIBLE);
            }
            if (this.artworkImage != null) {
                this.artworkImage.setImageBitmap(this.artworkBitmaps[0]);
            }
            this.loaded = true;
        }
    }

    public void setJogArtworkBitmapAnimationEnabled(boolean enabled) {
        if (this.loadView != null) {
            this.loadView.setLoadAnimationEnabled(enabled);
        }
    }

    public void setJogOnClickListener(OnClickListener listener) {
        // Clicks are wired only in mode 1; in other modes the listener is dropped.
        if (this.jogButton != null && this.mode == 1) {
            this.jogButton.setClickable(true);
            this.jogButton.setOnClickListener(listener);
        }
    }

    public void setJogSelected(boolean selected) {
        if (this.jogButton != null) {
            this.jogButton.setSelected(selected);
        }
    }
}
