/*
 * Builds eleven 62-entry tables and one 72-entry table as piecewise-linear runs, guarded by a
 * static flag, while each instance gets only its own two zeroed arrays. Each run stores a running
 * value and steps it by a fixed amount, carrying it into the next run, so no curve jumps where
 * runs meet.
 */
package app.deck.control;

/**
 * Fills the shared fader-curve lookup tables on first construction and holds two three-value level arrays.
 */
public final class FaderCurveTables {
    // Class-wide one-shot flag preventing the static curve tables from being filled more than once.
    public static boolean initialized = false;

    /**
     * Per-instance, unlike the static tables; the constructor zero-fills both and this class never
     * writes them again.
     */
    public final float[] defaultLevels;
    public final float[] levels;

    // Shared curve tables, one per letter.
    public static final float[] faderCurveA = new float[62];
    public static final float[] faderCurveB = new float[62];
    public static final float[] faderCurveC = new float[62];
    public static final float[] faderCurveG = new float[62];
    public static final float[] faderCurveH = new float[62];
    public static final float[] faderCurveI = new float[62];
    public static final float[] faderCurveJ = new float[62];
    public static final float[] faderCurveK = new float[62];
    public static final float[] faderCurveL = new float[62];
    public static final float[] faderCurveO = new float[62];
    public static final float[] faderCurveN = new float[62];

    /**
     * Sized 72 and filled through index 70; the other tables are filled through index 60.
     */
    public static final float[] faderCurveM = new float[72];

