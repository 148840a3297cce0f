package settings;

import android.media.AudioManager;

import prefs.PreferenceStore;

/**
 * The audio page (type 0).
 */
public final class AudioSettings extends PreferenceStore {
    public static AudioSettings instance;
    /**
     * The system volume control of the audio page; set by the page on first use.
     */
    public AudioManager audioManager;

    public AudioSettings() {
        super(0);
    }

    public static synchronized AudioSettings getInstance() {
        if (instance == null) {
            instance = new AudioSettings();
        }
        return instance;
    }
}
