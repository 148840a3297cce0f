/*
 * Holds a single general page created lazily by getInstance. The synchronized null check makes
 * every later call return that same object.
 */
package settings;

import prefs.PreferenceStore;

/**
 * The general page (type 1).
 */
public final class GeneralSettings extends PreferenceStore {
    public static GeneralSettings instance;

    public GeneralSettings() {
        super(1);
    }

    public static synchronized GeneralSettings getInstance() {
        if (instance == null) {
            instance = new GeneralSettings();
        }
        return instance;
    }
}
