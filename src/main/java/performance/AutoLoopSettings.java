/*
 * Keeps one lazily created auto-loop settings object per deck. The numerator and denominator are
 * stored in the shared preferences under deck-suffixed keys, while the other fields live only in
 * memory.
 */
package performance;

import prefs.PrefSetting;

public final class AutoLoopSettings extends PerformanceSettingsBase {
    public static final AutoLoopSettings[] instances = new AutoLoopSettings[2];
    public PrefSetting denominatorPref;
    public PrefSetting numeratorPref;
    public boolean isActive;
    public int pulse;
    public int offset;
    public int step;

    /**
     * Valid indexes are 0 and 1, matching deckSuffixes. The first call per deck builds the keys;
     * deck 0 gives performance.loop.auto_loop.numer.deck1 with default 4, and the denominator
     * defaults to 1.
     */
    public static AutoLoopSettings forDeck(int i) {
        AutoLoopSettings[] autoLoopSettingsArr = instances;
        if (autoLoopSettingsArr[i] == null) {
            AutoLoopSettings autoLoopSettings = new AutoLoopSettings();
            autoLoopSettings.numeratorPref =
                    new PrefSetting(
                            4,
                            "performance.loop.auto_loop.numer"
                                    + PerformanceSettingsBase.deckSuffixes[i]);
            autoLoopSettings.denominatorPref =
                    new PrefSetting(
                            1,
                            "performance.loop.auto_loop.denom"
                                    + PerformanceSettingsBase.deckSuffixes[i]);
            autoLoopSettingsArr[i] = autoLoopSettings;
        }
        return autoLoopSettingsArr[i];
    }

    /**
     * Reads the stored value, falling back to the default when absent;
     * PerformanceSettingsBase.preferences must be set first.
     */
    public final int getDenominator() {
        return PerformanceSettingsBase.preferences.getInt((String) denominatorPref.key, ((Integer) denominatorPref.defaultValue).intValue());
    }

    public final int getNumerator() {
        return PerformanceSettingsBase.preferences.getInt((String) numeratorPref.key, ((Integer) numeratorPref.defaultValue).intValue());
    }
}
