/*
 * Draws up to two icons over the parent's own drawing: the hot-cue icon in the top-right corner
 * while checked, and the loop icon right of centre while selected. setChecked redraws only when
 * the value changes, and setLoopColor tints the loop icon.
 */
package com.raldavia.WeDJ.gui.performance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.R;

import l.o_2;

import y.b_2;

public class PerfHotCueButton extends o_2 implements Checkable {
   public final Drawable hotCueIcon;
   public final Drawable loopIcon;
   public final int iconMargin;
   public boolean checked;

   public PerfHotCueButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      hotCueIcon = b_2.b(context, R.drawable.ic_hotcue_normal);
      loopIcon = b_2.b(context, R.drawable.ic_loop_active);
      iconMargin = t0_2.s(context, 5);
   }

   @Override
   public final boolean isChecked() {
      return checked;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int w;
      int h;
      int x;
      int y;
      if (checked) {
         // The hot-cue icon is square, sized to the smaller of a quarter of the height and its
         // intrinsic width, and inset by iconMargin from the top and right edges; w is reused for
         // the top inset.
         w = canvas.getHeight() / 4;
         Drawable icon = hotCueIcon;
         h = Math.min(w, icon.getIntrinsicWidth());
         x = canvas.getWidth() - (h + iconMargin);
         w = iconMargin;
         icon.setBounds(x, w, x + h, w + h);
         icon.draw(canvas);
      }
      if (isSelected()) {
         x = (int) getPaint().measureText("A");
         Drawable icon = loopIcon;
         w = icon.getIntrinsicWidth();
         h = icon.getIntrinsicHeight();
         // y is first the right edge of a centred box as wide as "A", and the icon is centred
         // between that edge and the right border. At width 200 with "A" 20 wide, the edge is 110
         // and the icon's centre is 155.
         y = canvas.getWidth() / 2 + x / 2;
         x = (canvas.getWidth() - y) / 2 + y - w / 2;
         y = canvas.getHeight() / 2 - h / 2;
         icon.setBounds(x, y, x + w, y + h);
         icon.draw(canvas);
      }
   }

   @Override
   public void setChecked(boolean isChecked) {
      if (checked != isChecked) {
         checked = isChecked;
         invalidate();
      }
   }

   public void setLoopColor(int color) {
      // SRC_IN keeps the icon's shape and replaces its colour with the given one.
      loopIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
   }

   @Override
   public final void toggle() {
      setChecked(!checked);
   }
}
