// Stand-in for the Play services Feature (shrunk name X0.c_2): an API feature, by name and version.
package X0;

public final class c_2 {
    public final String name;
    public final long version;

    public c_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
