/*
 * Static preferences, editor and two deck key suffixes shared by all settings classes.
 */
package performance;

import android.content.SharedPreferences;

public abstract class PerformanceSettingsBase {
    public static SharedPreferences.Editor editor;
    public static final String[] deckSuffixes = { ".deck1", ".deck2" };
    public static SharedPreferences preferences;
}
