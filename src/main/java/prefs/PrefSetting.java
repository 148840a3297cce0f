package prefs;

/**
 * A preference key with the value read when the key is not stored.
 */
public final class PrefSetting {
    public final Object defaultValue;
    public final Object key;

    public PrefSetting(Object defaultValue, Object key) {
        this.defaultValue = defaultValue;
        this.key = key;
    }
}
