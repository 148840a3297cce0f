/*
 * A fixed palette of opaque greys, white, two translucent overlays and four two-colour arrays, all
 * built with Color.argb during static initialisation.
 */
package app.theme;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int blackDark = Color.argb(0xff, 24, 24, 24);
    public static final int blackLight;
    public static final int blackMid;
    public static final int blackTranslucent;
    public static final int[] bluePair;
    public static final int[] darkPair;
    public static final int gray;
    public static final int grayLight;
    public static final int[] pinkPair;
    public static final int[] purplePair;
    public static final int[] redPair;
    public static final int white;
    public static final int whiteTranslucent;

    static {
        // blackMid is 15,15,15 while blackLight is the darker 5,5,5, and darkPair pairs blackDark
        // with that darkest grey.
        int blackLight2 = Color.argb(0xff, 15, 15, 15);
        blackMid = blackLight2;
        int naturalLight = Color.argb(0xff, 5, 5, 5);
        blackLight = naturalLight;
        darkPair = new int[]{blackDark, naturalLight};
        gray = Color.argb(0xff, 48, 48, 48);
        int params = Color.argb(0xff, 255, 255, 255);
        white = params;
        grayLight = Color.argb(0xff, 112, 112, 112);
        // An alpha of 0x26 (38 of 255) gives roughly 15% white, and 0x4c (76) gives roughly 30%
        // black.
        whiteTranslucent = Color.argb(0x26, 255, 255, 255);
        blackTranslucent = Color.argb(0x4c, 0, 0, 0);
        purplePair = new int[]{Color.argb(0xff, 103, 92, 0xff), Color.argb(0xff, 60, 52, 171)};
        redPair = new int[]{Color.argb(0xff, 153, 34, 81), Color.argb(0xff, 16, 117, 151)};
        pinkPair = new int[]{Color.argb(0xff, 255, 57, 136), Color.argb(0xff, 27, 196, 252)};
        bluePair = new int[]{Color.argb(0xff, 204, 45, 108), Color.argb(0xff, 21, 156, 201)};
    }
}
