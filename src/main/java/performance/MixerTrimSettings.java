/*
 * Keeps one lazily created mixer trim object per index 0 or 1. The trim value and the trim-view
 * flag have deck-suffixed preference keys, while trim, level, offset and gain begin as in-memory
 * values.
 */
package performance;

import prefs.PrefSetting;

public final class MixerTrimSettings extends PerformanceSettingsBase {
    public static final MixerTrimSettings[] instances = new MixerTrimSettings[2];
    public PrefSetting trimPref;
    public PrefSetting trimViewPref;
    public int trim;
    public int level;
    public int offset;
    public int gain;

    public static MixerTrimSettings forIndex(int i) {
        MixerTrimSettings[] mixerTrimSettingsArr = instances;
        if (mixerTrimSettingsArr[i] == null) {
            MixerTrimSettings mixerTrimSettings = new MixerTrimSettings();
            // The stored trim defaults to 50 and the view flag to false.
            mixerTrimSettings.trimPref = new PrefSetting(
                            50,
                            "performance.mixer.trim"
                                    + PerformanceSettingsBase.deckSuffixes[i]);
            mixerTrimSettings.trimViewPref =
                    new PrefSetting(
                            Boolean.FALSE,
                            "performance.mixer.trim.view"
                                    + PerformanceSettingsBase.deckSuffixes[i]);
            // These in-memory starting values are separate from the stored preference; trim starts
            // at 100 here while the preference default is 50.
            mixerTrimSettings.trim = 100;
            mixerTrimSettings.gain = 50;
            mixerTrimSettings.offset = 50;
            mixerTrimSettings.level = 50;
            mixerTrimSettingsArr[i] = mixerTrimSettings;
        }
        return mixerTrimSettingsArr[i];
    }
}