    public FaderCurveTables() {
        this.defaultLevels = new float[]{0.0F, 0.0F, 0.0F};
        this.levels = new float[]{0.0F, 0.0F, 0.0F};
        // The flag is set before the loops, so later constructions skip them and every instance
        // reads the same shared values.
        if (!initialized) {
            initialized = true;
            // Each loop stores fV before subtracting fM, so a negative fM rises: A runs 51 to
            // 59.1, 60 to 66.3, 67 to 69.7, 70 to 79, then holds 80.
            float fV  = 51.0F; float fM = -0.9F;  for (int i=0; i<=9;        i++){ faderCurveA[i]=fV; fV-=fM; }
            fM = -0.7f; for (int i=10; i<=19; i++){ faderCurveA[i]=fV; fV-=fM; }
            fM = -0.3f; for (int i=20; i<=29; i++){ faderCurveA[i]=fV; fV-=fM; }
            fM = -1.0f; for (int i=30; i<=39; i++){ faderCurveA[i]=fV; fV-=fM; }
            fM =  0.0f; for (int i=40; i<=60; i++){ faderCurveA[i]=fV; fV-=fM; }

            // B falls from 134 to 93.5, starts its next runs at 89.5, 71.5 and 61.5, and holds
            // 60.5 from index 40.
            fV  = 134.0f; fM =  4.5f; for (int i=0;  i<=9; i++){ faderCurveB[i] = fV; fV-=fM; };
            fM =  1.8f; for (int i=10; i<=19; i++){ faderCurveB[i] = fV; fV-=fM; };
            fM =  1.0f; for (int i=20; i<=29; i++){ faderCurveB[i] = fV; fV-=fM; };
            fM =  0.1f; for (int i=30; i<=39; i++){ faderCurveB[i] = fV; fV-=fM; };
            fM =  0.0f; for (int i=40; i<=60; i++){ faderCurveB[i] = fV; fV-=fM; };

            // C dips to 193.4, then climbs through 192, 198 and 234 to hold 255 from index 40.
            fV  = 206.0f; fM =  1.4f; for (int i=0;  i<=9; i++){ faderCurveC[i] = fV; fV-=fM; };
            fM = -0.6f; for (int i=10; i<=19; i++){ faderCurveC[i] = fV; fV-=fM; };
            fM = -3.6f; for (int i=20; i<=29; i++){ faderCurveC[i] = fV; fV-=fM; };
            fM = -2.1f; for (int i=30; i<=39; i++){ faderCurveC[i] = fV; fV-=fM; };
            fM =  0.0f; for (int i=40; i<=60; i++){ faderCurveC[i] = fV; fV-=fM; };

            // J's last run keeps falling, from 32 at index 40 to 23 at 60.
            fV  = 51.0f;  fM =  1.5f; for (int i=0;  i<=9; i++){ faderCurveJ[i] = fV; fV-=fM; };
            fM =  0.1f; for (int i=10; i<=19; i++){ faderCurveJ[i] = fV; fV-=fM; };
            fM =  0.2f; for (int i=20; i<=29; i++){ faderCurveJ[i] = fV; fV-=fM; };
            fM =  0.1f; for (int i=30; i<=39; i++){ faderCurveJ[i] = fV; fV-=fM; };
            fM =  0.45f; for (int i=40; i<=60; i++){ faderCurveJ[i] = fV; fV-=fM; };

            // K climbs to 204 at index 40 and 209.25 at 60.
            fV  = 134.0f; fM = -2.2f; for (int i=0;  i<=9; i++){ faderCurveK[i] = fV; fV-=fM; };
            fM = -3.0f; for (int i=10; i<=19; i++){ faderCurveK[i] = fV; fV-=fM; };
            fM = -1.1f; for (int i=20; i<=29; i++){ faderCurveK[i] = fV; fV-=fM; };
            fM = -0.7f; for (int i=30; i<=39; i++){ faderCurveK[i] = fV; fV-=fM; };
            fM = -0.2625f; for (int i=40; i<=60; i++){ faderCurveK[i] = fV; fV-=fM; };

            // L drops to 188.9, then climbs to 210.75 at index 60.
            fV  = 206.0f;  fM =  1.9f; for (int i=0;  i<=9; i++){ faderCurveL[i] = fV; fV-=fM; };
            fM = -1.3f; for (int i=10; i<=19; i++){ faderCurveL[i] = fV; fV-=fM; };
            fM = -0.5f; for (int i=20; i<=29; i++){ faderCurveL[i] = fV; fV-=fM; };
            fM = -0.4f; for (int i=30; i<=39; i++){ faderCurveL[i] = fV; fV-=fM; };
            fM = -0.0875f; for (int i=40; i<=60; i++){ faderCurveL[i] = fV; fV-=fM; };

            // G falls steeply in its second run, from 220 to 104.8, and ends at 63.
            fV = 255.0f; fM =  3.5f; for (int i=0;  i<=9; i++){ faderCurveG[i] = fV; fV-=fM; };
            fM = 12.8f; for (int i=10; i<=19; i++){ faderCurveG[i] = fV; fV-=fM; };
            fM =  2.3f; for (int i=20; i<=29; i++){ faderCurveG[i] = fV; fV-=fM; };
            fM =  0.4f; for (int i=30; i<=39; i++){ faderCurveG[i] = fV; fV-=fM; };
            fM =  0.1f; for (int i=40; i<=60; i++){ faderCurveG[i] = fV; fV-=fM; };

            // H holds 255 for ten entries, falls to 87 by index 40 and rises to 101.
            for (int i=0;  i<=9; i++){ faderCurveH[i] = 255.0f; };
            fV = 255.0f; fM = 12.2f; for (int i=10; i<=19; i++){ faderCurveH[i] = fV; fV-=fM; };
            fM =  3.9f; for (int i=20; i<=29; i++){ faderCurveH[i] = fV; fV-=fM; };
            fM =  0.7f; for (int i=30; i<=39; i++){ faderCurveH[i] = fV; fV-=fM; };
            fM = -0.7f; for (int i=40; i<=60; i++){ faderCurveH[i] = fV; fV-=fM; };

            for (int i=0;  i<=9; i++){ faderCurveI[i] = 255.0f; };
            for (int i=10; i<=19; i++){ faderCurveI[i] = 255.0f; };
            fM=3.7f; fV=255.0f; for (int i=20; i<=29; i++){ faderCurveI[i]=fV; fV-=fM; };
            fM=0.9f; for (int i=30; i<=39; i++){ faderCurveI[i]=fV; fV-=fM; };
            fM=-0.3f; for (int i=40; i<=60; i++){ faderCurveI[i]=fV; fV-=fM; };

            // M starts its runs at 255, 85 and 62; the constant 23 continues where the last run
            // ends.
            fV = 255.0f; fM = 17.0f; for (int i=0;  i<=9; i++){ faderCurveM[i] = fV; fV-=fM; };
            fM = 2.3f; for (int i=10; i<=19; i++){ faderCurveM[i] = fV; fV-=fM; };
            fM = 3.9f; for (int i=20; i<=29; i++){ faderCurveM[i] = fV; fV-=fM; };
            for (int i=30; i<=70; i++){ faderCurveM[i] = 23.0f; };

            // N and O subtract before storing: N gives 250.5 at index 11, reaches 165 at 30, which
            // fM 0 holds to 60.
            fM =  4.5f; fV = 255.0f; for (int i=0;  i<=10; i++){ faderCurveN[i]=fV;            };
            for (int i=11; i<=30; i++){ fV-=fM; faderCurveN[i]=fV; };
            fM = 0.0f; for (int i=31; i<=40; i++){ fV-=fM; faderCurveN[i]=fV; };
            for (int i=41; i<=60; i++){ fV-=fM; faderCurveN[i]=fV; };

            // O reaches 210 at index 20, matching the constant that follows.
            fV = 255.0f; for (int i=0;  i<=10; i++){ faderCurveO[i]=fV; };
            fM =  4.5f; for (int i=11; i<=20; i++){ fV-=fM; faderCurveO[i]=fV; };
            for (int i=21; i<=30; i++){ faderCurveO[i]=210.0f; };
            for (int i=31; i<=40; i++){ faderCurveO[i]=210.0f; };
            for (int i=41; i<=60; i++){ faderCurveO[i]=210.0f; };

        }
    }

}
