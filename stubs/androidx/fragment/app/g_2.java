// Stand-in for androidx Fragment.AnimationInfo: a holds the view that is animating away.
package androidx.fragment.app;

public class g_2 {
    public Object a;
}
