/*
 * Integer constants naming wave positions, deck buttons, effects and pad-effect beat lengths, pad
 * states and modes, load types, MIDI function IDs, transitions and sliders. Each group is a
 * contiguous run starting at 0. Most groups end with a _NUM or _ID_NUM constant equal to the
 * group's size, which works as an array length or an exclusive loop bound. Every group restarts at
 * 0, so a bare number such as 2 can mean DBTID_SYNC, FX_ECHO or PFX_FLANGER, depending on which
 * group the receiver expects.
 */
package com.raldavia.WeDJ.nativeio.DJSystemFunction;

public class DJSystemFunctionDefs {

    /**
     * Indices 0 through 13, with no count constant. The slicer slot entries are consecutive, so
     * slot n sits at SLICER_SLOT1POS_MS + n - 1; for example, slot 4 is at 5 + 3 = 8.
     */
    public static class WavePosID{
        public static final int PLAY_WAVEPOS_MS               = 0;  // 再生位置
        public static final int START_WAVEPOS_MS              = 1;  // 開始位置
        public static final int END_WAVEPOS_MS                = 2;  // 終了位置
        public static final int WIDTH_WAVE_MS                 = 3;  // 一列分の時間
        public static final int SLICER_SLOT_NUM               = 4;  // スライサーパッドの数

        public static final int SLICER_SLOT1POS_MS            = 5;  // スライサーループのスロット1位置
        public static final int SLICER_SLOT2POS_MS            = 6;  // スライサーループのスロット2位置
        public static final int SLICER_SLOT3POS_MS            = 7;  // スライサーループのスロット3位置
        public static final int SLICER_SLOT4POS_MS            = 8;  // スライサーループのスロット4位置
        public static final int SLICER_SLOT5POS_MS            = 9;  // スライサーループのスロット5位置
        public static final int SLICER_SLOT6POS_MS            = 10; // スライサーループのスロット6位置
        public static final int SLICER_SLOT7POS_MS            = 11; // スライサーループのスロット7位置
        public static final int SLICER_SLOT8POS_MS            = 12; // スライサーループのスロット8位置
        public static final int SLICER_SLOT9POS_MS            = 13; // スライサーループのスロット9位置

    }

//! 基本機能
    public static class DjSysFunc{

        /**
         * Deck button IDs run from 0 to 31, with DBTID_MAX_NUM = 32 as their count. Numbered
         * families are contiguous: hot cue A to D is DBTID_HOTCUE_A plus 0 to 3, FX pad n is 16 +
         * n, and sampler n is 22 + n, so sampler 8 is 30.
         */
        public static final int DBTID_PLAY_PAUSE            = 0;
        public static final int DBTID_CUE                   = 1;
        public static final int DBTID_SYNC                  = 2;
        public static final int DBTID_MASTER_TEMPO          = 3;
        public static final int DBTID_TEMPO_RANGE           = 4;
        public static final int DBTID_SLIP                  = 5;
        public static final int DBTID_SLICER                = 6;
        public static final int DBTID_HOTCUE_A              = 7;
        public static final int DBTID_HOTCUE_B              = 8;
        public static final int DBTID_HOTCUE_C              = 9;
        public static final int DBTID_HOTCUE_D              = 10;
        public static final int DBTID_AUTOLOOP_HALF         = 11;
        public static final int DBTID_AUTOLOOP              = 12;
        public static final int DBTID_AUTOLOOP_DOUBLE       = 13;
        public static final int DBTID_LOOP_IN               = 14;
        public static final int DBTID_LOOP_OUT              = 15;
        public static final int DBTID_RELOOP                = 16;
        public static final int DBTID_FXPAD_1               = 17;
        public static final int DBTID_FXPAD_2               = 18;
        public static final int DBTID_FXPAD_3               = 19;
        public static final int DBTID_FXPAD_4               = 20;
        public static final int DBTID_FXPAD_5               = 21;
        public static final int DBTID_FXPAD_6               = 22;
        public static final int DBTID_SAMPLER_1             = 23;
        public static final int DBTID_SAMPLER_2             = 24;
        public static final int DBTID_SAMPLER_3             = 25;
        public static final int DBTID_SAMPLER_4             = 26;
        public static final int DBTID_SAMPLER_5             = 27;
        public static final int DBTID_SAMPLER_6             = 28;
        public static final int DBTID_SAMPLER_7             = 29;
        public static final int DBTID_SAMPLER_8             = 30;
        public static final int DBTID_HP_CUE                = 31;
        public static final int DBTID_MAX_NUM               = 32;

