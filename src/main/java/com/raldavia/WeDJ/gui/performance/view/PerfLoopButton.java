/*
 * Checkable button that keeps its own checked flag and redraws only when setChecked changes it;
 * all of its drawing comes from the parent class.
 */
package com.raldavia.WeDJ.gui.performance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.google.android.gms.internal.play_billing.t0_2;

import l.o_2;

public class PerfLoopButton extends o_2 implements Checkable {
   public boolean checked;

   public PerfLoopButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      t0_2.s(context, 5);
   }

   @Override
   public final boolean isChecked() {
      return checked;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      isSelected();
   }

   @Override
   public void setChecked(boolean isChecked) {
      // Setting the current value again neither changes the state nor invalidates.
      if (checked != isChecked) {
         checked = isChecked;
         invalidate();
      }
   }

   @Override
   public final void toggle() {
      setChecked(!checked);
   }
}
