package prefs;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's "preference.*" settings. preferences and editor are shared by every page; each
 * instance tells listeners about the values of its own page, its type: 0 audio, 1 general, 2 view,
 * 3 controller, 4 connection.
 */
public class PreferenceStore {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public final int type;

    public PreferenceStore(int type) {
        this.type = type;
    }

    /**
     * Called after the value has been written through editor.
     */
    public final void notifyChanged(Object value, String key) {
        EventBus.getDefault().post(new PreferenceEvent(this.type, key, value));
    }
}
