// Stand-in for androidx RecyclerView's SimpleItemAnimator (shrunk name f0.i_2). The stand-in list does
// not animate; it keeps the flag its callers set.
package f0;

public class i_2 {
    /** supportsChangeAnimations. */
    public boolean g = true;
}
