package settings;

import prefs.PreferenceStore;

/**
 * The view page (type 2), made on first use.
 */
public final class SettingsController extends PreferenceStore {
    public static SettingsController instance;

    public SettingsController(int type) {
        super(type);
    }
}
