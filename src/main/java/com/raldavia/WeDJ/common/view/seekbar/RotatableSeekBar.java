/*
 * A SeekBar that can be drawn and dragged at 0, 90, 180 or 270 degrees, driven entirely by the
 * rotation field. For vertical orientations, onMeasure and onSizeChanged swap width and height, so
 * the superclass always lays itself out as a horizontal bar; onDraw then rotates the canvas to
 * match. onTouchEvent does not use the superclass touch handling: it maps coordinates back to
 * progress itself and reports to seekBarListener, which this class keeps instead of the superclass
 * listener. Each progress setter calls onSizeChanged again with the current size, so the swapped
 * dimensions reach the superclass.
 */
package com.raldavia.WeDJ.common.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class RotatableSeekBar extends SeekBar {
    /**
     * When true, ACTION_DOWN starts a drag only if it lands within the slop distance of the
     * thumb's current position along the track.
     */
    public boolean requireThumbTouch;
    /**
     * Half-width in pixels of the thumb hit zone; onTouchEvent uses the larger of this and
     * getThumbOffset().
     */
    public int thumbTouchSlop;

    /**
     * Set by a down event that hits, checked before handling MOVE, and cleared on UP, CANCEL or
     * any event while disabled.
     */
    public boolean dragging;
    public OnSeekBarChangeListener seekBarListener;

    /**
     * Angle in degrees; setVertical and setReverced only ever produce 0, 90, 180 or 270.
     */
    public int rotation;

    public RotatableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        requireThumbTouch = false;
        thumbTouchSlop = 0;
        dragging = false;
        seekBarListener = null;
        rotation = 0;
    }

    /**
     * Calls onSizeChanged with the current size because the new orientation decides whether width
     * and height are swapped for the superclass; the old size is passed as 0.
     */
    private void setOrientation(int orientation) {
        if (rotation != orientation) {
            rotation = orientation;
            this.onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    public final boolean isReversed() {
        return rotation == 180 || rotation == 270 ? true : false;
    }

    public final boolean isVertical() {
        return rotation == 90 || rotation == 270 ? true : false;
    }

    /**
     * Rotating about the origin moves the drawing out of view, and the translate pulls it back in.
     * For example, after rotate(90) the content lies at negative x in screen terms, and
     * translate(0, -getWidth()) in the rotated frame shifts it back inside the view.
     */
    public final void onDraw(Canvas canvas) {
        if (isVertical()) {
            if (isReversed()) {
                canvas.rotate(270.0f);
                canvas.translate(-getHeight(), 0.0f);
            }
            else {
                canvas.rotate(90.0f);
                canvas.translate(0.0f, -getWidth());
            }
        }
        else {
            if (isReversed()) {
                canvas.rotate(180.0f);
                canvas.translate(-getWidth(), -getHeight());
            }
        }
        super.onDraw(canvas);
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isVertical()) {
            // Measures with the specs swapped, then swaps the result back, so the view gets a tall
            // box while the superclass measures a horizontal one.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isVertical())
            super.onSizeChanged(h, w, oldh, oldw);
        else
            super.onSizeChanged(w, h, oldw, oldh);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            dragging = false;
            return false;
        }

        int newProgress;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            float touchX = event.getX();
            float touchY = event.getY();

            boolean isTouched = false;
            if (requireThumbTouch) {
                int progress = getProgress();
                int thumbOffset = getThumbOffset();
                int touchSlop = thumbOffset >= thumbTouchSlop ? thumbOffset : thumbTouchSlop;
                if (isReversed())
                    progress = getMax() - progress;

                if (isVertical()) {
                    // The thumb centre along the track, e.g. height 220, offset 10, max 100,
                    // progress 25 gives 25*200/100+10 = 60, so y in [60-slop, 60+slop) counts as a
                    // hit.
                    float pointY = (float) progress * (getHeight() - getThumbOffset() * 2) / getMax() + getThumbOffset();
                    if (touchY >= pointY - touchSlop && touchY < pointY + touchSlop)
                        isTouched = true;
                }
                else {
                    float pointX = (float) progress * (getWidth() - getThumbOffset() * 2) / getMax() + getThumbOffset();
                    if (touchX >= pointX - touchSlop && touchX < pointX + touchSlop)
                        isTouched = true;
                }
            }
            else
                isTouched = true;

            dragging = isTouched;
            if (isTouched) {
                if (seekBarListener != null)
                    seekBarListener.onStartTrackingTouch(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging)
                return true;

            // Inverse of the thumb position formula: with the same numbers, y = 110 gives
            // 100*100/200 = 50.
            if (isVertical())
                newProgress = (int) ((getMax() * (event.getY() - getThumbOffset())) / (getHeight() - getThumbOffset() * 2));
            else
                newProgress = (int) ((getMax() * (event.getX() - getThumbOffset())) / (getWidth() - getThumbOffset() * 2));

            // Mirroring comes before clamping, so touches past either end pin to 0 or max.
            if (isReversed())
                newProgress = getMax() - newProgress;
            if (newProgress < 0)
                newProgress = 0;
            if (newProgress > getMax())
                newProgress = getMax();
            // Stops here when the value is unchanged, so the listener is not called again.
            if (getProgress() == newProgress)
                return true;

            // Calls the superclass directly because this class's setProgress would report fromUser
            // as false; here it is reported as true.
            super.setProgress(newProgress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);

            if (seekBarListener != null)
                seekBarListener.onProgressChanged(this, newProgress, true);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!dragging)
                break;

            dragging = false;
            if (seekBarListener != null)
                seekBarListener.onStopTrackingTouch(this);
            break;
        default:
            break;
        }

        return true;
    }


    /**
     * Does not call super, so the superclass listener stays unset and only this class's callbacks
     * fire.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        seekBarListener = l;
    }

    public void setPressed(boolean pressed) {
        // the pressed state is never shown
    }

    public void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);

        if (seekBarListener != null)
            seekBarListener.onProgressChanged(this, progress, false);
    }

    /**
     * Keeps the axis and flips the direction: a vertical bar switches between 90 and 270, a
     * horizontal one between 0 and 180.
     */
    public void setReverced(boolean rev) {
        if (isReversed() != rev)
            setOrientation(rev ? (isVertical() ? 270 : 180) : (isVertical() ? 90 : 0));
    }

    public void setSecondaryProgress(int progress) {
        super.setSecondaryProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * Keeps the direction and changes the axis, e.g. a reversed bar switches between 180 and 270.
     */
    public void setVertical(boolean vertical) {
        if (isVertical() != vertical)
            setOrientation(vertical ? (isReversed() ? 270 : 90) : (isReversed() ? 180 : 0));
    }

}
