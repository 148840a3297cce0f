/*
 * A marker interface with no methods, extending java.util.EventListener.
 */
package app.ui2;

import java.util.EventListener;

public interface GenericEventListener extends EventListener {
}
