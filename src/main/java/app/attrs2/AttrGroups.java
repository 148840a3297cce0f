/*
 * Two fixed integer arrays exposed as shared constants; the abstract class itself cannot be
 * instantiated.
 */
package app.attrs2;

public abstract class AttrGroups {

    public static final int[] styleableA = new int[]{2130969059, 2130969382};
    public static final int[] styleableB = new int[]{
            16842931, 2130969069, 2130969070, 2130969072, 2130969120, 2130969131, 2130969132
    };
}
