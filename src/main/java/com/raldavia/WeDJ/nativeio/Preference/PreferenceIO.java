/*
 * Reads app settings from the shared PreferenceStore; each getter returns a stored int or boolean
 * under a fixed key, or a default when none is stored. The update and VM methods are declared here
 * and implemented natively. Static setup runs in textual order: the audio and general singletons
 * are fetched first, then the static block makes sure a SettingsController instance exists before
 * storing it along with the controller settings. The int getters return the codes named in
 * PreferenceDefs.
 */
package com.raldavia.WeDJ.nativeio.Preference;

import prefs.PreferenceStore;

import settings.AudioSettings;
import settings.ControllerSettings;
import settings.GeneralSettings;
import settings.SettingsController;

public class PreferenceIO {

    private static AudioSettings mAudio = AudioSettings.getInstance();
    private static GeneralSettings mGeneral = GeneralSettings.getInstance();
    private static SettingsController mView;
    private static ControllerSettings mController;

    static {
        // A new controller is created only when none exists, so an instance built elsewhere is
        // kept.
        if (SettingsController.instance == null) {
            SettingsController.instance = new SettingsController(2);
        }
        mView = SettingsController.instance;
        mController = ControllerSettings.getInstance();
    }

    public static int crossfaderCurve() {
        // Calling getClass throws NullPointerException if the singleton is null, so a missing
        // settings object fails here; the value itself comes only from PreferenceStore.
        mGeneral.getClass();
        // Defaults to 1, WDJCrossFaderCurveMiddle.
        return PreferenceStore.preferences.getInt("preference.general.cross_fader", 1);
    }

    public static int deckPlayTime() {
        mGeneral.getClass();
        return PreferenceStore.preferences.getInt("preference.general.play_pause.start_stop_time", 0);
    }

    /**
     * Uses the same key as deckPlayTime, so the two always return the same value.
     */
    public static int deckStopTime() {
        mGeneral.getClass();
        return PreferenceStore.preferences.getInt("preference.general.play_pause.start_stop_time", 0);
    }

    public static int djDDJWannabeBack() {
        mController.getClass();
    	// Defaults to 1, WDJMIDDLE.
    	return PreferenceStore.preferences.getInt("preference.controller.ddj-wannabe.back", 1);
    }

    public static int djDDJWannabeDemoMode() {
        mController.getClass();
    	// Defaults to 3, WEJMODE10.
    	return PreferenceStore.preferences.getInt("preference.controller.ddj-wannabe.demomode", 3);
    }

    public static boolean isAutoCue() {
        mGeneral.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.general.track_loading.auto_cue", true);
    }

    public static boolean isOnAudioSplit() {
        mAudio.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.audio.pre_cueing.split_output", false);
    }

    public static boolean isOnCFX() {
        mController.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.controller.ddj-wego4.cfx", true);
    }

    public static boolean isOnCoverArtMode() {
        mView.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.view.color.cover_art_mode", true);
    }

    /**
     * Always false; no stored value is read.
     */
    public static boolean isOnDeckCuePointJump() {
        return false;
    }

    public static boolean isOnDeckLoadLock() {
        mGeneral.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.general.track_loading.load_lock", false);
    }

    public static boolean isOnEQAutoGain() {
        mGeneral.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.general.auto_gain", true);
    }

    public static boolean isOnEQParameterReset() {
        mGeneral.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.general.track_loading.reset_eq", false);
    }

    public static boolean isOnEQTrim() {
        mGeneral.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.general.trim", false);
    }

    public static boolean isOnJogAnimation() {
        mView.getClass();
    	return PreferenceStore.preferences.getBoolean("preference.view.jog.animation", true);
    }

    /**
     * Always false, like isOnDeckCuePointJump, with no stored value.
     */
    public static boolean isSpotifyLogOut() {
        return false;
    }

    public static int quantizeSize() {
        mGeneral.getClass();
        // Defaults to 2, WDJQuantizeSize_1_4.
        return PreferenceStore.preferences.getInt("preference.general.quantise", 2);
    }

    public static native void resetVM();

    public static native void setVM();

    public static int tempoDetectionRange() {
        mGeneral.getClass();
        // Defaults to 1, WDJTempoDetectionRange_70_180.
        return PreferenceStore.preferences.getInt("preference.general.analysis.bpm_range", 1);
    }

    /**
     * Every update method from here down is native; Java only declares it.
     */
    public static native void updateAudioSplit();

    public static native void updateAutoCue();

    public static native void updateCoverArtMode();

    public static native void updateCrossfaderCurve();

    public static native void updateCueMasterRatio();

    public static native void updateDeckCuePointJump();

    public static native void updateDeckLoadLock();

    public static native void updateDeckPlayPausetime();

    public static native void updateEQAutoGain();

    public static native void updateEQParameterReset();

    public static native void updateEQTrim();

    public static native void updateJogAnimation();

    public static native void updateQuantizeSize();

    public static native void updateSpotifyLogOut();

    public static native void updateTempoDetectionRange();

    public static native void updateWannabeBack();

    public static native void updateWannabeDemoMode();

    public static native void updateWaveColor();

    public static native void updateWeGO4CFX();

    public static int waveColor() {
        mView.getClass();
        // Defaults to 0, WDJWaveColorRGB.
        return PreferenceStore.preferences.getInt("preference.view.color.wave", 0);
    }
}
