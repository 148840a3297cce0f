// Stand-in for Material's ShapeAppearanceModel (shrunk name F1.k_2); only the type is named. The stand-in
// shapes are plain rectangles.
package F1;

public class k_2 {
}
