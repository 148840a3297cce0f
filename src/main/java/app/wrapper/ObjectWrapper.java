/*
 * Keeps one object in wrapped and passes the IObjectWrapper name string to the e_2 constructor.
 */
package app.wrapper;

import com.google.android.gms.internal.play_billing.e_2;

public final class ObjectWrapper extends e_2 {
    public final Object wrapped;

    public ObjectWrapper(Object object) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = object;
    }
}
