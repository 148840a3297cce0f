// Stand-in for the holder of a resources lock object (obfuscated z.e_2).
package z;

public class e_2 {
    public static final Object a = new Object();
}
