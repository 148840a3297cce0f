// Stand-in for the Play services holder of the telemetry API features (shrunk name h1.b_2).
package h1;

public final class b_2 {
    /** The features the telemetry client asks for. */
    public static final X0.c_2[] b = {new X0.c_2("CLIENT_TELEMETRY", 1L)};

    private b_2() {
    }
}
