/*
 * Wraps a drawable and reacts to view state changes by putting a colour filter on the wrapped
 * image. Being disabled takes precedence over being pressed. The static factories build related
 * selectors that show an image or a rounded fill only while pressed.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.theme.ThemeColors;

/**
 * Shows a drawable with a colour laid over its shape while pressed, and another while disabled.
 */
public class TintDrawable extends DrawableWrapper {
    public final int pressedColor;
    public final int disabledColor;
    public int overlayColor;

    /**
     * Uses the theme's translucent white when pressed and its translucent black when disabled.
     */
    public TintDrawable(Drawable drawable) {
        this(drawable, ThemeColors.whiteTranslucent, ThemeColors.blackTranslucent);
    }

    public TintDrawable(Drawable drawable, int pressedColor, int disabledColor) {
        super(drawable);
        this.pressedColor = pressedColor;
        this.disabledColor = disabledColor;
    }

    public static TintDrawable createTinted(Resources resources, int resId, int pressedColor, int disabledColor) {
        return new TintDrawable(resources.getDrawable(resId, null), pressedColor, disabledColor);
    }

    /**
     * The image shows only while pressed.
     */
    public static Drawable createPressed(Resources resources, int resId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, resources.getDrawable(resId, null));
        // The empty state set matches every other state, so it must come after the pressed entry.
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /**
     * A rounded area of the given colour that shows only while pressed.
     */
    public static Drawable createPressedSelector(int color, float cornerRadius) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(color);
        pressed.setCornerRadius(cornerRadius);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the platform calls onStateChange whenever the host view's state
        // changes.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean enabled = false;
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_enabled) {
                enabled = true;
            } else if (s == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        // For example, {enabled, pressed} gives pressedColor, {enabled} gives 0 (no overlay), and
        // {pressed} without enabled gives disabledColor. A chosen colour of 0 counts as no
        // overlay.
        int color = !enabled ? this.disabledColor : pressed ? this.pressedColor : 0;
        // The wrapped drawable gets the state first, whether or not the overlay changes.
        boolean changed = super.onStateChange(state);
        if (color != this.overlayColor) {
            this.overlayColor = color;
            if (color == 0) {
                getDrawable().clearColorFilter();
            } else {
                // SRC_ATOP paints the colour only over the image's own pixels, so the overlay
                // keeps the image's shape.
                getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
            invalidateSelf();
            // Returning true tells the view that the look changed and a redraw is needed.
            return true;
        }
        return changed;
    }
}
