// Stand-in for Material's AbsoluteCornerSize (shrunk name F1.a_2): a corner of a fixed size in pixels.
package F1;

public final class a_2 implements c_2 {
    public final float size;

    public a_2(float size) {
        this.size = size;
    }
}
