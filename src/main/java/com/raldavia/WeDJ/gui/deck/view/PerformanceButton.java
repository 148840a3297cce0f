/*
 * Performance button that, when active, draws two tip bitmaps at its edges over its image. setup
 * loads the tips and computes where they sit: beside the button for variants other than 1, and
 * above and below it for variant 1. Each tip has a start point with only lengthTip of it inside
 * the edge and an off point further out. onDraw uses currentPoints, which setup and resetButton
 * return to the start points, and setup also attaches a PerformanceButtonTouchListener. setup must
 * run before updateButtonImages, since deckIndex, side and variant index LayoutIds.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import app.theme.DeckUtils;
import app.theme.LayoutIds;

import app.deck.control.PerformanceButtonTouchListener;

public class PerformanceButton extends DeckImageButton {
    public static final int DEFAULT_VALUE = 0;
    public int deckIndex = -1;
    public int side = -1;
    public int variant = -1;
    public boolean active = false;
    /**
     * Tip images: slot 0 is the left or top tip and slot 1 the right or bottom tip, depending on
     * the variant.
     */
    public final Bitmap[] tipBitmaps = new Bitmap[]{null, null};
    public final PointF[] startPoints = new PointF[]{new PointF(), new PointF()};
    /**
     * Positions further out than the start points by moveIn, along the same axis.
     */
    public final PointF[] offPoints = new PointF[]{new PointF(), new PointF()};
    public final PointF[] currentPoints = new PointF[]{new PointF(), new PointF()};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PerformanceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancels any running animation first, then puts the tips back at their start points with full
     * alpha; a redraw is requested only if the tips were showing.
     */
    public static void resetButton(PerformanceButton view) {
        synchronized (view) {
            view.startAnimation(new AnimationSet(true));
            view.currentPoints[0].x = view.startPoints[0].x;
            view.currentPoints[1].x = view.startPoints[1].x;
            view.currentPoints[0].y = view.startPoints[0].y;
            view.currentPoints[1].y = view.startPoints[1].y;
            view.paint.setAlpha(255);
            if (view.active) {
                view.active = false;
                view.invalidate();
            }
        }
    }

    public final void setup(int deck, int side, int variant) {
        this.deckIndex = deck;
        this.side = side;
        this.variant = variant;
        int drawableId;
        if (variant != 1) {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][65];
            this.tipBitmaps[0] = DeckUtils.loadBitmap(getContext(), drawableId);
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][66];
            this.tipBitmaps[1] = DeckUtils.loadBitmap(getContext(), drawableId);
            float size = DeckUtils.dpToPx(getContext(), 94);
            float lengthTip = DeckUtils.dpToPx(getContext(), 12);
            float moveIn = DeckUtils.dpToPx(getContext(), 40);
            // E.g. with size 188 px, lengthTip 24 px, moveIn 80 px and a 30 px wide tip, the left
            // tip starts at x -6 with its off point at -86, and the right tip starts at 164 and
            // goes off at 244.
            this.startPoints[0].x = lengthTip - ((float) this.tipBitmaps[0].getWidth());
            this.startPoints[1].x = size - lengthTip;
            this.offPoints[0].x = this.startPoints[0].x - moveIn;
            this.offPoints[1].x = this.startPoints[1].x + moveIn;
            // Both tips are centered vertically in the button.
            this.startPoints[0].y = (size - ((float) this.tipBitmaps[0].getHeight())) / 2.0f;
            this.startPoints[1].y = (size - ((float) this.tipBitmaps[1].getHeight())) / 2.0f;
            this.offPoints[0].y = (size - ((float) this.tipBitmaps[0].getHeight())) / 2.0f;
            this.offPoints[1].y = (size - ((float) this.tipBitmaps[1].getHeight())) / 2.0f;
        } else {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][67];
            this.tipBitmaps[0] = DeckUtils.loadBitmap(getContext(), drawableId);
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][68];
            this.tipBitmaps[1] = DeckUtils.loadBitmap(getContext(), drawableId);
            float size = DeckUtils.dpToPx(getContext(), 44);
            float lengthTip = DeckUtils.dpToPx(getContext(), 4);
            float moveIn = DeckUtils.dpToPx(getContext(), 30);
            // Variant 1 turns the layout to the vertical axis: the tips are centered horizontally
            // and reach lengthTip into the top and bottom edges.
            this.startPoints[0].x = (size - ((float) this.tipBitmaps[0].getWidth())) / 2.0f;
            this.startPoints[1].x = (size - ((float) this.tipBitmaps[1].getWidth())) / 2.0f;
            this.offPoints[0].x = (size - ((float) this.tipBitmaps[0].getWidth())) / 2.0f;
            this.offPoints[1].x = (size - ((float) this.tipBitmaps[1].getWidth())) / 2.0f;
            this.startPoints[0].y = lengthTip - ((float) this.tipBitmaps[0].getHeight());
            this.startPoints[1].y = size - lengthTip;
            this.offPoints[0].y = this.startPoints[0].y - moveIn;
            this.offPoints[1].y = this.startPoints[1].y + moveIn;
        }
        this.currentPoints[0].x = this.startPoints[0].x;
        this.currentPoints[1].x = this.startPoints[1].x;
        this.currentPoints[0].y = this.startPoints[0].y;
        this.currentPoints[1].y = this.startPoints[1].y;
        this.paint.setAlpha(255);
        setOnTouchListener(new PerformanceButtonTouchListener(this));
        // Shows the current deck state straight away.
        updateButtonImages(DjState.isDeckValueSet(0), DjState.isDeckValueSet(1));
    }

    public void updateButtonImages(boolean deck1, boolean deck2) {
        int drawableId;
        // Four cases: both deck values set, only deck 1, only deck 2, or neither; variant 1 draws
        // from a separate set of overlay entries.
        if (deck1 && deck2) {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 58 : 62];
            setButtonImage(drawableId);
        } else if (deck1) {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 59 : 63];
            setButtonImage(drawableId);
        } else if (deck2) {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 60 : 64];
            setButtonImage(drawableId);
        } else {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 57 : 61];
            setButtonImage(drawableId);
        }
        // The background has only two looks: one when either deck value is set and one when
        // neither is.
        if (deck1 || deck2) {
            drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 19 : 15];
            setButtonBackgroundImage(drawableId);
            return;
        }
        drawableId = LayoutIds.overlayIds[this.deckIndex][this.side][this.variant != 1 ? 18 : 14];
        setButtonBackgroundImage(drawableId);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tips are drawn over the button image, and only while active, through the shared paint so
        // that its alpha fades both tips.
        if (this.active) {
            canvas.drawBitmap(this.tipBitmaps[0], this.currentPoints[0].x, this.currentPoints[0].y, this.paint);
            canvas.drawBitmap(this.tipBitmaps[1], this.currentPoints[1].x, this.currentPoints[1].y, this.paint);
        }
    }
}
