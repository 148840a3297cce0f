/*
 * Keeps one lazily created combo effect settings object per deck. The cfx and fx selections are
 * stored in the shared preferences, and the other fields stay in memory.
 */
package performance;

import prefs.PrefSetting;

public final class ComboFxSettings extends PerformanceSettingsBase {
    public static final ComboFxSettings[] instances = new ComboFxSettings[2];
    public PrefSetting cfxPref;
    public PrefSetting fxPref;
    public int intensity;
    public boolean isActive;
    public int mode;
    public float gain;
    public float dryWet;

    public static ComboFxSettings forDeck(int i) {
        ComboFxSettings[] combofeffectSettingsArr = instances;
        if (combofeffectSettingsArr[i] == null) {
            ComboFxSettings comboFxSettings = new ComboFxSettings();
            String[] strArr = PerformanceSettingsBase.deckSuffixes;
            // Keys carry the deck suffix, such as performance.combo_fx.cfx.deck2 for index 1; both
            // default to 0.
            comboFxSettings.cfxPref = new PrefSetting(0, "performance.combo_fx.cfx" + strArr[i]);
            comboFxSettings.fxPref = new PrefSetting(0, "performance.combo_fx.fx" + strArr[i]);
            combofeffectSettingsArr[i] = comboFxSettings;
        }
        return combofeffectSettingsArr[i];
    }

    /**
     * Returns the stored cfx value, or 0 when none is saved.
     */
    public final int getCfx() {
        return PerformanceSettingsBase.preferences.getInt((String) cfxPref.key, ((Integer) cfxPref.defaultValue).intValue());
    }

    public final int getFx() {
        return PerformanceSettingsBase.preferences.getInt((String) fxPref.key, ((Integer) fxPref.defaultValue).intValue());
    }
}
