// Stand-in for the Play services GmsClient (shrunk name com.google.android.gms.common.internal.a_2): the base
// of a client for one Play services API. There are no Play services here, so it keeps what it is given
// and never binds to a service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class a_2 {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final B0.g_2 settings;
    public final Z0.i_2 connectionCallbacks;
    public final Z0.i_2 connectionFailedListener;

    public a_2(Context context, Looper looper, int serviceId, B0.g_2 settings, Z0.i_2 callbacks, Z0.i_2 failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallbacks = callbacks;
        this.connectionFailedListener = failedListener;
    }

    /** getMinApkVersion. */
    public abstract int e();

    /** createServiceInterface. */
    public abstract IInterface o(IBinder binder);

    /** getApiFeatures. */
    public abstract X0.c_2[] p();

    /** getGetServiceRequestExtraArgs. */
    public abstract Bundle q();

    /** getServiceDescriptor. */
    public abstract String r();

    /** getStartServiceAction. */
    public abstract String s();

    /** getUseDynamicLookup. */
    public abstract boolean t();
}
