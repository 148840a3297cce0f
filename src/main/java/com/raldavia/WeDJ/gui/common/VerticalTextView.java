/*
 * Draws its text turned a quarter turn counter-clockwise, so it reads from bottom to top, centred
 * in the view. onMeasure measures with the width and height specs swapped and then swaps the
 * results, giving the view the footprint of the turned text. onDraw then draws the text layout on
 * the rotated canvas instead of calling the usual drawing.
 */
package com.raldavia.WeDJ.gui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import widget.ToolbarTitleView;

public class VerticalTextView extends ToolbarTitleView
{
    public VerticalTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);

        int n = getGravity();
        // Keeps the horizontal gravity bits (mask 7) and forces vertical gravity to Gravity.TOP
        // (0x30). For example, CENTER (0x11) becomes 0x31, which is centred horizontally at the
        // top.
        n = n & 7 | 0x30;
        setGravity(n);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        TextPaint textpaint = getPaint();
        textpaint.setColor(getCurrentTextColor());
        textpaint.drawableState = getDrawableState();
        Paint.FontMetrics fontmetrics = textpaint.getFontMetrics();
        float f = textpaint.measureText(getText().toString()) / 2.0F;
        // f is half the text width and f1 half the font height; both are used below to centre the
        // text on the turned axes.
        float f1 = (fontmetrics.descent - fontmetrics.ascent) / 2.0F;
        canvas.save();
        // Moving the origin to the bottom-left corner and then turning by -90 degrees makes the
        // canvas x axis point up the view and its y axis point right.
        canvas.translate(0.0F, getHeight());
        canvas.rotate(-90F);
        // Example: a height of 200 and a text width of 80 give an x shift of 100 - 40 = 60 along
        // the view's height. The y shift centres the line across the width in the same way.
        canvas.translate((float)(getHeight() / 2) - f, (float)(getWidth() / 2) - f1);
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int i, int j)
    {
        // The specs are passed in swapped order, so the text is measured as if the view lay on its
        // side, and the measured sizes are then swapped back.
        super.onMeasure(j, i);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

}
