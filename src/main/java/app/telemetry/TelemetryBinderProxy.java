/*
 * Holds a binder with its interface descriptor and returns that binder from asBinder, so it can
 * stand for the remote interface.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryBinderProxy
  implements IInterface
{
  public final IBinder binder;
  public final String descriptor;
  
  public TelemetryBinderProxy(IBinder binder, String descriptor)
  {
    this.binder = binder;
    this.descriptor = descriptor;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return binder;
  }
}
