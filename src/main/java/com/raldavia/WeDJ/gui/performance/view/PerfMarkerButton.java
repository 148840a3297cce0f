/*
 * Button that draws its own text over the parent's drawing, wrapped and centred by a StaticLayout
 * in four fifths of its width, and while checked a ▼ marker near the bottom. The text is held in
 * its own field and is never null, and each setter redraws only when its value changes.
 */
package com.raldavia.WeDJ.gui.performance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Checkable;

import l.o_2;

public class PerfMarkerButton extends o_2 implements Checkable {
   /**
    * The drawn text; getText returns this field, not the parent's.
    */
   public String text = "";
   public boolean checked;
   public int markerColor;
   @Override
   public String getText()
   {
      return text;
   }

   public PerfMarkerButton(Context context, AttributeSet attrs) {

      super(context, attrs);
   }

   @Override
   public final boolean isChecked() {
      return checked;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int width = canvas.getWidth();
      int height = canvas.getHeight();
      float centerX = width / 2;
      float centerY = height / 2;
      TextPaint textPaint = getPaint();

      StaticLayout layout = new StaticLayout(text, textPaint, width * 4 / 5, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
      float textLeft = centerX - layout.getWidth() / 2;
      float textTop = centerY - layout.getHeight() / 2;
      if (checked) {
         float markerX = centerX - textPaint.measureText("▼") / 2.0F;
         // The marker baseline sits one sixth of the height above the bottom. With height 120 the
         // baseline is at 100, and with ascent -15 the marker's top is 85, so a 60-high layout
         // that starts at 30 ends at 90 and moves up 5.
         float markerY = height - height / 6.0F;
         // Move the text up when it would overlap the marker.
         if (markerY + textPaint.ascent() - (textTop + (float) layout.getHeight()) < 0.0F)
            textTop += markerY + textPaint.ascent() - (textTop + (float) layout.getHeight());
         int color = textPaint.getColor();
         // A markerColor with zero alpha, the default, leaves the marker in the text colour; the
         // old colour is restored afterwards because the StaticLayout draws with the same paint.
         if (Color.alpha(markerColor) != 0)
            textPaint.setColor(markerColor);
         canvas.drawText("▼", markerX, markerY, textPaint);
         textPaint.setColor(color);
      }
      canvas.save();
      canvas.translate(textLeft, textTop);
      layout.draw(canvas);
      canvas.restore();
   }

   @Override
   public void setChecked(boolean isChecked) {
      if (isChecked == checked) {
         return;
      }
      checked = isChecked;
      invalidate();
   }

   public void setMarkerColor(int color) {
      if (color == markerColor) {
         return;
      }
      markerColor = color;
      invalidate();
   }

   public void setText(String text) {
      // Compares references, so an equal string in a new object still causes a redraw; null is
      // stored as an empty string.
      if (text == this.text) {
         return;
      }
      this.text = (text != null) ? text : "";
      invalidate();
   }

   @Override
   public final void toggle() {
      setChecked(!checked);
   }
}
