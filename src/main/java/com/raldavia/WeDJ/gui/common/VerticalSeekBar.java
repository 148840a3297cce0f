/*
 * Builds a vertical seek bar whose thumb is a loaded bitmap and whose progress jumps to the middle
 * of its range when the gesture detector reports a gesture. The bar is its own touch listener, so
 * each touch goes to the detector first and reaches the normal seek handling only when no gesture
 * is reported. A jump to the middle made by centerProgress is reported to seekBarListener as a
 * user change, while setProgress called from code is not reported.
 */
package com.raldavia.WeDJ.gui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;

import gesture.FlingGestureListener;
import gesture.TapGestureDetector;

import app.theme.DeckUtils;

public class VerticalSeekBar extends RotatableSeekBar implements View.OnTouchListener
{
    public boolean useDoubleTap = false;

    /**
     * Built in the constructor around a FlingGestureListener bound to this bar; onTouch feeds it
     * every event the bar receives.
     */
    public final TapGestureDetector gestureDetector;

    public void setUseDoubleTap(boolean flag)
    {
        useDoubleTap = flag;
    }

    public VerticalSeekBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        TapGestureDetector detector = new TapGestureDetector(getContext(), new FlingGestureListener(this, 0));
        detector.setIsLongpressEnabled(false);
        gestureDetector = detector;

        Bitmap bitmapThumb = DeckUtils.loadBitmap(getContext(), 2131231018);

        Drawable drawableThumb = new BitmapDrawable(getResources(), bitmapThumb);
        setThumb(drawableThumb);
        setSplitTrack(false);

        int iPadding = t0_2.t(getContext(), 12, 12);
        setPadding(iPadding, 0, iPadding, 0);
        // The thumb offset and the horizontal padding come from the same value, so changing
        // iPadding moves both together.
        setThumbOffset(iPadding);
        setVertical(true);
        setReverced(true);

        int dim = t0_2.s(getContext(), 38);
        requireThumbTouch = true;
        thumbTouchSlop = dim;

        // Registering the bar as its own listener makes every touch pass through onTouch before
        // the seek bar's own touch handling.
        setOnTouchListener(this);
    }

    /**
     * Left empty so the bar never takes on the pressed state, whatever the touch handling asks
     * for.
     */
    @Override
    public void setPressed(boolean flag)
    {
    }

    /**
     * After each change, onSizeChanged runs with the current width and height and 0 for the old
     * size, so size-based layout in RotatableSeekBar is redone. Unlike setProgressUser, this never
     * notifies seekBarListener.
     */
    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * Applies progress as if the user had moved the bar. If the value is unchanged, nothing
     * happens: a bar already at 50 given 50 sends no callback. Otherwise the bar updates like
     * setProgress, and seekBarListener, if set, gets onProgressChanged with fromUser true.
     */
    private void setProgressUser(int progress)
    {
        if(getProgress() != progress)
        {
            super.setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if(seekBarListener != null)
                seekBarListener.onProgressChanged(this, progress, true);
        }
    }

    public final void centerProgress()
    {
        // Integer division rounds down: with getMax() 127 the bar goes to 63, and with 100 it goes
        // to 50.
        setProgressUser(getMax() / 2);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // a recognised gesture snaps the bar back to its centre
        if(gestureDetector.onTouchEvent(motionevent))
        {
            centerProgress();
            // Returning true consumes the event, so the seek bar's own drag handling never sees
            // it.
            return true;
        } else
        {
            // Returning false leaves the event to the normal seek handling, so dragging works as
            // usual.
            return false;
        }
    }

}
