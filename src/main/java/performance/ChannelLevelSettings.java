/*
 * Keeps one in-memory channel level object per deck, index 0 or 1, created on first request.
 */
package performance;

public final class ChannelLevelSettings extends PerformanceSettingsBase {
    public static final ChannelLevelSettings[] instances = new ChannelLevelSettings[2];
    public boolean enabled;
    public int[] levels;

    public static ChannelLevelSettings forDeck(int i) {
        ChannelLevelSettings[] channelLevelSettingsArr = instances;
        if (channelLevelSettingsArr[i] == null) {
            ChannelLevelSettings channelLevelSettings = new ChannelLevelSettings();
            // Four levels, each starting at 5; nothing here stores them in preferences.
            channelLevelSettings.levels = new int[4];
            for (int i2 = 0; i2 < channelLevelSettings.levels.length; i2++) {
                channelLevelSettings.levels[i2] = 5;
            }
            channelLevelSettingsArr[i] = channelLevelSettings;
        }
        return channelLevelSettingsArr[i];
    }
}
