/*
 * Holds pad effect preference keys in two shapes within one class. forCategory builds four menu
 * objects, two per deck, whose categoryPrefs and paramPrefs each hold one PrefSetting. forPads
 * builds one object per deck whose fields hold lists of six PrefSettings, one per pad. getCategory
 * and getParam work only on pad objects, and getCategoryValue and setValues only on menu objects,
 * because each casts the fields to one shape.
 */
package performance;

import prefs.PrefSetting;
import text.InterpolationUtil;

import java.util.ArrayList;

public final class PadFxSettings extends PerformanceSettingsBase {
    public static final PadFxSettings[] menuInstances = new PadFxSettings[4];
    /**
     * Per-pad defaults indexed by pad number minus one; pad 1 gets category 6 and param 4.
     */
    public static final int[] defaultPadCategories = {6, 11, 1, 5, 5, 5};
    public static final int[] defaultPadParams = {4, 5, 2, 1, 2, 3};
    public static final PadFxSettings[] padInstances = new PadFxSettings[2];
    public Object categoryPrefs;
    public Object paramPrefs;

    /**
     * Indexes 0 and 1 map to deck one and 2 and 3 to deck two through i / 2. For example, 3 uses
     * strArr[1] with suffix _2 and default 0.
     */
    public static PadFxSettings forCategory(int i) {
        PadFxSettings[] padFxSettingsArr = menuInstances;
        if (padFxSettingsArr[i] == null) {
            PadFxSettings padFxSettings = new PadFxSettings();
            String[] strArr = PerformanceSettingsBase.deckSuffixes;
            // Even indexes are the first menu of a deck, odd indexes the second
            if (i == 0 || i == 2) {
                String strBuildKey = InterpolationUtil.buildKey(new StringBuilder(), strArr[i / 2], "_1");
                // The same base key is joined with .tablet for categoryPrefs and .phone for
                // paramPrefs, and first menus default to 1.
                padFxSettings.categoryPrefs = new PrefSetting(1, InterpolationUtil.joinKey("performance.menu.category", strBuildKey, ".tablet"));
                padFxSettings.paramPrefs = new PrefSetting(1, InterpolationUtil.joinKey("performance.menu.category", strBuildKey, ".phone"));
            } else if (i == 1 || i == 3) {
                String strBuildKey2 = InterpolationUtil.buildKey(new StringBuilder(), strArr[i / 2], "_2");
                padFxSettings.categoryPrefs = new PrefSetting(0, InterpolationUtil.joinKey("performance.menu.category", strBuildKey2, ".tablet"));
                padFxSettings.paramPrefs = new PrefSetting(0, InterpolationUtil.joinKey("performance.menu.category", strBuildKey2, ".phone"));
            }
            padFxSettingsArr[i] = padFxSettings;
        }
        return padFxSettingsArr[i];
    }

    public static PadFxSettings forPads(int i) {
        PadFxSettings[] padFxSettingsArr = padInstances;
        if (padFxSettingsArr[i] == null) {
            PadFxSettings padFxSettings = new PadFxSettings();
            padFxSettings.categoryPrefs = new ArrayList();
            padFxSettings.paramPrefs = new ArrayList();
            // Builds six pads named pad1 to pad6, each with keys like
            // performance.pad_fx.category.pad1.deck1.
            for (int i2 = 0; i2 < 6; i2++) {
                int i3 = i2 + 1;
                String padSuffix = ".pad" + i3;
                ((ArrayList) padFxSettings.categoryPrefs).add(new PrefSetting(
                        Integer.valueOf(defaultPadCategories[i2]),
                        "performance.pad_fx.category" + padSuffix
                                + PerformanceSettingsBase.deckSuffixes[i]));
                ((ArrayList) padFxSettings.paramPrefs).add(new PrefSetting(
                        Integer.valueOf(defaultPadParams[i2]),
                        "performance.pad_fx.param" + padSuffix
                                + PerformanceSettingsBase.deckSuffixes[i]));
            }
            padFxSettingsArr[i] = padFxSettings;
        }
        return padFxSettingsArr[i];
    }

    /**
     * Returns the stored category of pad i, or -1 when i is negative or past the list;
     * getCategory(6) gives -1 for six pads.
     */
    public int getCategory(int i) {
        if (i >= 0) {
            ArrayList arrayList = (ArrayList) categoryPrefs;
            if (arrayList.size() > i) {
                PrefSetting prefSetting = (PrefSetting) arrayList.get(i);
                return PerformanceSettingsBase.preferences.getInt(
                        (String) prefSetting.key, ((Integer) prefSetting.defaultValue).intValue());
            }
        }
        return -1;
    }

    public int getParam(int i) {
        if (i >= 0) {
            ArrayList arrayList = (ArrayList) paramPrefs;
            if (arrayList.size() > i) {
                PrefSetting prefSetting = (PrefSetting) arrayList.get(i);
                return PerformanceSettingsBase.preferences.getInt(
                        (String) prefSetting.key, ((Integer) prefSetting.defaultValue).intValue());
            }
        }
        return -1;
    }

    /**
     * Reads the single .tablet-keyed value of a menu object; on a pad object the cast to
     * PrefSetting fails.
     */
    public int getCategoryValue() {
        return PerformanceSettingsBase.preferences.getInt(
                (String) ((PrefSetting) categoryPrefs).key,
                ((Integer) ((PrefSetting) categoryPrefs).defaultValue).intValue());
    }

    /**
     * Writes i under the categoryPrefs key and i2 under the paramPrefs key, each committed
     * asynchronously with its own apply.
     */
    public void setValues(int i, int i2) {
        PerformanceSettingsBase.editor.putInt(
                        (String) ((PrefSetting) categoryPrefs).key, i)
                .apply();
        PerformanceSettingsBase.editor.putInt(
                        (String) ((PrefSetting) paramPrefs).key, i2)
                .apply();
    }
}
