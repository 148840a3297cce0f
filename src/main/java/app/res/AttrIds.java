/*
 * Holds a single static, shared array of twelve int constants named styleableAttrs.
 */
package app.res;

public abstract class AttrIds {
   public static final int[] styleableAttrs = {16842948, 16842987, 16842993, 2130968934, 2130968935, 2130968936, 2130968937,
           2130968938, 2130969068, 2130969315, 2130969363, 2130969369};
}
