/*
 * Holds the per-deck preference keys and the range limits. Keys are indexed [deck], and the range
 * arrays are indexed [index] for the jog, wave h and wave v settings.
 */
package com.raldavia.WeDJ;

public abstract class DeckConstants {
    public static final int[] jogRangeMax;
    public static final String[][] jogWaveRangeKeys;
    public static final String[] masterTempoKeys;
    public static final String[] timeDisplayModeKeys;
    public static final int[] waveHRangeMax;
    public static final int[] waveVRangeMax;

    static {
        timeDisplayModeKeys = new String[]{"deck1_time_display_mode", "deck2_time_display_mode"};
        masterTempoKeys = new String[]{"deck1_master_tempo", "deck2_master_tempo"};
        jogWaveRangeKeys = new String[][]{{"deck1_jog_range", "deck1_wave_h_range", "deck1_wave_v_range"},
                {"deck2_jog_range", "deck2_wave_h_range", "deck2_wave_v_range"}};
        // jogRangeMax gives the default values, while setDeckRangeValue uses waveHRangeMax as the
        // lower bound and waveVRangeMax as the upper bound.
        jogRangeMax = new int[]{0, 4500, 2500};
        waveHRangeMax = new int[]{0, 1125, 625};
        waveVRangeMax = new int[]{0, 18000, 10000};
    }
}
