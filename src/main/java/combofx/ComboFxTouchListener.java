package combofx;

import java.util.EventListener;

/**
 * Marker type of the panel that a ComboFxView reports its XY touches to.
 */
public interface ComboFxTouchListener extends EventListener {
}
