// Stand-in for a Material shape helper (shrunk name F1.e_2) that the app only creates and keeps.
package F1;

public final class e_2 {
}
