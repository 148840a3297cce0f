/*
 * Builds and maintains a MaterialButton background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable, with a separate g_2 as the ripple mask.
 * updateBackground creates every layer from the fields (shape model, stroke width, fill and tint
 * colors, ripple color, insets, elevation) and installs the result with setInternalBackground.
 * setShapeAppearance and updateTint later reach into those same layers through getFillLayer and
 * getInnerLayer instead of rebuilding. Before the first build rippleDrawable is null, so those
 * lookups return null and the updates only store values. updatePadding changes the vertical insets
 * and shifts padding to match.
 */
package button;

import F1.f_2;
import F1.g_2;
import F1.k_2;
import F1.u_2;
import compat.ViewTagStore;
import q0.a_2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class ButtonHelper {
    public final MaterialButton button;
    public k_2 shapeModel;
    public int strokeWidth;
    public ColorStateList fillColor;
    public ColorStateList tintList;
    public ColorStateList rippleColor;
    /**
     * Set by updateBackground; every layer lookup reads from it, so it must be the drawable
     * currently installed on the button.
     */
    public RippleDrawable rippleDrawable;
    public PorterDuff.Mode tintMode;
    public boolean isCheckable;
    /**
     * When true the border layer's color comes from a_2.l on the button; when false it gets color
     * 0, which is fully transparent.
     */
    public boolean hasBorder = false;
    public int cornerRadius;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int elevation;
    /**
     * While false, updatePadding rebuilds the whole background so new insets reach the
     * InsetDrawable.
     */
    public boolean isBackgroundBuilt = false;
    public boolean isCompatibleMode = false;
    public g_2 rippleShape;

    public ButtonHelper(MaterialButton button, k_2 shapeModel) {
        this.button = button;
        this.shapeModel = shapeModel;
    }

    /**
     * Returns ripple layer 2 when there are more than two layers, otherwise layer 1. A ripple
     * built by updateBackground holds just the content and the mask, so the mask rippleShape is
     * what comes back. Returns null before any build or with a single layer.
     */
    public final u_2 getInnerLayer() {
        RippleDrawable drawable = rippleDrawable;
        if (drawable != null && drawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (u_2) rippleDrawable.getDrawable(2)
                    : (u_2) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Unwraps ripple layer 0, the InsetDrawable, to its LayerDrawable. Index 0 is the
     * transparent-tinted layer carrying the border color and index 1 is the fill layer, matching
     * the order updateBackground stacks them. The casts hold only for a background built there.
     */
    public final g_2 getFillLayer(boolean forBorder) {
        RippleDrawable drawable = rippleDrawable;
        if (drawable != null && drawable.getNumberOfLayers() > 0) {
            return (g_2) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(forBorder ? 0 : 1);
        }
        return null;
    }

    /**
     * Stores the model so later rebuilds use it, then pushes it into each existing layer. Each
     * getter is called again rather than cached, and missing layers are skipped.
     */
    public final void setShapeAppearance(k_2 model) {
        shapeModel = model;
        if (getFillLayer(false) != null) {
            getFillLayer(false).setShapeAppearanceModel(model);
        }
        if (getFillLayer(true) != null) {
            getFillLayer(true).setShapeAppearanceModel(model);
        }
        if (getInnerLayer() != null) {
            getInnerLayer().setShapeAppearanceModel(model);
        }
    }

    /**
     * Shifts top and bottom padding by the change in inset so content keeps its place inside the
     * inset background. For example, padding top 20 with old inset 6 and new inset 10 becomes 24.
     * The old insets must be read before the fields are overwritten.
     */
    public final void updatePadding(int top, int bottom) {
        MaterialButton materialButton = button;
        WeakHashMap weakHashMap = ViewTagStore.tags;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // Rebuild so the InsetDrawable picks up the new insets; the padding is set afterwards
        // either way.
        if (!isBackgroundBuilt) {
            updateBackground();
        }
        materialButton.setPaddingRelative(
                paddingStart,
                paddingTop + top - oldInsetTop,
                paddingEnd,
                paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * Replaces the whole background with freshly built layers, so every setting must already be in
     * the fields; anything held only by the old layers is dropped.
     */
    public final void updateBackground() {
        g_2 materialShapeDrawable =
                new g_2(shapeModel);
        materialShapeDrawable.g(button.getContext());
        materialShapeDrawable.setTintList(tintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        float f = strokeWidth;
        ColorStateList colorStateList = fillColor;
        f_2 materialShapeDrawableState =
                materialShapeDrawable.b;
        materialShapeDrawableState.j = f;
        materialShapeDrawable.invalidateSelf();
        // The list is swapped and onStateChange re-run only when the reference differs, so the
        // current drawable state is resolved against the new colors.
        if (materialShapeDrawableState.d != colorStateList) {
            materialShapeDrawableState.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        g_2 materialShapeDrawable2 =
                new g_2(shapeModel);
        // This second layer is tinted transparent and gets the border color, or 0, in its state.
        materialShapeDrawable2.setTint(Color.TRANSPARENT);
        float f2 = strokeWidth;
        int colorForState =
                hasBorder
                        ? a_2.l(button, 2130968784)
                        : 0;
        f_2 materialShapeDrawableState2 =
                materialShapeDrawable2.b;
        materialShapeDrawableState2.j = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(colorForState);
        if (materialShapeDrawableState2.d != colorStateListValueOf) {
            materialShapeDrawableState2.d = colorStateListValueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        g_2 materialShapeDrawable3 =
                new g_2(shapeModel);
        rippleShape = materialShapeDrawable3;
        // Fully opaque, so the ripple mask covers the whole shape.
        materialShapeDrawable3.setTint(Color.WHITE);
        // No ripple color means a transparent ripple.
        ColorStateList colorStateListValueOf2 = rippleColor == null
                ? ColorStateList.valueOf(Color.TRANSPARENT)
                : rippleColor;
        // Order matters: getFillLayer reads index 0 as the border layer and index 1 as the fill
        // layer.
        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[] {materialShapeDrawable2, materialShapeDrawable});
        int i = insetLeft;
        int i2 = insetTop;
        int i3 = insetRight;
        int i4 = insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, i, i2, i3, i4);
        MaterialButton materialButton = button;
        RippleDrawable rippleDrawable = new RippleDrawable(colorStateListValueOf2, insetDrawable, rippleShape);
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        // Elevation goes through getFillLayer, which reads this.rippleDrawable, so this must come
        // after the field is assigned above.
        g_2 materialShapeDrawableFillLayer =
                getFillLayer(false);
        if (materialShapeDrawableFillLayer != null) {
            materialShapeDrawableFillLayer.h(elevation);
        }
    }

    /**
     * Reapplies stroke width, fill color and border color to the existing layers without
     * rebuilding. Does nothing when no background exists, and the border layer is only touched
     * when the fill layer was found.
     */
    public final void updateTint() {
        g_2 materialShapeDrawableFillLayer = getFillLayer(false);
        g_2 materialShapeDrawableFillLayer2 = getFillLayer(true);
        if (materialShapeDrawableFillLayer != null) {
            float f = strokeWidth;
            ColorStateList colorStateList = fillColor;
            f_2 materialShapeDrawableState =
                    materialShapeDrawableFillLayer.b;
            materialShapeDrawableState.j = f;
            materialShapeDrawableFillLayer.invalidateSelf();
            if (materialShapeDrawableState.d != colorStateList) {
                materialShapeDrawableState.d = colorStateList;
                materialShapeDrawableFillLayer.onStateChange(materialShapeDrawableFillLayer.getState());
            }
            if (materialShapeDrawableFillLayer2 != null) {
                float f2 = strokeWidth;
                int colorForState = hasBorder
                                ? a_2.l(button, 2130968784)
                                : 0;
                f_2 materialShapeDrawableState2 =
                        materialShapeDrawableFillLayer2.b;
                materialShapeDrawableState2.j = f2;
                materialShapeDrawableFillLayer2.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(colorForState);
                if (materialShapeDrawableState2.d != colorStateListValueOf) {
                    materialShapeDrawableState2.d = colorStateListValueOf;
                    materialShapeDrawableFillLayer2.onStateChange(materialShapeDrawableFillLayer2.getState());
                }
            }
        }
    }
}
