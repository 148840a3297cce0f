/*
 * Draws a thin vertical level meter for one channel, from values read through DJSystemFunctionIO.
 * The invalidate override fetches the channel's two levels and requests a redraw only when either
 * one changed. onVisibilityChanged sends message 0 to the handler when the view becomes visible
 * and removes it otherwise. onDraw paints a red-to-green gradient track and then covers parts of
 * it with barPaint according to the stored levels.
 */
package com.raldavia.WeDJ.gui.performance.view;

import app.deck.anim.MessageHandler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

public class LevelMeterView extends View {
    public final float[] gradientStops;
    public final int[] gradientColors;
    public final Paint trackPaint;
    public final Paint barPaint;
    /**
     * Stop positions for the red, orange and green gradient colours; every instance uses this same
     * array.
     */
    public static final float[] gradientStops2 = { 0.1F, 0.3F, 0.6F };
    public float peakLevel;
    public float level;
    /**
     * Channel passed to getCurrentChannelLevel; set it with setChId before the meter starts
     * polling.
     */
    public int channelId;
    public final MessageHandler handler;

    public LevelMeterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        gradientStops = gradientStops2;
        gradientColors = new int[] { Color.rgb(222, 47, 47),
                Color.rgb(255, 183, 69),
                Color.rgb(33, 205, 114) };
        trackPaint = new Paint();
        int color = Color.argb(255, 0, 0, 0);
        barPaint = new Paint();
        handler = new MessageHandler(this, Looper.getMainLooper(), 5);
        barPaint.setColor(color);
    }

    public void setChId(int id) {
        channelId = id;
    }

    @Override
    public final synchronized void onSizeChanged(int currentWidth, int currentHeight,
                                 int prevWidth, int prevHeight) {
        super.onSizeChanged(currentWidth, currentHeight, prevWidth, prevHeight);
        int c = currentHeight - (getPaddingTop() + getPaddingBottom());
        if(c > 0 && !isInEditMode()) {
            // The gradient runs from y 0 to the content height with red at the top. It is skipped
            // in the layout editor and when padding leaves no height, in which case trackPaint
            // keeps no shader.
            trackPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, c,
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.CLAMP));
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE) {
            if(!handler.hasMessages(0))
                handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(0);
        }
    }

    @Override
    public final void invalidate() {
        // One-element arrays serve as out parameters for the native call.
        float[] peakLevel = new float[1];
        float[] level = new float[1];
        DJSystemFunctionIO.getCurrentChannelLevel(channelId, peakLevel, level);
        float p = peakLevel[0];
        float l = level[0];
        // Unchanged levels skip super.invalidate, so polling doesn't redraw an idle meter.
        if (p != this.peakLevel || l != this.level) {
            this.peakLevel = p;
            this.level = l;
            super.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Context context = getContext();
        int peakLevelMeterMargin = t0_2.s(context, 2);
        int barWidth = t0_2.s(context, 4);
        int height = getMeasuredHeight();
        int barX = getPaddingLeft() +
                getMeasuredWidth() / 2 -
                barWidth / 2 -
                getPaddingRight();
        int barYTop = getPaddingTop();
        int barYBottom = height - getPaddingBottom();
        float xLeft = barX;
        float yTop = barYTop;
        float xRight = barX + barWidth;
        float yBottom = barYBottom;
        canvas.drawRect(xLeft, yTop, xRight, yBottom, trackPaint);
        float realLevelValue = this.level;
        // Maps level linearly onto the track, where 0 gives yBottom and 1 gives yTop. Everything
        // above that line is covered with barPaint, so with yTop 0, yBottom 100 and level 0.8 the
        // cover ends at 20.
        float barHeightLevel = yTop * realLevelValue + yBottom - yBottom * realLevelValue;
        canvas.drawRect(xLeft, yTop, xRight, barHeightLevel, barPaint);
        float peakTopValue = barHeightLevel + peakLevelMeterMargin;
        realLevelValue = this.peakLevel;
        float peakLevelBottomValue = yTop * realLevelValue + yBottom - realLevelValue * yBottom;
        // A second cover runs from peakLevelMeterMargin below the level line down to the line
        // mapped from peakLevel, and only when that line is lower. With the numbers above, a
        // margin of 2 and peakLevel 0.5, rows 22 to 50 are covered.
        if(peakLevelBottomValue > peakTopValue) {
            canvas.drawRect(xLeft, peakTopValue, xRight, peakLevelBottomValue, barPaint);
        }
    }
}
