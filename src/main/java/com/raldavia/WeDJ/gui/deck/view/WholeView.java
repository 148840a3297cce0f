/*
 * Draws a strip showing a whole track. It shades the part already played and shows the loop range,
 * a cursor needle, a play needle, a cue triangle and four markers lettered A to D. timeToPixel
 * places each of these by scaling a time against totalDuration onto the view width. The public
 * fields set from outside make up the drawing state, and onDraw draws nothing while totalDuration
 * is zero or less. Seeking runs the other way: the static helpers call setNeedleSearch, which
 * turns an x position back into a time and passes it to DJSystemFunctionIO for the deck in
 * deckIndex.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.Timer;

import app.theme.SimpleItem;
import app.theme.IndexedItem;
import app.theme.StateItem;
import app.theme.RefreshTask;

public class WholeView extends View
{
    /**
     * Stays -1 until assigned; it is the deck number passed to DJSystemFunctionIO when checking
     * whether a track is loaded and when seeking.
     */
    public int deckIndex = -1;
    /**
     * Entry i holds the value i, so an index reads as a size in canvas units: [1] is the half
     * width of a needle, [2] the half width of its outline, and [12], [13], [15] and [16] shape
     * the cue marker.
     */
    public final float[] markerSizes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
    public final int backgroundColor = Color.argb(0x99, 0, 0, 0);
    public final int activeHighlightColor = Color.argb(0x4c, 0xff, 0xa3, 0);
    public final int translucentWhiteColor = Color.argb(0x33, 0xff, 0xff, 0xff);
    public final int accentColor = Color.argb(0xff, 0xff, 0xa3, 0);
    public final int blackColor = Color.argb(0xff, 0, 0, 0);
    public final int[] deckColors = { Color.argb(0xff, 0xff, 0, 0x17), Color.argb(0xff, 0, 0xc4, 0xff), Color.argb(0xff, 0x33, 0xff, 0), Color.argb(0xff, 0x80, 0, 0xff) };
    public final int orangeColor = Color.argb(0xff, 0xff, 0xa3, 0);
    public final int shadowColor = Color.argb(0xff, 0, 0, 0);
    public final int whiteColor = Color.argb(0xff, 0xff, 0xff, 0xff);
    public final int redColor = Color.argb(0xff, 0xff, 0, 0);
    public final int alertColor = Color.argb(0xff, 0xff, 0, 0);
    public final int yellowColor = Color.argb(0xff, 0xff, 0xe0, 0);
    public final int cautionColor = Color.argb(0xff, 0xff, 0xe0, 0);
    public final int dimWhiteColor = Color.argb(0x99, 0xff, 0xff, 0xff);
    public final int dimBlackColor = Color.argb(0x4c, 0, 0, 0);
    /**
     * The constructor argument 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint backgroundPaint = new Paint(1);
    public final Paint loopActivePaint = new Paint(1);
    public final Paint loopInactivePaint = new Paint(1);
    public final Paint cuePaint = new Paint(1);
    public final Paint cueHighlightPaint = new Paint(1);
    /**
     * There is one paint per marker, indexed like beatMarkers. onDraw uses it only when that
     * marker is not a valid range.
     */
    public final Paint[] beatNumberPaints = { new Paint(1), new Paint(1), new Paint(1), new Paint(1) };
    public final Paint beatNumberActivePaint = new Paint(1);
    public final Paint beatNumberShadowPaint = new Paint(1);
    public final Paint playPaintNormal = new Paint(1);
    public final Paint playPaintPaused = new Paint(1);
    public final Paint playPaintLooping = new Paint(1);
    public final Paint playPaintReverse = new Paint(1);
    public final Paint playPaintScratching = new Paint(1);
    public final Paint needlePaint = new Paint(1);
    public final Paint cursorOutlinePaint = new Paint(1);
    /**
     * Reused on every draw and reset before each shape, so onDraw allocates no Path.
     */
    public final Path cuePath = new Path();
    public int selectedIndex = -1;
    public int imageOffsetLeft = 0;

    public byte[] waveformOverview = null;
    public byte[] waveformDetail = null;
    public byte[] waveformColor = null;
    public byte[] beatGridData = null;
    public byte[] phraseData = null;
    public byte[] cueData = null;

    /**
     * restartRefreshTimer schedules a refresh only when both dimensions are positive.
     */
    public int waveformWidth = 0;
    public int waveformHeight = 0;

    /**
     * primaryIndex is the loop-in time and secondaryIndex the loop-out time; the range is drawn
     * only when both are 0 or more and in comes before out.
     */
    public StateItem loopInfo = null;
    public SimpleItem cueInfo = null;
    /**
     * Slot index picks the letter: slot 0 is A, slot 3 is D.
     */
    public final IndexedItem[] beatMarkers =
    {
        null, null, null, null
    };
    public boolean loopActive = false;
    public boolean paused = false;
    public boolean looping = false;
    public boolean reverse = false;
    public boolean scratching = false;
    /**
     * Integer.MIN_VALUE means no cursor, and onDraw then skips the cursor needle. The same
     * sentinel in playTime puts the play needle at pixel 0.
     */
    public int cursorTime = Integer.MIN_VALUE;
    public int playTime = Integer.MIN_VALUE;
    /**
     * Every section of onDraw requires this to be above 0. timeToPixel and setNeedleSearch scale
     * by it.
     */
    public int totalDuration = 0;

    public Timer refreshTimer = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at -1 and takes the last clamped x accepted by setNeedleSearch; seekIfActive seeks
     * only once it is 0 or more.
     */
    public int needlePosition = -1;
    public boolean animating = false;

    public WholeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Seeks only while DJSystemFunctionIO reports a track loaded on this deck; otherwise the
     * position is dropped and needlePosition stays as it was.
     */
    public static void seekIfLoaded(WholeView wholeView, int position) {
        if (DJSystemFunctionIO.isLoaded(wholeView.deckIndex)) {
            wholeView.setNeedleSearch(position);
        }
    }

    /**
     * Seeks only after an earlier setNeedleSearch has stored a non-negative needlePosition.
     */
    public static void seekIfActive(WholeView wholeView, int position) {
        if (wholeView.needlePosition >= 0) {
            wholeView.setNeedleSearch(position);
        }
    }

    /**
     * -1 stands for no cue, and onDraw then skips the cue marker.
     */
    private int getCueTime()
    {
        if (this.cueInfo != null)
        {
            return this.cueInfo.primaryIndex;
        }
        return -1;
    }

    private int getLoopInTime()
    {
        if (this.loopInfo != null)
        {
            return this.loopInfo.primaryIndex;
        }
        return -1;
    }

    private int getLoopOutTime()
    {
        if (this.loopInfo != null)
        {
            return this.loopInfo.secondaryIndex;
        }
        return -1;
    }

    /**
     * Runs the same validity test onDraw makes before calling it, so onDraw never gets null here.
     * loopActive chooses between the active and inactive paint.
     */
    private Paint getLoopPaint()
    {
        if ((this.loopInfo != null) && (this.loopInfo.primaryIndex >= 0) && (this.loopInfo.secondaryIndex >= 0) && (this.loopInfo.primaryIndex < this.loopInfo.secondaryIndex))
        {
            if (this.loopActive)
            {
                return this.loopActivePaint;
            }
            return this.loopInactivePaint;
        }
        return null;
    }

    /**
     * Checks run in priority order: scratching, then reverse, then looping, then paused. For
     * example, a deck that is both paused and scratching gets the scratching paint.
     */
    private Paint getPlayPaint()
    {
        if (this.scratching)
        {
            return this.playPaintScratching;
        }
        if (this.reverse)
        {
            return this.playPaintReverse;
        }
        if (this.looping)
        {
            return this.playPaintLooping;
        }
        if (this.paused)
        {
            return this.playPaintPaused;
        }
        return this.playPaintNormal;
    }

    /**
     * Clamps x into 0..width inclusive and seeks only when the clamped value differs from the
     * stored one, so repeated moves to the same pixel do nothing. With width 480, x 120 and
     * totalDuration 240000, the time is 240000*120/480 = 60000. The product is formed in long so a
     * long duration times the width cannot overflow int. With zero width the position is stored
     * but no seek happens.
     */
    private void setNeedleSearch(int paramInt) {
        int w = getWidth();
        if (paramInt < 0) {
            paramInt = 0;
        }

        if (paramInt >= w) {
            paramInt = w;
        }

        if (this.needlePosition != paramInt) {
            this.needlePosition = paramInt;
            if (w > 0)
            {
                // map the touched x position to a playing time
                int time = (int)((long)this.totalDuration * paramInt / w);
                DJSystemFunctionIO.setPlayintTime(this.deckIndex, time);
            }
        }
    }

    /**
     * The old timer is cancelled and purged first, so at most one refresh is pending. A daemon
     * Timer does not keep the process alive.
     */
    public final void restartRefreshTimer()
    {
        if (this.refreshTimer != null)
        {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
        if ((this.waveformWidth > 0) && (this.waveformHeight > 0))
        {
            if (this.refreshTimer == null)
            {
                this.refreshTimer = new Timer(true);
                // Zero delay and no period, so the task runs once on the timer's thread.
                this.refreshTimer.schedule(new RefreshTask(2, this), 0L);
            }
        } else {
            // With no waveform size, the background is cleared instead of refreshed.
            setBackground(null);
        }
    }

    /**
     * Gives 0 for a zero or negative total. The pixel value is computed in long before widening to
     * float.
     */
    public final float timeToPixel(int time, int totalTime)
    {
        if (totalTime > 0) {
            // Integer division truncates before the float conversion. For example, width 400, time
            // 30000 and total 120000 give 400*30000/120000 = 100.0.
            return (float)((long)getWidth() * time / totalTime);
        }
        return 0.0F;
    }

    /**
     * An empty AnimationSet replaces any running animation. The background paint then gets
     * backgroundColor back and animating is cleared. The method is synchronized on the view.
     */
    public final synchronized void resetView() {
        AnimationSet localAnimationSet = new AnimationSet(true);
        startAnimation(localAnimationSet);
        backgroundPaint.setColor(backgroundColor);
        animating = false;
    }

    @Override
    public final void onDraw(Canvas paramCanvas) {
        // Sections draw in layer order: played shade, loop, needles, cue, then labels, with each
        // later layer painted over the earlier ones.
        super.onDraw(paramCanvas);

        // darken the part that has already been played
        if (this.totalDuration > 0)
        {
            float height = getHeight();
            float left = getLeft();
            int playTime = this.playTime;
            if (playTime > 0)
            {
                // The left edge is minus the view's left position in its parent, so the shade
                // begins at or before x = 0 and ends at the play position.
                paramCanvas.drawRect(-left, 0.0F, timeToPixel(playTime, this.totalDuration), height, this.backgroundPaint);
            }
        }

        // loop range
        if (this.totalDuration > 0)
        {
            float height = getHeight();
            int loopInTime = getLoopInTime();
            int loopOutTime = getLoopOutTime();
            if ((loopInTime >= 0) && (loopOutTime >= 0) && (loopInTime < loopOutTime))
            {
                Paint loopPaint = getLoopPaint();
                paramCanvas.drawRect(timeToPixel(loopInTime, this.totalDuration), 0.0F, timeToPixel(loopOutTime, this.totalDuration), height, loopPaint);
            }
        }

        // cursor needle and play position needle, each with an outline
        if (this.totalDuration > 0)
        {
            float height = getHeight();
            int cursorTime = this.cursorTime;
            Paint outlinePaint = this.cursorOutlinePaint;
            if (cursorTime > Integer.MIN_VALUE)
            {
                // A negative cursor time is pinned to 0 so the needle stays at the left edge.
                float cursorX = timeToPixel(cursorTime <= 0 ? 0 : cursorTime, this.totalDuration);
                float outlineHalfWidth = this.markerSizes[2];
                // The outline is 4 wide and drawn first; the 2-wide needle drawn over it leaves 1
                // unit of outline on each side.
                paramCanvas.drawRect(cursorX - outlineHalfWidth, 0.0F, cursorX + outlineHalfWidth, height, outlinePaint);
                float needleHalfWidth = this.markerSizes[1];
                paramCanvas.drawRect(cursorX - needleHalfWidth, 0.0F, cursorX + needleHalfWidth, height, this.needlePaint);
            }
            int playTime = this.playTime;
            // The play needle is drawn whenever there is a duration. Times of 0 or less, including
            // the Integer.MIN_VALUE sentinel, put it at the left edge.
            int clampedPlayTime = playTime <= 0 ? 0 : playTime;
            Paint playPaint = getPlayPaint();
            float playX = timeToPixel(clampedPlayTime, this.totalDuration);
            float outlineHalfWidth = this.markerSizes[2];
            paramCanvas.drawRect(playX - outlineHalfWidth, 0.0F, playX + outlineHalfWidth, height, outlinePaint);
            float needleHalfWidth = this.markerSizes[1];
            paramCanvas.drawRect(playX - needleHalfWidth, 0.0F, playX + needleHalfWidth, height, playPaint);
        }

        // cue marker at the bottom edge
        if (this.totalDuration > 0)
        {
            float height = getHeight();
            int cueTime = getCueTime();
            if (cueTime >= 0)
            {
                float cueX = timeToPixel(cueTime, this.totalDuration);
                Path localPath = this.cuePath;
                localPath.reset();
                // First shape is a trapezoid 2 wide at height-16 that widens to 26 at the bottom
                // edge. It forms the highlight behind the cue.
                localPath.moveTo(cueX - this.markerSizes[1], height - this.markerSizes[16]);
                localPath.lineTo(cueX - this.markerSizes[13], height);
                localPath.lineTo(this.markerSizes[13] + cueX, height);
                localPath.lineTo(this.markerSizes[1] + cueX, height - this.markerSizes[16]);
                paramCanvas.drawPath(localPath, this.cueHighlightPaint);
                localPath.reset();
                // Second shape is a triangle pointing up from height-15 to a base 24 wide at
                // height+1, one unit below the bottom edge.
                localPath.moveTo(cueX, height - this.markerSizes[15]);
                localPath.lineTo(cueX - this.markerSizes[12], this.markerSizes[1] + height);
                localPath.lineTo(cueX + this.markerSizes[12], height + this.markerSizes[1]);
                paramCanvas.drawPath(localPath, this.cuePaint);
            }
        }

        // markers labelled A to D
        if (this.totalDuration > 0)
        {
            float height = getHeight();
            // Adding the index 0..3 to the code point of A gives the letters A to D.
            int firstLetter = "A".codePointAt(0);
            for (int index = 0; index < 4; index++)
            {
                IndexedItem[] markers = this.beatMarkers;
                IndexedItem marker = markers[index];
                int markerTime;
                if (marker != null)
                {
                    markerTime = marker.primaryIndex;
                }
                else
                {
                    markerTime = -1;
                }
                if (markerTime >= 0)
                {
                    float markerX = timeToPixel(markerTime, this.totalDuration);
                    String label = String.valueOf(Character.toChars(firstLetter + index));
                    IndexedItem current = markers[index];
                    Paint labelPaint;
                    // A marker whose secondaryIndex lies after a non-negative primaryIndex counts
                    // as a range and gets the shared active paint; any other marker uses its own
                    // slot's paint.
                    if ((current != null) && (current.primaryIndex >= 0) && (current.secondaryIndex >= 0) && (current.primaryIndex < current.secondaryIndex))
                    {
                        labelPaint = this.beatNumberActivePaint;
                    }
                    else
                    {
                        labelPaint = this.beatNumberPaints[index];
                    }
                    // Subtracting half the measured width centres the letter on the marker. The
                    // baseline is the bottom edge, and the shadow is drawn first at the same spot
                    // with the label painted over it.
                    float textX = markerX - labelPaint.measureText(label) / 2.0F;
                    paramCanvas.drawText(label, textX, height, this.beatNumberShadowPaint);
                    paramCanvas.drawText(label, textX, height, labelPaint);
                }
            }
        }
    }
}
