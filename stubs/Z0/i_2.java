// Stand-in for a Play services connection callback type (shrunk name Z0.i_2); only the type is named.
package Z0;

public interface i_2 {
}
