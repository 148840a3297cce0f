/*
 * Declares no methods; InformationMenu casts its listener to PanelAnimationConfig.
 */
package app.settings.ui;

import java.util.EventListener;

public interface InformationListener extends EventListener {}
