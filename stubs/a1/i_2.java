// Stand-in for the Play services TelemetryLoggingOptions (shrunk name a1.i_2); only the type is named.
package a1;

public class i_2 {
}
