/*
 * Holds the app-wide DJ state in static fields: per-deck values, playback flags, flag values and
 * range settings, plus mode, sub mode and display mode. Each setter checks its arguments with
 * Preconditions, changes state only when the new value differs, and then posts an event carrying
 * the previous values on the default EventBus. The static synchronized methods all share the lock
 * on DjState.class, so calls from different threads run one at a time. Deck values and playback
 * flags are coupled, and a skipReset flag stops their two setters from calling each other in a
 * loop.
 */
package com.raldavia.WeDJ;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;
import org.greenrobot.eventbus.EventBus;
import performance.SamplerSettings;
import text.InterpolationUtil;
import app.util.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class DjState {
    public static final boolean[] deckEnabledFlags;
    /**
     * Flag value per deck, read by isDeckEnabled; in device mode 1 it is cleared whenever a deck
     * value other than 2 is set.
     */
    public static final int[] deckFlagValues;
    public static final int[] deckFlags;
    /**
     * Range settings indexed [deck][index], matching DeckConstants.jogWaveRangeKeys; each deck has
     * its own array, so changing one deck leaves the other alone.
     */
    public static final int[][] rangeValues;
    /**
     * Playback flag per deck; this live array, not a copy, is handed to SourceChangedEvent.
     */
    public static final int[] deckPlaybackFlags = {0, 0};
    /**
     * Value per deck; any playback flag change made through setDeckFlag resets both entries to 0.
     */
    public static final int[] deckValues = {0, 0};
    /**
     * The "wedj_status" preferences, set by the activity before the first real change.
     */
    public static SharedPreferences preferences;
    public static boolean launched;
    public static boolean samplerReady;
    /**
     * 0 for tablets, 1 for phones; stored under "device_mode".
     */
    public static int deviceMode = 0;
    public static int displayMode = 0;
    /**
     * setMode stores 0 in subMode whenever the new mode is not 1.
     */
    public static int mode;
    public static int subMode;
    /**
     * While this is true, postReset posts nothing.
     */
    public static boolean locked;
    public static int layout;

    static {
        // Each deck's ranges start as a copy of jogRangeMax, {0, 4500, 2500}, which are the same
        // defaults restoreState falls back to.
        deckFlags = new int[]{0, 0};
        deckEnabledFlags = new boolean[]{false, false};
        int[][] ranges = new int[2][];
        ranges[0] = new int[]{DeckConstants.jogRangeMax[0], DeckConstants.jogRangeMax[1], DeckConstants.jogRangeMax[2]};
        ranges[1] = new int[]{DeckConstants.jogRangeMax[0], DeckConstants.jogRangeMax[1], DeckConstants.jogRangeMax[2]};
        rangeValues = ranges;
        deckFlagValues = new int[]{0, 0};
    }

    /**
     * Stores one range setting, saves it under the matching preference key and posts the old and
     * new values. preferences must be set before the first real change.
     */
    public static synchronized void setDeckRangeValue(int deck, int index, int value) {
        int[][] ranges = rangeValues;
        Preconditions.check(Preconditions.isValidIndex(deck, 2));
        Preconditions.check(Preconditions.isValidIndex(index, ranges[deck].length));
        // The value must already lie within the allowed range of this setting.
        int clamped = DeckConstants.waveHRangeMax[index];
        int max = DeckConstants.waveVRangeMax[index];
        if (value >= clamped) {
            if (max < value) {
                clamped = max;
            } else {
                clamped = value;
            }
        }
        Preconditions.check(clamped == value);
        // An unchanged value is neither saved nor announced.
        if (ranges[deck][index] != value) {
            int previous = ranges[deck][index];
            ranges[deck][index] = value;
            // apply writes in the background, and the key is the same one restoreState reads.
            preferences.edit().putInt(DeckConstants.jogWaveRangeKeys[deck][index], value).apply();
            EventBus.getDefault().post(new DeckValueChangedEvent(previous, ranges[deck][index], deck, index));
        }
    }

    public static synchronized void setMode(int newMode, int newSubMode) {
        Preconditions.check(Preconditions.isInRange(newMode, 1));
        int nextSubMode = 0;
        // Outside mode 1 the requested sub mode is compared as 0, so setMode(0, 3) when mode and
        // subMode are both 0 changes nothing and posts nothing.
        if (mode != newMode || subMode != (newMode == 1 ? newSubMode : 0)) {
            // Deck values and playback flags are reset to 0 before the mode changes, so their
            // change events, and in device mode 1 the flag value events, reach subscribers before
            // the DeckController event.
            setDeckValue(-1, 0);
            setDeckFlag(-1, 0);
            int previousMode = mode;
            mode = newMode;
            if (newMode == 1) {
                nextSubMode = newSubMode;
            }
            subMode = nextSubMode;
            // The event carries newSubMode as passed, even when the stored subMode was forced to
            // 0.
            EventBus.getDefault().post(new DeckController(previousMode, mode, newSubMode));
        }
    }

    /**
     * Reposts the three fields of a DeckController event, unchanged, as a WeGOEvent.
     */
    public static synchronized void forwardModeChange(DeckController deckController) {
        EventBus.getDefault().post(new WeGOEvent(deckController.previousMode, deckController.mode, deckController.subMode));
    }

    public static synchronized void setDeckFlag(int deck, int value) {
        setGroupFlag(deck, value, false);
    }

    public static synchronized void setGroupFlag(int deck, int value, boolean skipReset) {
        Preconditions.check(Preconditions.isInRange(value, 1));
        // Deck -1 sets the flags to [value, 0], not [value, value], so a value of 1 gives [1, 0].
        if (deck == -1) {
            int[] flags = deckPlaybackFlags;
            if (!(flags[0] == value && flags[1] == 0)) {
                int[] previous = Arrays.copyOf(flags, 2);
                deckPlaybackFlags[0] = value;
                deckPlaybackFlags[1] = 0;
                // Without skipReset, both deck values return to 0 before the event is posted.
                // setDeckValueInternal passes true here and this method passes true to it, so
                // neither setter calls back into the other.
                if (!skipReset) {
                    setDeckValueInternal(-1, 0, true);
                }
                EventBus.getDefault().post(new SourceChangedEvent(previous, deckPlaybackFlags, deck));
            }
        } else if (deck == 0 || deck == 1) {
            int[] flags = deckPlaybackFlags;
            if (flags[deck] != value) {
                int[] previous = Arrays.copyOf(flags, 2);
                deckPlaybackFlags[deck] = value;
                // A flag of 1 on one deck clears the other deck, so [1, 0] becomes [0, 1] after
                // setGroupFlag(1, 1, false); a flag of 0 leaves the other deck as it was.
                if (value == 1) {
                    deckPlaybackFlags[deck != 0 ? 0 : 1] = 0;
                }
                if (!skipReset) {
                    setDeckValueInternal(-1, 0, true);
                }
                EventBus.getDefault().post(new SourceChangedEvent(previous, deckPlaybackFlags, deck));
            }
        } else {
            // Reached only if Preconditions.fail returns, and throw null then raises a
            // NullPointerException. The same holds for the other throw null lines.
            Preconditions.fail();
            throw null;
        }
    }

    public static synchronized void postPlayStarted() {
        EventBus.getDefault().post(new PlayStateEvent(true));
    }

    public static synchronized void postPlayStopped() {
        EventBus.getDefault().post(new PlayStateEvent(false));
    }

    public static synchronized void postReset() {
        // Reset requests are dropped while the state is locked.
        if (!locked) {
            EventBus.getDefault().post(new ModeResetEvent());
        }
    }

    public static synchronized void postHoldOn() {
        EventBus.getDefault().post(new HoldStateEvent(true));
    }

    public static synchronized void postHoldOff() {
        EventBus.getDefault().post(new HoldStateEvent(false));
    }

    public static synchronized void postReload() {
        EventBus.getDefault().post(new ReloadEvent());
    }

    /**
     * postNotify and postCueEvent both post a ConnectBLEEvent with the two strings unchanged;
     * postNotify marks it true and postCueEvent marks it false.
     */
    public static synchronized void postNotify(String first, String second) {
        EventBus.getDefault().post(new ConnectBLEEvent(true, first, second));
    }

    public static synchronized void postCueEvent(String first, String second) {
        EventBus.getDefault().post(new ConnectBLEEvent(false, first, second));
    }

    public static synchronized void postSyncOff() {
        EventBus.getDefault().post(new SyncEvent(false));
    }

    public static synchronized int getDisplayMode() {
        return displayMode;
    }

    public static synchronized int getDeckValue(int deck) {
        int[] values = deckValues;
        if (!Preconditions.isValidIndex(deck, 2)) {
            Preconditions.fail();
            throw null;
        }
        return values[deck];
    }

    public static synchronized int getRangeValue(int deck, int index) {
        int[][] ranges = rangeValues;
        Preconditions.check(Preconditions.isValidIndex(deck, 2));
        Preconditions.check(Preconditions.isValidIndex(index, ranges[deck].length));
        return ranges[deck][index];
    }

    public static synchronized int getMode() {
        return mode;
    }

    public static synchronized int getSubMode() {
        return subMode;
    }

    /**
     * Reads the ranges setDeckRangeValue saved; a deck without a saved value keeps jogRangeMax.
     */
    public static synchronized void restoreState(Context context) {
        // Values are written directly, without the bounds check that setDeckRangeValue applies,
        // and no event is posted; preferences must already be set.
        for (int deck = 0; deck < 2; deck++) {
            for (int index = 0; index < rangeValues[deck].length; index++) {
                rangeValues[deck][index] = preferences.getInt(DeckConstants.jogWaveRangeKeys[deck][index], DeckConstants.jogRangeMax[index]);
            }
        }
    }

    public static void loadSamplerPacks(Context activity) {
        // Sample names per category in the order perc, bass, keys, sfx; the category number read
        // from packSlots picks the row.
        String[][] sampleNames = {activity.getResources().getStringArray(R.array.sampler_perc), activity.getResources().getStringArray(R.array.sampler_bass), activity.getResources().getStringArray(R.array.sampler_keys), activity.getResources().getStringArray(R.array.sampler_sfx)};
        for (int deck = 0; deck < 2; deck++) {
            // Each deck reads its pack from its own SamplerSettings, and the pack lists are
            // reloaded for every deck.
            SamplerSettings settings = SamplerSettings.forIndex(deck);
            ArrayList packNames = new ArrayList();
            ArrayList packSlots = new ArrayList();
            SamplerSettings.loadPacks(activity, packNames, packSlots);
            int pack = settings.getPack();
            for (int slot = 0; slot < 8; slot++) {
                // Each pack entry has rows of {category, sample index}; a row of {1, 4} picks
                // sampleNames[1][4], the fifth sampler_bass name.
                int category = ((int[][]) packSlots.get(pack))[slot][0];
                int sampleIndex = ((int[][]) packSlots.get(pack))[slot][1];
                StringBuilder sb = new StringBuilder("SamplerPack/");
                sb.append((String) packNames.get(category));
                sb.append("/");
                String assetPath = InterpolationUtil.buildKey(sb, sampleNames[category][sampleIndex], ".wav");
                // openFileOutput takes a plain name without path separators, so
                // SamplerPack/a/b.wav is stored as SamplerPack_a_b.wav.
                String fileName = assetPath.replace("/", "_");
                File file = new File(activity.getFilesDir().toString(), fileName);
                // A file already in the files directory is loaded without being copied again.
                if (!file.exists()) {
                    boolean copied = false;
                    try (InputStream input = activity.getResources().getAssets().open(assetPath);
                         FileOutputStream output = activity.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // read returns -1 at the end of the stream; copied becomes true only
                            // after a write, so an asset that yields no bytes also leads to the
                            // slot being skipped.
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                            copied = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        copied = false;
                        // Deleting the partial file lets a later call try the copy again.
                        file.delete();
                    }
                    // Skip slots whose sample could not be copied out of the assets.
                    if (!copied) {
                        continue;
                    }
                }
                DJSystemFunctionIO.loadSamplerFile(deck, slot, file.getPath());
            }
            // A volume of 50 maps to 0.0, 100 to 1.0 and 0 to -1.0. The call takes no deck, so the
            // value from deck 1, set last, is the one that remains.
            float volume = settings.getVolume() / 50.0f;
            DJSystemFunctionIO.setSamplerVolumePos(volume - 1.0f);
        }
    }

    public static synchronized boolean isLocked() {
        return locked;
    }

    public static synchronized boolean isModeOne() {
        return mode == 1;
    }

    public static synchronized boolean isSubModeTwo() {
        return mode == 1 && subMode == 2;
    }

    public static synchronized boolean isModeZero() {
        return mode == 0;
    }

    public static synchronized boolean isDisplayOne() {
        return displayMode == 1;
    }

    public static synchronized boolean isDisplayZero() {
        return displayMode == 0;
    }

    /**
     * In device mode 0 only the flag value counts. Otherwise the deck value must be 2 and the flag
     * value 1, so deck values 0 or 1 give false.
     */
    public static synchronized boolean isDeckEnabled(int deck) {
        int[] flagValues = deckFlagValues;
        if (!Preconditions.isValidIndex(deck, 2)) {
            Preconditions.fail();
            throw null;
        } else if (deviceMode == 0) {
            return flagValues[deck] == 1;
        } else if (1 == deckValues[deck]) {
            return false;
        } else {
            return 2 == deckValues[deck] && flagValues[deck] == 1;
        }
    }

    public static synchronized boolean isDeckValueSet(int deck) {
        int[] values = deckValues;
        if (!Preconditions.isValidIndex(deck, 2)) {
            Preconditions.fail();
            throw null;
        }
        return values[deck] != 0;
    }

    /**
     * isTempoOne, isTempoZero and isFullRange all read deviceMode.
     */
    public static synchronized boolean isTempoOne() {
        return deviceMode == 1;
    }

    public static synchronized boolean isTempoZero() {
        return deviceMode == 0;
    }

    /**
     * The phone layout (device mode 1) gives the zoom range buttons of every page their full-size
     * images.
     */
    public static synchronized boolean isFullRange() {
        return deviceMode == 1;
    }

    public static synchronized boolean isDeckFlagged(int deck) {
        int[] flags = deckFlags;
        Preconditions.check(Preconditions.isValidIndex(deck, 2));
        return flags[deck] == 1;
    }

    public static synchronized boolean isDisplayTwo() {
        return displayMode == 2;
    }

    public static synchronized boolean isDeckPlaying(int deck) {
        int[] flags = deckPlaybackFlags;
        if (!Preconditions.isValidIndex(deck, 2)) {
            Preconditions.fail();
            throw null;
        }
        return flags[deck] != 0;
    }

    public static synchronized void setDisplayMode(int value) {
        Preconditions.check(Preconditions.isInRange(value, 2));
        if (displayMode != value) {
            int previous = displayMode;
            displayMode = value;
            EventBus.getDefault().post(new DisplayModeEvent(previous, displayMode));
        }
    }

    public static synchronized void setDeckFlagValue(int deck, int value) {
        Preconditions.check(Preconditions.isInRange(value, 1));
        // Unlike setGroupFlag, deck -1 here writes the same value to both decks.
        if (deck == -1) {
            int[] flagValues = deckFlagValues;
            if (!(flagValues[0] == value && flagValues[1] == value)) {
                int[] previous = Arrays.copyOf(flagValues, 2);
                deckFlagValues[0] = value;
                deckFlagValues[1] = value;
                EventBus.getDefault().post(new FlagValuesChangedEvent(previous, deckFlagValues, deck));
            }
        } else if (deck == 0 || deck == 1) {
            int[] flagValues = deckFlagValues;
            if (flagValues[deck] != value) {
                int[] previous = Arrays.copyOf(flagValues, 2);
                deckFlagValues[deck] = value;
                EventBus.getDefault().post(new FlagValuesChangedEvent(previous, deckFlagValues, deck));
            }
        } else {
            Preconditions.fail();
            throw null;
        }
    }

    public static synchronized void setDeckValue(int deck, int value) {
        setDeckValueInternal(deck, value, false);
    }

    public static synchronized void setDeckValueInternal(int deck, int value, boolean skipReset) {
        Preconditions.check(Preconditions.isInRange(value, 2));
        // Deck -1 sets both decks to value; for example, [2, 0] with setDeckValue(-1, 1) becomes
        // [1, 1].
        if (deck == -1) {
            int[] values = deckValues;
            if (!(values[0] == value && values[1] == value)) {
                int[] previous = Arrays.copyOf(values, 2);
                deckValues[0] = value;
                deckValues[1] = value;
                // Clearing the playback flags with skipReset true keeps setGroupFlag from
                // resetting the deck values to 0 straight after they were set.
                if (!skipReset) {
                    setGroupFlag(-1, 0, true);
                }
                EventBus.getDefault().post(new DeckStateChangedEvent(previous, deckValues, deck));
                // In device mode 1, any value other than 2 also clears the flag values for the same
                // deck or decks, after the state event.
                if (1 == deviceMode && 2 != value) {
                    setDeckFlagValue(deck, 0);
                }
            }
        } else if (deck == 0 || deck == 1) {
            int[] values = deckValues;
            // Trace in device mode 1: with deckValues [2, 2], setDeckValue(0, 1) gives [1, 2],
            // clears both playback flags, posts the event, then sets deckFlagValues[0] to 0.
            if (values[deck] != value) {
                int[] previous = Arrays.copyOf(values, 2);
                deckValues[deck] = value;
                if (!skipReset) {
                    setGroupFlag(-1, 0, true);
                }
                EventBus.getDefault().post(new DeckStateChangedEvent(previous, deckValues, deck));
                if (1 == deviceMode && 2 != value) {
                    setDeckFlagValue(deck, 0);
                }
            }
        } else {
            Preconditions.fail();
            throw null;
        }
    }
}
