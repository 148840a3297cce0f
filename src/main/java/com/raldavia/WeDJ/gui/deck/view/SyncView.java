/*
 * Draws a single stroked circle centred in the view, used as a pulse that startPulse shows and
 * reset hides. startPulse fixes the centre, starting radius, stroke and colour, then starts a
 * one-second ViewTransformAnimation with a SyncViewAnimationListener bound to this view. reset
 * sets the radius to endRadius, makes the paint fully transparent, replaces any running animation
 * and hides the view. Within this class only these two methods assign currentRadius, which onDraw
 * reads on every draw.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import app.deck.control.SyncViewAnimationListener;
import app.deck.control.ViewTransformAnimation;

public class SyncView extends View {
   public int color;
   public float alpha;
   public float startRadius;
   public float endRadius;
   public float centerX;
   public float centerY;
   public float currentRadius;
   public final Paint paint;

   public SyncView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.color = 0;
      this.alpha = 0.0F;
      this.startRadius = 0.0F;
      this.endRadius = 0.0F;
      this.centerX = 0.0F;
      this.centerY = 0.0F;
      this.currentRadius = 0.0F;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edge.
      this.paint = new Paint(1);
      // Runs reset here so a new view starts hidden and transparent, with radius 0 because
      // endRadius is still 0.
      this.reset();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      canvas.drawCircle(this.centerX, this.centerY, this.currentRadius, this.paint);
   }

   public final synchronized void startPulse(float strokeWidth, float startRadius, float endRadius, int color) {
      this.color = color;
      this.alpha = 0.5F;
      this.startRadius = startRadius;
      this.endRadius = endRadius;
      // Uses the current size, so calling this before layout leaves the centre at (0, 0).
      this.centerX = (float)this.getWidth() / 2.0F;
      this.centerY = (float)this.getHeight() / 2.0F;
      this.currentRadius = this.startRadius;
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(strokeWidth);
      // Halves the colour's own alpha and keeps its RGB; for example an alpha of 255 becomes (int)
      // 127.5 = 127.
      this.paint.setColor(Color.argb((int)((float)Color.alpha(this.color) * this.alpha), Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
      Animation pulse = new ViewTransformAnimation(this, 1);
      pulse.setDuration(1000L);
      pulse.setAnimationListener(new SyncViewAnimationListener(this));
      this.startAnimation(pulse);
      this.setVisibility(View.VISIBLE);
   }

   public final synchronized void reset() {
      this.currentRadius = this.endRadius;
      this.paint.setColor(Color.argb((int)((float)Color.alpha(this.color) * 0.0F), Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
      // An empty AnimationSet replaces any pulse still running, so it stops changing the view.
      this.startAnimation(new AnimationSet(true));
      this.setVisibility(View.INVISIBLE);
   }
}
