// Stand-in for the Play services ClientSettings (shrunk name B0.g_2); only the type is named.
package B0;

public class g_2 {
}
