/*
 * A base GridLayout for popup content. onAttachedToWindow records the display size as a landscape
 * rectangle in screenBounds. showPopup uses that rectangle to size and place a PopupWindow: beside
 * the anchor view when DjState.isTempoZero() holds, and across the top of the screen otherwise.
 * The dirty flag spreads between layouts through mergeState, while reset and onSelect are empty
 * hooks for subclasses.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.gridlayout.widget.GridLayout;

import com.raldavia.WeDJ.DjState;

import popup.FlipState;

public abstract class PopupGridLayout extends GridLayout {
    /**
     * The value is shared by all instances; 0 turns off the margin adjustments in
     * showPopupAnchored.
     */
    public static int popupMargin;
    public final Rect anchorBounds = new Rect();
    public int channelId;
    public boolean dirty;
    public final Rect screenBounds = new Rect();

    public PopupGridLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static void showPopupAnchored(PopupWindow popupWindow, View view, Rect screenRect, Rect anchorRect) {
        if (popupWindow.isShowing()) {
            return;
        }
        if (DjState.isTempoZero()) {
            // Popup placed beside the anchor view, on the side facing the screen centre
            int width = (screenRect.width() * 2) / 5;
            int height = (screenRect.height() * 2) / 3;
            view.getGlobalVisibleRect(anchorRect);
            int x;
            if (anchorRect.centerX() >= screenRect.centerX()) {
                x = anchorRect.left - width;
            } else {
                x = anchorRect.right;
            }
            int y;
            // Below the centre, the popup's bottom sits half the view's height under the anchor's
            // bottom; above it, the popup's top sits half the view's height above the anchor's
            // top.
            if (anchorRect.centerY() >= screenRect.centerY()) {
                y = (anchorRect.bottom - height) + (view.getMeasuredHeight() / 2);
            } else {
                y = anchorRect.top - (view.getMeasuredHeight() / 2);
            }
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setAnimationStyle(2131820791);
            // With a 2000-wide screen and popupMargin 1200, offset is 800. An x of 500 becomes 10
            // and then 810, while an x of 900 becomes 1700.
            if (popupMargin != 0) {
                int offset = screenRect.width() - popupMargin;
                if (x <= offset) {
                    x = 10;
                }
                x += offset;
            }
            // x and y are offsets from the top-left corner.
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
            return;
        }
        // Landscape-sized popup shown at the top of the screen
        int width = screenRect.width();
        int height = screenRect.height();
        if (width < height) {
            width = screenRect.height();
            height = screenRect.width();
        }
        int margin = popupMargin;
        // With the same numbers, the width is 1200 - (2000 - 1200) = 400.
        popupWindow.setWidth(margin != 0 ? margin - (screenRect.width() - popupMargin) : width);
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(2131820790);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void reset() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Point point = new Point();
        // getRealSize includes the system bars, and the swap keeps the longer side as the width in
        // any rotation. Until this runs the rectangle is empty, so showPopup computes zero sizes.
        getDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        if (width < height) {
            int swap = width;
            width = height;
            height = swap;
        }
        this.screenBounds.set(0, 0, width, height);
        if (DjState.isTempoOne()) {
            setBackgroundColor(Color.argb(191, 57, 57, 80));
        }
    }

    public void onSelect(int index) {
    }

    public final void showPopup(FlipState flipState, View view) {
        showPopupAnchored(flipState, view, this.screenBounds, this.anchorBounds);
    }

    /**
     * dirty is only ever raised here, never cleared, so merging a clean layout keeps the current
     * value.
     */
    public void mergeState(PopupGridLayout other) {
        if (other.dirty) {
            this.dirty = true;
        }
    }

    public void setChId(int chId) {
        this.channelId = chId;
    }
}
