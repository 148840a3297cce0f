package prefs;

/**
 * The connection page (type 4), made on first use.
 */
public final class PreferenceRegistry extends PreferenceStore {
    public static PreferenceRegistry instance;

    public PreferenceRegistry(int type) {
        super(type);
    }
}