        /**
         * Eight effect IDs, 0 to 7, counted by FX_ID_NUM. The same effect names reappear with
         * other numbers in the PFX_ group, so FX_ECHO is 2 while PFX_ECHO is 3.
         */
        public static final int FX_FILTER                   = 0;
        public static final int FX_FLANGER                  = 1;
        public static final int FX_ECHO                     = 2;
        public static final int FX_REVERB                   = 3;
        public static final int FX_SPIRAL                   = 4;
        public static final int FX_PHASER                   = 5;
        public static final int FX_ROLL                     = 6;
        public static final int FX_TRANS                    = 7;
        public static final int FX_ID_NUM                   = 8;

        /**
         * Pad-effect IDs 0 to 16, with PFX_ID_NUM = 17 as the count.
         */
        public static final int PFX_SLIPLOOP                = 0;
        public static final int PFX_FILTER_LFO              = 1;
        public static final int PFX_FLANGER                 = 2;
        public static final int PFX_ECHO                    = 3;
        public static final int PFX_REVERB                  = 4;
        public static final int PFX_SPIRAL                  = 5;
        public static final int PFX_PHASER                  = 6;
        public static final int PFX_ROLL                    = 7;
        public static final int PFX_TRANS                   = 8;
        public static final int PFX_PITCH                   = 9;
        public static final int PFX_NOISE                   = 10;
        public static final int PFX_CRUSH                   = 11;
        public static final int PFX_HPF                     = 12;
        public static final int PFX_LPF                     = 13;
        public static final int PFX_V_BREAKE                = 14;
        public static final int PFX_BACKSPIN                = 15;
        public static final int PFX_R_ECHO                  = 16;
        public static final int PFX_ID_NUM                  = 17;

        /**
         * Beat lengths rise from 1/32 to 32, each step doubling the last except the run 1/2, 3/4,
         * 1/1. Index 6 is one beat, so index 6 + k for k from 1 to 5 is 2^k beats; for example,
         * index 9 is 8 beats.
         */
        public static final int PFX_BEAT_1_32               = 0;
        public static final int PFX_BEAT_1_16               = 1;
        public static final int PFX_BEAT_1_8                = 2;
        public static final int PFX_BEAT_1_4                = 3;
        public static final int PFX_BEAT_1_2                = 4;
        public static final int PFX_BEAT_3_4                = 5;
        public static final int PFX_BEAT_1_1                = 6;
        public static final int PFX_BEAT_2_1                = 7;
        public static final int PFX_BEAT_4_1                = 8;
        public static final int PFX_BEAT_8_1                = 9;
        public static final int PFX_BEAT_16_1               = 10;
        public static final int PFX_BEAT_32_1               = 11;
        public static final int PFX_BEAT_ID_NUM             = 12;


        /**
         * Five channel effect IDs, counted by CFX_ID_NUM.
         */
        public static final int CFX_FILTER                  = 0;
        public static final int CFX_JET                     = 1;
        public static final int CFX_CRUSH                   = 2;
        public static final int CFX_NOISE                   = 3;
        public static final int CFX_PITCH                   = 4;
        public static final int CFX_ID_NUM                  = 5;

