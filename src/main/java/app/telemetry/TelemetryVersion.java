/*
 * Wraps an int value by passing it straight to the superclass constructor.
 */
package app.telemetry;

import com.google.android.gms.internal.play_billing.t0_2;

public final class TelemetryVersion
  extends t0_2
{
  public TelemetryVersion(int value)
  {
    super(value);
  }
}
