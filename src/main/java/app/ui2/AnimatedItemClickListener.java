/*
 * Handles list item clicks that slide a ViewAnimator from its list page to child 1. For testId 0
 * and 1 the click goes to a wrapped listener first. The SettingsPopup form instead selects the
 * matching detail page, sets its title and can start a Bluetooth connection.
 */
package app.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import androidx.appcompat.view.ContextThemeWrapper;

import app.settings.SettingsPopup;
import app.settings.ui.BluetoothDeviceListView;

import com.raldavia.WeDJ.DjState;

import panel.SamplerPanel;

public final class AnimatedItemClickListener implements AdapterView.OnItemClickListener {
    public final ViewAnimator animator;
    /**
     * Holds a Context for testId 0 and 1 and a SettingsPopup otherwise; target holds a listener or
     * a ContextThemeWrapper, and each branch casts to match.
     */
    public final Object context;
    public final Object target;
    public final int testId;

    public AnimatedItemClickListener(ViewAnimator viewAnimator, AdapterView.OnItemClickListener onItemClickListener, Context context, int testId) {
        this.testId = testId;
        this.animator = viewAnimator;
        this.target = onItemClickListener;
        this.context = context;
    }

    /**
     * This form always runs the default branch, and the animations are loaded through
     * hostActivity.
     */
    public AnimatedItemClickListener(SettingsPopup settingsPopup, ViewAnimator viewAnimator, ContextThemeWrapper hostActivity) {
        this.testId = 2;
        this.context = settingsPopup;
        this.animator = viewAnimator;
        this.target = hostActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.testId) {
            case 0: {
                Context animationContext = (Context) this.context;
                ViewAnimator viewAnimator = this.animator;
                // Clicks made while child 1 already shows are dropped, so the wrapped listener is
                // not called. testId 0 and 1 run the same steps.
                if (viewAnimator.getDisplayedChild() != 1) {
                    ((AdapterView.OnItemClickListener) this.target).onItemClick(adapterView, view, position, id);
                    viewAnimator.setInAnimation(animationContext, 2130772021);
                    viewAnimator.setOutAnimation(animationContext, 2130772022);
                    viewAnimator.setDisplayedChild(1);
                }
                return;
            }
            case 1: {
                Context animationContext = (Context) this.context;
                ViewAnimator viewAnimator = this.animator;
                if (viewAnimator.getDisplayedChild() != 1) {
                    ((AdapterView.OnItemClickListener) this.target).onItemClick(adapterView, view, position, id);
                    viewAnimator.setInAnimation(animationContext, 2130772021);
                    viewAnimator.setOutAnimation(animationContext, 2130772022);
                    viewAnimator.setDisplayedChild(1);
                }
                return;
            }
            default: {
                ContextThemeWrapper hostActivity = (ContextThemeWrapper) this.target;
                SettingsPopup settingsPopup = (SettingsPopup) this.context;
                String item = (String) settingsPopup.menuAdapter.getItem(position);
                SamplerPanel samplerPanel = settingsPopup.detailPanel;
                ((ViewAnimator) samplerPanel.getChildAt(1)).setDisplayedChild(position);
                // The page and title change even when child 1 already shows; only the slide and
                // the connection step are skipped then.
                samplerPanel.setTitle(item);
                ViewAnimator viewAnimator = this.animator;
                if (viewAnimator.getDisplayedChild() != 1) {
                    viewAnimator.setInAnimation(hostActivity, 2130772021);
                    viewAnimator.setOutAnimation(hostActivity, 2130772022);
                    viewAnimator.setDisplayedChild(1);
                    // A connection is tried only when the new title equals autoCueItem and
                    // prepareConnection returns true for the base context under the list page's
                    // ContextWrapper; then scanActive is set and DjState.postPlayStarted is
                    // called.
                    if (settingsPopup.autoCueItem.equals(settingsPopup.detailPanel.getTitle())
                            && BluetoothDeviceListView.prepareConnection(((ContextWrapper) settingsPopup.listPage.getContext()).getBaseContext())) {
                        BluetoothDeviceListView.scanActive = true;
                        DjState.postPlayStarted();
                    }
                }
                return;
            }
        }
    }
}
