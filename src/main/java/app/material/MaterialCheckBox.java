/*
 * A CheckBox that can tint its button with colors taken from the theme. setUseMaterialThemeColors
 * installs or clears the tint, building the ColorStateList once and caching it in
 * materialTintList. onAttachedToWindow reapplies the tint when the flag is set but the button has
 * no tint list.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import util.StringUtils;
import android.widget.CheckBox;

public final class MaterialCheckBox extends CheckBox {
    /**
     * ColorStateList uses the first state set that matches, so these rows line up with colors[0]
     * to colors[3]; the order of the two arrays must stay in step.
     */
    public static final int[][] CHECKED_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    /**
     * The list is built on the first call only, and later calls return the cached list, so theme
     * colors resolved after that are not picked up.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[] colors = new int[4];
            int checkedColor = StringUtils.resolveColor(this, 2130968767);
            int baseColor = StringUtils.resolveColor(this, 2130968784);
            int uncheckedColor = StringUtils.resolveColor(this, 2130968776);
            colors[0] = StringUtils.blendColors(1.0f, baseColor, checkedColor);
            colors[1] = StringUtils.blendColors(0.54f, baseColor, uncheckedColor);
            // Both disabled rows use the unchecked color at 0.38, so a disabled box looks the same
            // checked or unchecked.
            colors[2] = StringUtils.blendColors(0.38f, baseColor, uncheckedColor);
            colors[3] = StringUtils.blendColors(0.38f, baseColor, uncheckedColor);
            this.materialTintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }
}
