/*
 * Keeps one shared controller page, built on the first getInstance call. Synchronizing that method
 * stops two threads from each building one.
 */
package settings;

import prefs.PreferenceStore;

/**
 * The controller page (type 3).
 */
public final class ControllerSettings extends PreferenceStore {
    public static ControllerSettings instance;

    public ControllerSettings() {
        super(3);
    }

    public static synchronized ControllerSettings getInstance() {
        if (instance == null) {
            instance = new ControllerSettings();
        }
        return instance;
    }
}
