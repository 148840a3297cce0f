/*
 * Draws an XY pad for a combo effect and reports touches as normalized coordinates to a
 * PerfComboFxLayout listener. onTouch clamps each touch inside a padded area and appends it to a
 * trail of at most ten points. It then resets the fade and hold alphas, reports the position
 * rounded to two decimals, and sends message 0 to the handler if none is pending. onDraw paints
 * the axes, labels, a halo and the trail, lowers both alphas by 15 per frame, drops points whose
 * alpha reaches zero, and removes message 0 once the trail is empty. onSizeChanged moves stored
 * points so they keep their place relative to the padded area.
 */
package com.raldavia.WeDJ.gui.performance.view;

import app.deck.anim.MessageHandler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfComboFxLayout;

import java.util.LinkedList;

import combofx.ComboFxTouchListener;

public class ComboFxView extends View implements View.OnTouchListener {
    public final String[] cfxNames;
    /**
     * Indexes cfxNames for the top label, as fxIdx indexes fxNames for the side label; onDraw
     * indexes both arrays directly, so both values must stay in range.
     */
    public int cfxIdx;
    public final String[] fxNames;
    public int fxIdx;
    public int accentColor;
    public int baseColor;
    public final Paint bgPaint;
    public final float labelWidth;
    public final RectF bounds;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Paint linePaint;
    public final int dotRadius;
    public final Paint dotPaint;
    public LinkedList<PointF> trail;
    /**
     * Alpha for the two inner halo rings and the newest dot while hold is on. onTouch sets it to
     * 255 when hold is on, and onDraw keeps it there until hold is cleared, then lowers it by 15
     * per frame.
     */
    public int holdAlpha;
    /**
     * Each touch resets this to 255 and each draw lowers it by 15, so the trail fades out about 17
     * frames after the last touch.
     */
    public int fadeAlpha;
    public ComboFxTouchListener touchListener;
    public boolean hold;
    /**
     * Last reported position, each value in -1..1; normY also weights the dot colour.
     */
    public float normX;
    public float normY;
    public boolean editMode;
    public int editOffsetX;
    public int editOffsetY;
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 4);

    public int getFxColor() {
        return accentColor;
    }

    /**
     * Weights accentColor by |normY| and baseColor by the rest, so 0 gives baseColor and 1 or -1
     * gives accentColor; at 0.5 the red channel is round(31*0.5 + 89*0.5) = 60.
     */
    private int getCircleColor() {
        float weight = Math.abs(normY);
        float inverse = 1 - weight;
        int r = Math.round(Color.red(accentColor)   * weight + Color.red(  baseColor) * inverse);
        int g = Math.round(Color.green(accentColor) * weight + Color.green(baseColor) * inverse);
        int b = Math.round(Color.blue(accentColor)  * weight + Color.blue( baseColor) * inverse);
        return Color.rgb(r, g, b);
    }

    public int getCfxColor() {
        return accentColor;
    }

    public int getFxIdx() {
        return fxIdx;
    }

    public int getCfxIdx() {
        return cfxIdx;
    }

    public ComboFxView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        dotRadius = t0_2.s(context, 12);
        trail = new LinkedList<>();
        bgPaint = new Paint();
        bgPaint.setColor(Color.rgb(4, 3, 23));
        bgPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.rgb(93, 93, 130));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(t0_2.s(context, 2));
        strokePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.rgb(200, 200, 200));
        textPaint.setTextSize(t0_2.s(context, 18));
        textPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(Color.rgb(47, 47, 143));
        linePaint.setAntiAlias(true);
        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        accentColor = Color.rgb(31, 163, 146);
        baseColor = Color.rgb(89, 89, 89);
        cfxNames = getResources().getStringArray(R.array.cfx_names);
        fxNames = getResources().getStringArray(R.array.fx_names);
        // Measured from fxNames[2], so fx_names must hold at least three entries; bounds stays
        // empty until onSizeChanged sets it.
        labelWidth = textPaint.measureText(fxNames[2]);
        bounds = new RectF();
        setOnTouchListener(this);
    }

    /**
     * cy - ascent is the baseline that puts the top of the text at cy, with the text centred on
     * cx; save and restore confine the rotation about that point to this one label.
     */
    public final void drawRotatedText(Canvas canvas, String text, int cx, int cy, int angle) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int x = (int) (cx - (int) textPaint.measureText(text) / 2.0F);
        int y = (int) (cy - fm.ascent);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Context ctx = getContext();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        String fxName = fxNames[fxIdx];
        // Moves the rotated fx label down by how much wider the current name is than fxNames[2],
        // and never moves it up.
        int offsetY = (int) (textPaint.measureText(fxName) - labelWidth);
        if (offsetY < 0) offsetY = 0;
        int paddingDy = 10;
        // One text line plus 10 pixels; the axes begin here so they clear the labels.
        int marginTop = (int) (fm.bottom - fm.top) + paddingDy;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int hw = w / 2;
        int hh = h / 2;
        float r = t0_2.s(ctx, 3);
        int h1 = t0_2.s(ctx, 5);
        int p = t0_2.s(ctx, 10);
        canvas.drawRoundRect(bounds, r, r, bgPaint);
        canvas.drawLine(hw, marginTop, hw, h - p, linePaint);
        canvas.drawLine(hw, marginTop, hw - h1, marginTop + h1, linePaint);
        canvas.drawLine(hw, marginTop, hw + h1, marginTop + h1, linePaint);
        canvas.drawLine(hw, h - p, hw - h1, h - p - h1, linePaint);
        canvas.drawLine(hw, h - p, hw + h1, h - p - h1, linePaint);
        canvas.drawLine(marginTop, hh, w - p, hh, linePaint);
        canvas.drawLine(marginTop, hh, marginTop + h1, hh - h1, linePaint);
        canvas.drawLine(marginTop, hh, marginTop + h1, hh + h1, linePaint);
        canvas.drawLine(w - p, hh, w - p - h1, hh - h1, linePaint);
        canvas.drawLine(w - p, hh, w - p - h1, hh + h1, linePaint);
        if (!trail.isEmpty()) {
            PointF location = trail.getLast();
            // Halo: four concentric circles of radius 5, 4, 3 and 2 times dotRadius at the newest
            // point, each at a quarter of fadeAlpha. While holdAlpha is above zero, the two
            // smallest use a quarter of holdAlpha instead, and the overlap makes the centre
            // brightest.
            int d1 = fadeAlpha / 4;
            int d2 = holdAlpha / 4;
            dotPaint.setColor(getCircleColor());
            for (int i = 0; i < 4; i++) {
                int size = (5 - i) * dotRadius;
                int alpha = (holdAlpha > 0 && i >= 2) ? d2 : d1;
                dotPaint.setAlpha(alpha);
                canvas.drawCircle(location.x, location.y, size, dotPaint);
            }
            int last = trail.size();
            // Older trail points fade in equal alpha steps.
            int step = fadeAlpha / last;
            // With fadeAlpha 255 and ten points, step is 25, so the oldest point gets alpha 25 and
            // the ninth gets 225. When fadeAlpha is below the point count, step is 0 and every
            // older point is removed.
            int dAlpha = step;
            for (int i = 0; i < last; i++) {
                location = trail.get(i);
                if (i == last - 1) {
                    dotPaint.setColor(Color.WHITE);
                    dotPaint.setAlpha(holdAlpha > 0 ? holdAlpha : fadeAlpha);
                } else {
                    dotPaint.setColor(getCircleColor());
                    dotPaint.setAlpha(dAlpha);
                }
                // A point with alpha 0 is removed instead of drawn, and i and last step back so
                // the shifted next point is not skipped; this is how the trail empties once
                // touches stop.
                if (dotPaint.getAlpha() == 0) {
                    trail.remove(i);
                    i--;
                    last--;
                } else {
                    canvas.drawCircle(location.x, location.y, dotRadius, dotPaint);
                }
                dAlpha += step;
            }
            if (!hold || holdAlpha < 255) {
                holdAlpha -= 15;
            }
            fadeAlpha -= 15;
            if (holdAlpha < 0) holdAlpha = 0;
            if (fadeAlpha < 0) fadeAlpha = 0;
        } else {
            // Nothing is left to animate, so the pending message 0 is withdrawn; the next touch
            // sends it again.
            handler.removeMessages(0);
        }
        drawRotatedText(canvas, cfxNames[cfxIdx], hw, paddingDy, 0);
        drawRotatedText(canvas, fxNames[fxIdx], paddingDy, hh + offsetY, -90);
        canvas.drawRoundRect(bounds, r, r, strokePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        int margin = 10 + dotRadius;
        float scaleX = (float) w / oldw;
        float scaleY = (float) h / oldh;
        // Points are mapped so the padded edges stay at margin from the new edges, the same inset
        // onTouch uses. With margin 20 and a width growing from 200 to 400, x 20 stays 20, x 180
        // becomes 380 and x 100 becomes 200.
        int offsetX = oldw - 2 * margin;
        int offsetY = oldh - 2 * margin;
        for (PointF point : trail) {
            float normX = ((float) (point.x - margin) / offsetX) * 2 - 1;
            float valX = normX * margin;
            float normY = ((float) (point.y - margin) / offsetY) * 2 - 1;
            float valY = normY * margin;
            point.x = (point.x + valX) * scaleX - valX;
            point.y = (point.y + valY) * scaleY - valY;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without hold reports zero coordinates with a false last argument; with
                // hold on, the last reported position stands until setHold(false).
                if (!hold && touchListener != null) {
                    ((PerfComboFxLayout) touchListener).setXyParameter(0f, 0f, 0, 0, hold, false);
                }
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int eventX = (int) motionEvent.getX();
                int eventY = (int) motionEvent.getY();
                // The inset of 10 plus dotRadius keeps the halo inside the view; in edit mode the
                // left and top limits also add editOffsetX and editOffsetY.
                int padding = 10 + dotRadius;
                int minX = (editMode ? editOffsetX : 0) + padding;
                int maxX = getMeasuredWidth() - padding;
                if (eventX < minX) eventX = minX;
                if (eventX > maxX) eventX = maxX;
                int minY = (editMode ? editOffsetY : 0) + padding;
                int maxY = getMeasuredHeight() - padding;
                if (eventY < minY) eventY = minY;
                if (eventY > maxY) eventY = maxY;
                // offer appends at the tail and remove drops the head, keeping the ten newest
                // points.
                trail.offer(new PointF(eventX, eventY));
                if (trail.size() > 10) trail.remove();
                if (hold) holdAlpha = 255;
                fadeAlpha = 255;
                if (touchListener != null) {
                    // Normalize the touch position to -1..1 on both axes, rounded to two decimals.
                    maxX = maxX - padding;
                    maxY = maxY - padding;
                    // With a width of 200 and padding 20, maxX becomes 160 and halfX 80, so eventX
                    // 20 gives -1, 100 gives 0 and 180 gives 1.
                    int touchX = eventX - padding;
                    int touchY = eventY - padding;
                    float halfX = maxX / 2.0f;
                    float halfY = maxY / 2.0f;
                    float normX = Math.round((touchX / halfX - 1) * 100) / 100.0f;
                    float normY = Math.round((touchY / halfY - 1) * 100) / 100.0f;
                    // A move to an unchanged rounded position returns before the listener call
                    // and before the message send below; a new touch always reports.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.normX == normX && this.normY == normY) return true;
                    // The listener must be a PerfComboFxLayout, because the call below casts it;
                    // hold is passed through as the fifth argument.
                    this.normX = normX;
                    this.normY = normY;
                    ((PerfComboFxLayout) touchListener).setXyParameter(this.normX, this.normY, eventX, eventY, hold, true);
                }
                // Sent only when none is pending, so repeated moves don't queue duplicates.
                if (!handler.hasMessages(0))
                    handler.sendEmptyMessage(0);
                return true;
        }
        return false;
    }

    public void setOnComboFxTouchListener(ComboFxTouchListener listener) {
        touchListener = listener;
    }

    public void setEdit(boolean edit) {
        editMode = edit;
    }

    /**
     * Turning hold off also reports zero coordinates to the listener, the same report as a release
     * without hold.
     */
    public void setHold(boolean hold) {
        this.hold = hold;
        if (!hold && touchListener != null) {
            ((PerfComboFxLayout) touchListener).setXyParameter(0f, 0f, 0, 0, hold, false);
        }
    }
}
