package prefs;

/**
 * A stored preference changed: type is the page of PreferenceStore, value a Boolean or Integer.
 */
public final class PreferenceEvent {
    public final int type;
    public final String key;
    public final Object value;

    public PreferenceEvent(int type, String key, Object value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
