// Stand-in for Material's Shapeable (shrunk name F1.u_2): something whose shape model can be set.
package F1;

public interface u_2 {
    void setShapeAppearanceModel(k_2 model);
}
