/*
 * Marker interface extending EventListener that declares no methods.
 */
package app.ui.listener;

import java.util.EventListener;

public interface BottomLayoutHost extends EventListener {
}
