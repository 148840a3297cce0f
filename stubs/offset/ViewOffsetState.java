// Stand-in for Material's ViewOffsetHelper state: the view a behaviour offsets and the position it
// was laid out at, from which later offsets are measured.
package offset;

public final class ViewOffsetState {
    public Object view;
    public int layoutTop;
    public int layoutLeft;
}
