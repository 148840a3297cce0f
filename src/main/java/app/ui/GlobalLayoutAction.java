/*
 * A single global-layout listener whose type code selects one of six behaviours, each casting
 * target to the class it expects. The behaviours are: lift a button, refresh a list fragment's
 * index, show or dismiss dropdown popups, show a spinner popup, show or dismiss a list popup, or
 * pad a grid so its columns divide evenly. Cases 0, 1, 4 and the default remove themselves after
 * one pass. Cases 2, 3 and 5 stay registered and run on every layout. A type that does not match
 * target's class fails with ClassCastException.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

import app.library.BrowseListFragment;

import compat.ViewTagStore;

import java.util.ArrayList;
import java.util.WeakHashMap;

import menu.DropDownPopup;
import menu.DropDownItem;
import menu.DropDownMenu;

import widget.ListPopupWindow;
import widget.SpinnerView;
import widget.PopupListView;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout. Values 0 to 5 have their own cases, and any other
     * value falls to the grid-padding case.
     */
    public final int type;
    public final Object target;

    public GlobalLayoutAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                ImageButton btn = (ImageButton) this.target;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                // Raises the button by a third of its height, which is only known after layout.
                // For example, a 90 px button with a 20 px top margin ends with a margin of -10.
                params.setMargins(params.leftMargin, params.topMargin - btn.getHeight() / 3, params.rightMargin, params.bottomMargin);
                btn.setLayoutParams(params);
                // Removed after one pass because setLayoutParams requests another layout, and each
                // later pass would lift the button by another third.
                btn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                BrowseListFragment fragment = (BrowseListFragment) this.target;
                BrowseListFragment.updateIndexVisibility(fragment);
                fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 2:
                DropDownMenu menu = (DropDownMenu) this.target;
                ArrayList list = menu.items;
                if (menu.isShowing()) {
                    // Only non-modal popups are handled. The first item's modal flag decides for
                    // the whole list, and an empty list leaves the menu untouched.
                    if(list.size() > 0 && !((DropDownItem) list.get(0)).popup.modal) {
                        View view = menu.anchorView;
                        // If the anchor is gone or hidden, the menu is dismissed. Otherwise every
                        // item's popup is shown again after each layout.
                        if (view == null || !view.isShown()) {
                            menu.dismiss();
                        } else {
                            int size = list.size();
                            for (int index = 0; index < size; index++) {
                                ((DropDownItem) list.get(index)).popup.show();
                            }
                        }
                    }
                    return;
                }
                return;
            case 3:
                DropDownPopup dropdowonpopup = (DropDownPopup) this.target;
                PopupListView popupView = dropdowonpopup.popup;
                // Same rule as case 2, applied to a single popup and its own modal flag.
                if (dropdowonpopup.isShowing()) {
                    if(!popupView.modal) {
                        View view = dropdowonpopup.anchorView;
                        if (view == null || !view.isShown()) {
                            dropdowonpopup.dismiss();
                        } else {
                            popupView.show();
                        }
                    }
                    return;
                }
                return;
            case 4:
                SpinnerView spinnerView = (SpinnerView) this.target;
                // Shows the popup with the spinner's text direction and alignment only when it is
                // not already showing, then unregisters.
                if(!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(spinnerView.getTextDirection(), spinnerView.getTextAlignment());
                }
                ViewTreeObserver observer = spinnerView.getViewTreeObserver();
                if(observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            case 5:
                ListPopupWindow listPopup = (ListPopupWindow) this.target;
                View anchorView = listPopup.anchorView;
                WeakHashMap tags = ViewTagStore.tags;
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // anchor is visible. A detached or fully clipped anchor therefore dismisses the
                // popup.
                if (anchorView.isAttachedToWindow() && anchorView.getGlobalVisibleRect(listPopup.visibleRect)) {
                    listPopup.updateLayout();
                    listPopup.show();
                } else {
                    listPopup.dismiss();
                }
                return;
            default:
                PerformanceLayout performanceLayout = (PerformanceLayout) this.target;
                // Width taken by start and end padding plus the gaps between columns, with
                // getHorizontalSpacing used as the gap size.
                final int horizontalPadding = performanceLayout.gridView.getPaddingStart() + performanceLayout.gridView.getPaddingEnd() + performanceLayout.gridView.getHorizontalSpacing() * (performanceLayout.gridView.getNumColumns() - 1);
                // Pixels left over when the free width is split into equal columns. For example,
                // width 1000, padding 20+20, spacing 10 and 4 columns give 1000-70=930, and 930 %
                // 4 = 2. Those 2 pixels go to the left padding. getNumColumns must be positive, or
                // the modulo divides by zero.
                int remainder = (performanceLayout.gridView.getMeasuredWidth() - horizontalPadding) % performanceLayout.gridView.getNumColumns();
                performanceLayout.gridView.setPadding(
                        performanceLayout.gridView.getPaddingLeft() + remainder,
                        performanceLayout.gridView.getPaddingTop(),
                        performanceLayout.gridView.getPaddingRight(),
                        performanceLayout.gridView.getPaddingBottom()
                );

                performanceLayout.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