        /**
         * These values are declared from 3 down to 0, with ON_PADFX = 4 after them. They do not
         * line up with the PADMODE_ values: ON_BEATLOOP is 2 while PADMODE_BEATLOOP is 1, so one
         * set cannot stand in for the other.
         */
        public static final int OFF_BEATLOOP                = 3;
        public static final int ON_BEATLOOP                 = 2;
        public static final int ON_DEL_HOTCUE               = 1;
        public static final int ON_HOTCUE                   = 0;

        public static final int ON_PADFX                    = 4;


        /**
         * Two CC function IDs, with CC_FUNC_ID_NUM = 2 as their count.
         */
        public static final int CC_BROWSE                   = 0;
        public static final int CC_DEMOMODE                 = 1;
        public static final int CC_FUNC_ID_NUM              = 2;

        /**
         * Five pad modes, 0 to 4, with no count constant.
         */
        public static final int PADMODE_HOTCUE              = 0;
        public static final int PADMODE_BEATLOOP            = 1;
        public static final int PADMODE_SAMPLER             = 2;
        public static final int PADMODE_PADFX               = 3;
        public static final int PADMODE_MANUALLOOP          = 4;

        /**
         * Load types 0 to 2, with LOADTYPE_NUM = 3 as the count.
         */
        public static final int LOADTYPE_NORMAL             = 0;
        public static final int LOADTYPE_AUTOLOAD_NORMAL    = 1;
        public static final int LOADTYPE_AUTOLOAD_PLAY      = 2;
        public static final int LOADTYPE_NUM                = 3;


        /**
         * Six note function IDs, with NOTE_FUNC_ID_NUM = 6 as the count; browse forward and back
         * are 0 and 1.
         */
        public static final int NOTE_BROWSE_FWD             = 0;
        public static final int NOTE_BROWSE_BACK            = 1;
        public static final int NOTE_LOAD                   = 2;
        public static final int NOTE_SHIFT                  = 3;
        public static final int NOTE_SAMPLER_MODE           = 4;
        public static final int NOTE_HOTCUE_MODE            = 5;
        public static final int NOTE_FUNC_ID_NUM            = 6;

        /**
         * Transition types 0 to 4, with TransitionNum = 5 as the count; unlike the other constants
         * here, these use mixed-case names.
         */
        public static final int TransitionCrossFade         = 0;
        public static final int TransitionCutIn             = 1;
        public static final int TransitionEcho              = 2;
        public static final int TransitionBackSpin          = 3;
        public static final int TransitionBrake             = 4;
        public static final int TransitionNum               = 5;

    }

    /**
     * Slider IDs 0 to 17, with SLIDER_ID_NUM = 18 as the count. Each per-channel control is a CH1
     * and CH2 pair with CH2 = CH1 + 1, for example ISO_MID_FADER_CH1 at 9 and ISO_MID_FADER_CH2 at
     * 10.
     */
    public static class SliderID {

        public static final int TEMPO_SLIDER_1              = 0;
        public static final int TEMPO_SLIDER_2              = 1;
        public static final int CROSS_FADER                 = 2;
        public static final int TRIM_KNOB_CH1               = 3;
        public static final int TRIM_KNOB_CH2               = 4;
        public static final int CHANNEL_FADER_CH1           = 5;
        public static final int CHANNEL_FADER_CH2           = 6;
        public static final int ISO_HIGH_FADER_CH1          = 7;
        public static final int ISO_HIGH_FADER_CH2          = 8;
        public static final int ISO_MID_FADER_CH1           = 9;
        public static final int ISO_MID_FADER_CH2           = 10;
        public static final int ISO_LOW_FADER_CH1           = 11;
        public static final int ISO_LOW_FADER_CH2           = 12;
        public static final int MASTER_VOLUME               = 13;
        public static final int HPCUE_VOLUME                = 14;
        public static final int MASTER_HPCUE_MIX_RATIO      = 15;
        public static final int CFX_KNOB_CH1                = 16;
        public static final int CFX_KNOB_CH2                = 17;
        public static final int SLIDER_ID_NUM               = 18;
    }
}
