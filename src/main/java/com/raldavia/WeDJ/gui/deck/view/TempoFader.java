/*
 * Overlays up to three marker bitmaps on a RotatableSeekBar held in the public seekBar field, and
 * maps a signed tempo position onto that bar's progress. onDraw chooses a column to the left or
 * right of the layout's centre from leftState, rightState, direction and mode, then draws the
 * bitmaps at the top, middle and bottom of the thumb's travel. Nothing is drawn and no position is
 * set while seekBar is null, and the layout neither handles nor intercepts touches itself.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;

public class TempoFader extends LinearLayout {
   public int direction = -1;
   public int leftState = -1;
   public int rightState = -1;
   public int mode = -1;
   public RotatableSeekBar seekBar = null;
   public Bitmap centerBitmap = null;
   public Bitmap bottomBitmap = null;
   public Bitmap topBitmap = null;

   public TempoFader(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      RotatableSeekBar seekBar = this.seekBar;
      if (seekBar != null) {
         float thumbOffset = (float)seekBar.getThumbOffset();
         float gap = (float)this.getWidth() / 2.0F;
         float x;
         // Both states at 1 choose a side from direction, with 1 meaning right. Otherwise mode 0
         // without rightState 1 gives left, rightState 1 or mode 1 gives right, and any other
         // combination returns without drawing.
         if (this.leftState == 1 && this.rightState == 1) {
            if (this.direction == 1) {
               x = thumbOffset - (float)0 + gap;
            } else {
               x = gap - (thumbOffset - (float)0);
            }
         } else if (this.rightState != 1 && this.mode == 0) {
            x = gap - (thumbOffset - (float)0);
         } else {
            if (this.rightState != 1 && this.mode != 1) {
               return;
            }

            x = thumbOffset - (float)0 + gap;
         }

         // Insetting by thumbOffset places the markers at the thumb centre's end positions rather
         // than at the bar edges.
         float top = (float)this.seekBar.getTop() + thumbOffset;
         float bottom = (float)this.seekBar.getBottom() - thumbOffset;
         float center = (top + bottom) / 2.0F;
         if (this.centerBitmap != null) {
            canvas.drawBitmap(this.centerBitmap, x - (float)this.centerBitmap.getWidth() / 2.0F, center - (float)this.centerBitmap.getHeight() / 2.0F, null);
         }

         if (this.topBitmap != null) {
            canvas.drawBitmap(this.topBitmap, x - (float)this.topBitmap.getWidth() / 2.0F, top - (float)this.topBitmap.getHeight() / 2.0F, null);
         }

         if (this.bottomBitmap != null) {
            canvas.drawBitmap(this.bottomBitmap, x - (float)this.bottomBitmap.getWidth() / 2.0F, bottom - (float)this.bottomBitmap.getHeight() / 2.0F, null);
         }
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Returning false from both touch methods leaves touches to the children, including the seek
      // bar.
      return false;
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return false;
   }

   public void setTempoFaderPos(float pos) {
      RotatableSeekBar seekBar = this.seekBar;
      if (seekBar != null) {
         // Negative positions reverse the bar. The progress calculation below depends on
         // isReversed returning the value just set.
         seekBar.setReverced(pos < 0.0F);
         // Either branch gives |pos| = 1 a progress of 0 and pos = 0 a progress of max/2. With max
         // 100, pos -0.5 is reversed and gives (0.5 × 100) / 2 = 25, and pos 0.5 also gives 25.
         int progress = this.seekBar.isReversed() ? (int)((pos + 1.0F) * (float)this.seekBar.getMax() / (float)2) : (int)(((float)1 - pos) * (float)this.seekBar.getMax() / (float)2);
         this.seekBar.setProgress(progress);
      }

   }
}
