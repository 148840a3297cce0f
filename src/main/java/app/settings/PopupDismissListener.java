/*
 * On popup dismissal, resets the animator to its first child, resets the deck state, and stops the
 * scan when the auto-cue entry was showing.
 */
package app.settings;

import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import app.theme.DeckUtils;
import app.settings.ui.BluetoothDeviceListView;

import com.raldavia.WeDJ.DjState;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final SettingsPopup panel;
   public final ViewAnimator animator;


   public PopupDismissListener(SettingsPopup panel, ViewAnimator animator) {
      this.panel = panel;
      this.animator = animator;
   }

   @Override
   public final void onDismiss() {
      ViewAnimator animator = this.animator;
      // Animations are cleared first, so the switch to child 0 happens at once and not as an
      // animation while the popup closes.
      animator.setInAnimation(null);
      animator.setOutAnimation(null);
      animator.setDisplayedChild(0);
      DeckUtils.resetState();
      SettingsPopup panel = this.panel;
      // The same title check as the click handler, so closing the popup from the auto-cue view
      // also clears scanActive and posts play-stopped.
      if(panel.autoCueItem.equals(panel.detailPanel.getTitle())) {
         BluetoothDeviceListView.scanActive = false;
         DjState.postPlayStopped();
      }

   }
}
