// Stand-in for Material's CornerSize (shrunk name F1.c_2): the size of one corner of a shape.
package F1;

public interface c_2 {
}
