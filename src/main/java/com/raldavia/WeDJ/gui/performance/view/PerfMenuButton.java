/*
 * Button that draws its text centred itself, without calling the parent's onDraw. While
 * isChecked() is true, it also draws checkIcon left of the text, separated by iconPadding and
 * centred vertically.
 */
package com.raldavia.WeDJ.gui.performance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.R;

import l.q_2;

import y.b_2;

public class PerfMenuButton extends q_2 {
   public final Drawable checkIcon;
   public final int iconPadding;

   public PerfMenuButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      checkIcon = b_2.b(context, R.drawable.ic_loop_normal);
      iconPadding = t0_2.s(context, 5);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      int w = canvas.getWidth();
      int h = canvas.getHeight();
      float hw = w / 2;
      float hh = h / 2;
      Paint textPaint = getPaint();

      float textWidth = textPaint.measureText(getText().toString());
      float tx = hw - textWidth / 2f;

      float descent = textPaint.descent();
      // Places the baseline so the text box is centred: with ascent -20 and descent 5, the
      // baseline is 7.5 below the middle.
      float ty = hh - (textPaint.ascent() + descent) / 2f;

      if (isChecked()) {
         Drawable drawable = checkIcon;
         int w1 = drawable.getIntrinsicWidth();
         int h1 = drawable.getIntrinsicHeight();
         int left = (int) tx - (iconPadding + w1);
         int top = (int) hh - h1 / 2;
         drawable.setBounds(left, top, left + w1, top + h1);
         drawable.draw(canvas);
      }

      // The text is drawn straight from the paint, so the paint is first given the text colour for
      // the current state.
      textPaint.setColor(getCurrentTextColor());
      canvas.drawText(getText().toString(), tx, ty, textPaint);
   }
}
