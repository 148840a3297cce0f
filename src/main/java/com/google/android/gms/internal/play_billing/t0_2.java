package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;

/**
 * The app's size, border and text helpers.
 */
public abstract class t0_2 {

    /**
     * For subclasses that carry a version number (TelemetryVersion); nothing here reads it.
     */
    protected t0_2(int value) {
    }

    /**
     * Trace point; does nothing.
     */
    public static void l() {
    }

    /**
     * dp in pixels.
     */
    public static int s(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * tabletDp in device mode 0, phoneDp otherwise, in pixels.
     */
    public static int t(Context context, int tabletDp, int phoneDp) {
        return s(context, DjState.isTempoZero() ? tabletDp : phoneDp);
    }

    /**
     * Like t, but in scaled (font) pixels when scaled is true.
     */
    public static int u(Context context, int tabletDp, int phoneDp, boolean scaled) {
        if (!scaled) {
            return t(context, tabletDp, phoneDp);
        }
        int value = DjState.isTempoZero() ? tabletDp : phoneDp;
        return Math.round(value * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Gives the view a background of colour background with a border of width pixels in colour
     * borderColor on each side whose flag is set.
     */
    public static void I(View view, int width, int borderColor, int background, boolean left, boolean top, boolean right, boolean bottom) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{new ColorDrawable(borderColor), new ColorDrawable(background)});
        drawable.setLayerInset(1, left ? width : 0, top ? width : 0, right ? width : 0, bottom ? width : 0);
        view.setBackground(drawable);
    }

    /**
     * Lets a text that is too long scroll (marquee); called again after setText to restart it.
     */
    public static void J(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(false);
        textView.setSelected(true);
    }
}
