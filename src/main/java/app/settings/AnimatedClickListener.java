/*
 * Click handler that returns a view animator to its first child with animations and, if the
 * popup's detail panel shows the auto-cue entry, stops the scan and posts a play-stopped event.
 */
package app.settings;

import android.view.View;
import android.widget.ViewAnimator;

import app.settings.ui.BluetoothDeviceListView;

import com.raldavia.WeDJ.DjState;

import androidx.appcompat.view.ContextThemeWrapper;

public final class AnimatedClickListener implements View.OnClickListener {
   public final ContextThemeWrapper animation;
   public final SettingsPopup panel;
   public final ViewAnimator animator;


   public AnimatedClickListener(SettingsPopup panel, ViewAnimator animator, ContextThemeWrapper animation) {
      this.panel = panel;
      this.animator = animator;
      this.animation = animation;
   }

   @Override
   public final void onClick(View view) {
      ViewAnimator animator = this.animator;
      // Nothing happens when child 0 is already displayed, so repeated clicks do not replay the
      // animation or the stop.
      if(animator.getDisplayedChild() != 0) {
         ContextThemeWrapper animation = this.animation;
         animator.setInAnimation(animation, 2130772020);
         animator.setOutAnimation(animation, 2130772023);
         animator.setDisplayedChild(0);
         SettingsPopup panel = this.panel;
         // Compares the stored auto-cue item with the detail panel's current title; only a match
         // clears scanActive.
         if(panel.autoCueItem.equals(panel.detailPanel.getTitle())) {
            BluetoothDeviceListView.scanActive = false;
            DjState.postPlayStopped();
         }
      }

   }
}
