/*
 * Button with no padding, one line of text, themed grey text and no background until one is set.
 * It handles touch itself: pressed on down, released on up or cancel. An optional hit test reads
 * the drawing cache and rejects touches on transparent pixels. The setters for background and text
 * colour remember their last value, so a repeated call with the same value does not rebuild the
 * drawable or reapply the colour.
 */
package com.raldavia.WeDJ.gui.deck.view.button;

import drawable.TintDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import app.theme.ThemeColors;

public class DeckButton extends Button
{
    public int textColor = 0;
    public int backgroundResId = 0;
    /**
     * True when the current background is the pressed form of backgroundResId.
     */
    private boolean backgroundPressed = false;
    /**
     * When true, a down touch must land on a visible pixel of the drawing cache.
     */
    public boolean hitTestEnabled = false;

    public DeckButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setPadding(0, 0, 0, 0);
        setTextColor(ThemeColors.grayLight);
        setMaxLines(1);
        this.backgroundResId = 0;
        setBackground(null);
    }

    /**
     * super is never called, so this method only changes the pressed state and performs no click.
     * Returning false for a rejected down touch means the rest of that gesture is not delivered
     * here; every other event returns true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            {
                int x = (int)event.getX();
                int y = (int)event.getY();
                if (this.hitTestEnabled)
                {
                    // ignore touches on transparent pixels
                    Bitmap ds = getDrawingCache();
                    // A missing cache, coordinates outside the bitmap, or a pixel with zero alpha
                    // all reject the touch.
                    if ((ds == null) ||
                            (x < 0) ||
                            (x >= ds.getWidth()) ||
                            (y < 0) ||
                            (y >= ds.getHeight()) ||
                            (Color.alpha(ds.getPixel(x, y)) <= 0))
                    {
                        return false;
                    }
                }
                setPressed(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
        }

        return true;
    }

    /**
     * Calling this twice with the same id does nothing. Calling it after
     * setButtonBackgroundPressedImage with the same id rebuilds, because the flag differs.
     */
    public void setButtonBackgroundImage(int resId)
    {
        // Both background setters share backgroundResId. backgroundPressed tells the tinted and pressed
        // forms of the same resource apart.
        if(this.backgroundResId != resId || this.backgroundPressed) {
            this.backgroundResId = resId;
            this.backgroundPressed = false;
            setBackground(TintDrawable.createTinted(getResources(), resId, ThemeColors.whiteTranslucent, ThemeColors.blackTranslucent));
        }
    }

    public void setButtonBackgroundPressedImage(int resId)
    {
        if (this.backgroundResId != resId || !this.backgroundPressed) {
            this.backgroundResId = resId;
            this.backgroundPressed = true;
            setBackground(TintDrawable.createPressed(getResources(), resId));
        }
    }

    public void setButtonBackgroundPressedSelector(float red)
    {
        // Zeroing the id makes the next image setter with a nonzero id rebuild.
        this.backgroundResId = 0;
        setBackground(TintDrawable.createPressedSelector(ThemeColors.whiteTranslucent, red));
    }

    /**
     * Either change turns the drawing cache on, and onTouchEvent reads that cache for the hit
     * test.
     */
    public void setHitTestEnabled(boolean enabled)
    {
        if(this.hitTestEnabled != enabled) {
            this.hitTestEnabled = enabled;
            setDrawingCacheEnabled(true);
        }
    }

    @Override
    public void setTextColor(int color)
    {
        if(this.textColor != color) {
            this.textColor = color;
            super.setTextColor(color);
        }
    }

}
