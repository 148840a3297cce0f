/*
 * Holds the settings popup, two view animators, a choice switcher and a themed context as final
 * fields, fixed at construction, for use as an InformationListener.
 */
package app.settings;

import android.widget.ViewAnimator;

import app.settings.ui.ChoiceSwitcher;
import app.settings.ui.InformationListener;

import androidx.appcompat.view.ContextThemeWrapper;

public final class PanelAnimationConfig implements InformationListener {
   public final ContextThemeWrapper animation;
   public final ViewAnimator primaryAnimator;
   public final SettingsPopup panel;
   public final ViewAnimator secondaryAnimator;
   public final ChoiceSwitcher state;


   /**
    * Each argument is stored as given, without checks or copies.
    */
   public PanelAnimationConfig(SettingsPopup panel, ViewAnimator primaryAnimator, ChoiceSwitcher state, ViewAnimator secondaryAnimator, ContextThemeWrapper animation) {
      this.panel = panel;
      this.primaryAnimator = primaryAnimator;
      this.state = state;
      this.secondaryAnimator = secondaryAnimator;
      this.animation = animation;
   }
}
