/*
 * Keeps per-deck sampler pack choices in preferences and loads or saves pack names and their slot
 * locations as JSON strings. loadPacks fills caller-owned lists from saved JSON or from a resource
 * string array, appending only entries past each list's current size. savePacks writes both lists
 * back under the same two keys that loadPacks and loadPackValues read.
 */
package performance;

import prefs.PrefSetting;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class SamplerSettings extends PerformanceSettingsBase {
    public static final SamplerSettings[] instances = new SamplerSettings[2];
    public PrefSetting packPref;
    public PrefSetting volumePref;

    public static SamplerSettings forIndex(int i) {
        SamplerSettings[] samplerSettingsArr = instances;
        if (samplerSettingsArr[i] == null) {
            SamplerSettings samplerSettings = new SamplerSettings();
            samplerSettings.packPref = new PrefSetting(
                            0,
                            "performance.sampler.pack"
                                    + PerformanceSettingsBase.deckSuffixes[i]);
            // The volume key has no deck suffix, so both decks read and write one shared volume,
            // default 100.
            samplerSettings.volumePref =
                    new PrefSetting(
                            100, "performance.sampler.volume");
            samplerSettingsArr[i] = samplerSettings;
        }
        return samplerSettingsArr[i];
    }

    public static void loadPacks(Context context, List list, List locations) {
        try {
            String[] stringArray =
                    context.getResources().getStringArray(2130903051);
            String string =
                    PerformanceSettingsBase.preferences.getString(
                            "performance.sampler.pack.name", "");
            // With no saved names the resource array supplies them. Starting at list.size() keeps
            // entries already present; a list of 2 with 5 resources adds items 2 to 4.
            if (string.isEmpty()) {
                for (int i = list.size(); i < stringArray.length; i++) {
                    list.add(stringArray[i]);
                }
            } else {
                JSONArray jSONArray = new JSONArray(string);
                for (int i2 = list.size(); i2 < jSONArray.length(); i2++) {
                    list.add(jSONArray.getString(i2));
                }
            }
            // Without saved locations each missing pack gets eight slots pointing at itself, so
            // pack 3 becomes {3,0} through {3,7}. The count follows the resource array even when
            // names came from JSON.
            if (!loadPackValues(locations)) {
                for (int i3 = locations.size(); i3 < stringArray.length; i3++) {
                    int[][] iArr = new int[8][2];
                    for (int i4 = 0; i4 < 8; i4++) {
                        iArr[i4][0] = i3;
                        iArr[i4][1] = i4;
                    }
                    locations.add(iArr);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the lists keep whatever was added before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when nothing is saved. Otherwise it parses each pack as an array of slot
     * pairs and reads just the first two numbers of each pair, so each pair must hold at least
     * two.
     */
    public static boolean loadPackValues(List list) throws JSONException {
        String string =
                PerformanceSettingsBase.preferences.getString(
                        "performance.sampler.pack.value", "");
        if (string.isEmpty()) {
            return false;
        }
        JSONArray jSONArray2 = new JSONArray(string);
        for (int size = list.size(); size < jSONArray2.length(); size++) {
            JSONArray jSONArray3 = jSONArray2.getJSONArray(size);
            int[][] iArr = new int[jSONArray3.length()][];
            for (int i = 0; i < jSONArray3.length(); i++) {
                JSONArray jSONArray4 = jSONArray3.getJSONArray(i);
                iArr[i] = new int[jSONArray4.length()];
                iArr[i][0] = jSONArray4.getInt(0);
                iArr[i][1] = jSONArray4.getInt(1);
            }
            list.add(iArr);
        }
        return true;
    }

    /**
     * Both lists become JSON arrays, and the nested int arrays in list2 become nested JSON arrays,
     * the form loadPackValues parses.
     */
    public static void savePacks(List list, List list2) {
        PerformanceSettingsBase.editor.putString(
                        "performance.sampler.pack.name", new JSONArray(list).toString())
                .apply();
        PerformanceSettingsBase.editor.putString(
                        "performance.sampler.pack.value", new JSONArray(list2).toString())
                .apply();
    }

    public final int getPack() {
        return PerformanceSettingsBase.preferences.getInt((String) packPref.key, ((Integer) packPref.defaultValue).intValue());
    }

    public final int getVolume() {
        return PerformanceSettingsBase.preferences.getInt((String) volumePref.key, ((Integer) volumePref.defaultValue).intValue());
    }

    public final void setPack(int i) {
        PerformanceSettingsBase.editor.putInt((String) packPref.key, i).apply();
    }
}
