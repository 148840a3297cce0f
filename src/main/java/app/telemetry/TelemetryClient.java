/*
 * Configures a service client subclass: the constructor passes the context, looper, settings, the
 * constant 270 and both callback objects to the superclass and keeps the options object. The
 * overrides return fixed values, namely the client telemetry service descriptor, a start action
 * string, a version constant, a shared array and an empty bundle.
 */
package app.telemetry;

import B0.g_2;

import a1.i_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient
  extends com.google.android.gms.common.internal.a_2
{
  public final i_2 clientOptions;
  
  public TelemetryClient(Context context, Looper looper, g_2 settings, i_2 options, Z0.i_2 callbacks, Z0.i_2 failedListener)
  {
    super(context, looper, 270, settings, callbacks, failedListener);
    clientOptions = options;
  }
  
  @Override
  public final int e()
  {
    return 203400000;
  }
  
  @Override
  public final IInterface o(IBinder binder)
  {
    // A null binder yields no interface.
    if (binder == null) {
      return null;
    }
    String descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    IInterface localInterface = binder.queryLocalInterface(descriptor);
    // A local object of the proxy type is reused as is; any other binder gets a new proxy carrying
    // the same descriptor.
    if ((localInterface instanceof app.telemetry.TelemetryBinderProxy)) {
      return (app.telemetry.TelemetryBinderProxy)localInterface;
    }
    return new app.telemetry.TelemetryBinderProxy(binder, descriptor);
  }
  
  @Override
  public final X0.c_2[] p()
  {
    return h1.b_2.b;
  }
  
  @Override
  public final Bundle q()
  {
    return new Bundle();
  }
  
  @Override
  public final String r()
  {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }
  
  @Override
  public final String s()
  {
    return "com.google.android.gms.common.telemetry.service.START";
  }
  
  @Override
  public final boolean t()
  {
    return true;
  }
}
