package app.common;

import android.content.ServiceConnection;

/**
 * A connection to a bound service; ServiceUnbinder unbinds it.
 */
public abstract class BindingConnection implements ServiceConnection {
}
