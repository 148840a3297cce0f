/*
 * Draws the artwork overlay of a deck load in three phases. onDraw picks the phase by the first of
 * scale, angle and flash that is off its rest value (1, 270 and 0). The static apply methods let
 * animations outside the class drive the private setters. Each setter ignores updates once its
 * value is at rest, so a finished phase stays finished and drawing falls through to the next one.
 * reset returns all three values to rest and hides the view.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;

public class LoadView extends View {
    public boolean animationEnabled = true;
    public final RectF bounds = new RectF();
    public Bitmap bitmap = null;
    public float scale = 1.0f;
    public float angle = 270.0f;
    public final Path path = new Path();
    public float flash = 0.0f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts at rest and invisible until a load is staged.
        reset();
    }

    public static void applyScale(LoadView view, float scale) {
        view.setScale(scale);
    }

    public static void applyAngle(LoadView view, float angle) {
        view.setAngle(angle);
    }

    public static void applyFlash(LoadView view, float flash) {
        view.setFlash(flash);
    }

    private void setScale(float scale) {
        if (this.bitmap != null && this.scale != scale && this.scale != 1.0f) {
            this.scale = scale;
            // The value still updates while animation is disabled; only the redraw is skipped.
            if (this.animationEnabled) {
                invalidate();
            }
        }
    }

    private void setAngle(float angle) {
        if (this.bitmap != null && this.angle != angle && this.angle != 270.0f) {
            this.angle = angle;
            this.path.reset();
            this.path.moveTo(this.bounds.centerX(), this.bounds.centerY());
            // The wedge starts at angle and sweeps clockwise to 270, the top: at -90 it is a full
            // circle, at 90 the left half, and at 270 nothing.
            this.path.addArc(this.bounds, this.angle, 360.0f - (this.angle - -90.0f));
            this.path.lineTo(this.bounds.centerX(), this.bounds.centerY());
            if (this.animationEnabled) {
                invalidate();
            }
        }
    }

    private void setFlash(float flash) {
        if (this.bitmap != null && this.flash != flash && this.flash != 0.0f) {
            this.flash = flash;
            // SRC_IN with a white color whose alpha is flash paints the bitmap's shape white; a
            // flash of 0.5 gives alpha 127.
            this.paint.setColorFilter(new PorterDuffColorFilter(Color.argb((int) (this.flash * 255.0f), 255, 255, 255), PorterDuff.Mode.SRC_IN));
            if (this.animationEnabled) {
                invalidate();
            }
        }
    }

    public final synchronized void reset() {
        this.scale = 1.0f;
        this.angle = 270.0f;
        this.flash = 0.0f;
        startAnimation(new AnimationSet(true));
        setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.animationEnabled && this.bitmap != null) {
            if (this.scale != 1.0f) {
                // Scales about the bounds center, so the zoom grows from the middle of the bitmap.
                canvas.translate(this.bounds.centerX(), this.bounds.centerY());
                canvas.scale(this.scale, this.scale);
                canvas.translate(-this.bounds.centerX(), -this.bounds.centerY());
                canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top, null);
            } else if (this.angle != 270.0f) {
                canvas.clipPath(this.path);
                canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top, null);
            } else if (this.flash != 0.0f) {
                canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top, this.paint);
            }
        }
    }

    public void setLoadAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        if (!this.animationEnabled) {
            setVisibility(View.INVISIBLE);
        } else if (this.scale == 1.0f && this.angle == 270.0f && this.flash == 0.0f) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
