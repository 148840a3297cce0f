/*
 * Check box that can tint its button with a color list built from three theme colors and cached
 * per instance. setUseMaterialThemeColors turns the tint on or off, and onAttachedToWindow
 * reapplies it when the flag is set but no button tint is present.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import android.widget.CheckBox;

import util.StringUtils;

public final class MaterialThemeCheckBox extends CheckBox {
    public static final int[][] stateMatrix;

    static {
        // ColorStateList uses the first row that matches the view's state, and the four colors
        // built in getMaterialThemeColorsTintList follow this row order.
        stateMatrix = new int[][] {
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call only, so the theme colors resolved then stay in use for this
        // view.
        if (this.materialTintList == null) {
            int accentColor = StringUtils.resolveColor(this, 2130968767);
            int foregroundColor = StringUtils.resolveColor(this, 2130968776);
            int backgroundColor = StringUtils.resolveColor(this, 2130968784);

            // Enabled and checked combines the background with the accent at factor 1.0, enabled
            // and unchecked with the foreground at 0.54, and both disabled states with the
            // foreground at 0.38.
            this.materialTintList = new ColorStateList(stateMatrix, new int[] {StringUtils.blendColors(1.0F, backgroundColor, accentColor), StringUtils.blendColors(0.54F, backgroundColor, foregroundColor), StringUtils.blendColors(0.38F, backgroundColor, foregroundColor), StringUtils.blendColors(0.38F, backgroundColor, foregroundColor)});
        }

        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            this.setButtonTintList((ColorStateList)null);
        }

    }

    public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
