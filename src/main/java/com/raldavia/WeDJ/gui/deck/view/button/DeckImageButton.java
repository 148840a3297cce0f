/*
 * Image button that shows an image and a background, each loaded from a resource id. Pressed state
 * follows down, up and cancel, and no hit test is made. imageResIds remembers which resources are
 * shown, so setting the same image, or the same background in the same form, again loads nothing.
 */
package com.raldavia.WeDJ.gui.deck.view.button;

import drawable.TintDrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import app.theme.DeckUtils;
import app.theme.ThemeColors;

public class DeckImageButton extends ImageButton
{
    // [0] image resource, [1] background resource
    public final int[] imageResIds =
    {
        0, 0
    };

    // Whether the background in slot 1 was set in its pressed form.
    private boolean backgroundPressed;

    /**
     * Starts with both slots empty and nothing drawn.
     */
    public DeckImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        clearImages();
    }

    /**
     * Zeroing both ids makes any later setter with a nonzero id load again.
     */
    public final void clearImages()
    {
        this.imageResIds[0] = 0;
        this.imageResIds[1] = 0;
        setImageBitmap(null);
        setBackground(null);
    }

    /**
     * super is never called, so touches only toggle the pressed state. Every event is consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
        }

        return true;
    }

    public void setButtonBackgroundImage(int resId)
    {
        // Both background setters share slot 1. The form flag tells the tinted and pressed forms of
        // the same resource apart.
        if (this.imageResIds[1] != resId || this.backgroundPressed)
        {
            this.imageResIds[1] = resId;
            this.backgroundPressed = false;
            setBackground(TintDrawable.createTinted(getResources(), resId, ThemeColors.whiteTranslucent, ThemeColors.blackTranslucent));
        }
    }

    public void setButtonBackgroundPressedImage(int resId)
    {
        if (this.imageResIds[1] != resId || !this.backgroundPressed)
        {
            this.imageResIds[1] = resId;
            this.backgroundPressed = true;
            setBackground(TintDrawable.createPressed(getResources(), resId));
        }
    }

    public void setButtonBackgroundPressedSelector(float red)
    {
        // Zeroing slot 1 makes the next background image setter with a nonzero id rebuild.
        this.imageResIds[1] = 0;
        setBackground(TintDrawable.createPressedSelector(ThemeColors.whiteTranslucent, red));
    }

    /**
     * The bitmap is loaded through DeckUtils only when the id differs from the one in slot 0.
     */
    public void setButtonImage(int resId)
    {
        if (this.imageResIds[0] != resId)
        {
            this.imageResIds[0] = resId;
            setImageBitmap(DeckUtils.loadBitmap(getContext(), resId));
        }
    }

}
