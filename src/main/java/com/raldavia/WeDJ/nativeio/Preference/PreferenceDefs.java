/*
 * Groups the int codes for each setting choice into nested constant holders; PreferenceIO's
 * getters return these codes as raw ints. The getter defaults map onto them: crossfaderCurve 1 is
 * WDJCrossFaderCurveMiddle, quantizeSize 2 is WDJQuantizeSize_1_4, tempoDetectionRange 1 is
 * WDJTempoDetectionRange_70_180, and waveColor 0 is WDJWaveColorRGB. The Wannabe defaults 1 and 3
 * are WDJMIDDLE and WEJMODE10.
 */
package com.raldavia.WeDJ.nativeio.Preference;

public class PreferenceDefs {

    /**
     * The members are compile-time constants, so they are read through the class name without any
     * instance of these inner classes.
     */
    public class WDJCrossFaderCurve {
        public static final int WDJCrossFaderCurveMiddle = 1;
        public static final int WDJCrossFaderCurveSharp = 0;
    }

    public class WDJPadMode {
        public static final int WDJPadModeBeatLoop = 1;
        public static final int WDJPadModeHotCue = 0;
        public static final int WDJPadModeManualLoop = 4;
        public static final int WDJPadModePadFX = 3;
        public static final int WDJPadModeSampler = 2;
    }

    /**
     * Codes rise with the size: 0 is off, then 1/8, 1/4 and 1/2, with the whole size at 4.
     */
    public class WDJQuantizeSize {
        public static final int WDJQuantizeOff = 0;
        public static final int WDJQuantizeSize_1 = 4;
        public static final int WDJQuantizeSize_1_2 = 3;
        public static final int WDJQuantizeSize_1_4 = 2;
        public static final int WDJQuantizeSize_1_8 = 1;
    }

    /**
     * Codes follow duration, with 500 ms at 1 between 0 seconds and 1 second; deckPlayTime and
     * deckStopTime both default to 0.
     */
    public class WDJStartStopTime {
        public static final int WDJStartStopTime0sec = 0;
        public static final int WDJStartStopTime1sec = 2;
        public static final int WDJStartStopTime2sec = 3;
        public static final int WDJStartStopTime3sec = 4;
        public static final int WDJStartStopTime4sec = 5;
        public static final int WDJStartStopTime500msec = 1;
        public static final int WDJStartStopTime5sec = 6;
    }

    /**
     * Each name gives the range its code selects, for example 2 for 108 to 215.
     */
    public class WDJTempoDetectionRange {
        public static final int WDJTempoDetectionRange_108_215 = 2;
        public static final int WDJTempoDetectionRange_48_95 = 0;
        public static final int WDJTempoDetectionRange_70_180 = 1;
    }

    public class WDJWaveColor {
        public static final int WDJWaveColorBlue = 1;
        public static final int WDJWaveColorCoverArt = 2;
        public static final int WDJWaveColorRGB = 0;
    }

    public class WDJDDJWannabeBack {
        public static final int WDJMIDDLE = 1;
        public static final int WDJSHORT = 0;
        public static final int WEJLONG = 2;
    }

    public class WDJAutoMixTransitionFX {
        public static final int WDJAutoMixTransitionFXBackSpin = 3;
        public static final int WDJAutoMixTransitionFXBrake = 4;
        public static final int WDJAutoMixTransitionFXCrossFade = 0;
        public static final int WDJAutoMixTransitionFXCutIn = 1;
        public static final int WDJAutoMixTransitionFXEcho = 2;
        public static final int WDJAutoMixTransitionFXRandom = 5;
    }

    public class WDJDDJWannabeDemoMode {
        public static final int WDJMODE1 = 1;
        public static final int WDJNOMODE = 0;
        public static final int WEJMODE10 = 3;
        public static final int WEJMODE5 = 2;
    }
}
