/*
 * Abstract GL scene view that draws a two-player waveform display; most per-player arrays hold two
 * entries indexed by player. initLayers must run before drawing. It converts the level steps to
 * pixels, reads insets from the subclass, loads zoom mode, colour and cue data from DeckUtils, and
 * appends four draw batches plus letter label textures. computeZoomColors turns three level values
 * into three colours according to the player's zoom mode. computeCueX maps a position in slot data
 * to an x coordinate through scaleRounded. Subclasses supply the wave width, the slot count, the
 * insets and the colour-filling methods.
 */
package app.deck.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.datepicker.c_2;

import app.gl.DrawBatch;
import app.gl.PrimitiveBatch;
import app.gl.SceneView;
import app.gl.SpriteBatch;
import app.theme.DeckUtils;
import app.theme.IndexedItem;
import app.theme.LayoutIds;
import app.theme.SimpleItem;
import app.theme.ThemeColors;
import app.util.Preconditions;

public abstract class WaveformViewBase extends SceneView {
    /**
     * Starts as 0..20. initLayers replaces entries 1..20 with the pixel size of that many scaled
     * dp and leaves entry 0 at 0. Entry 18 is the label text size.
     */
    public final float[] levelSteps;

    public float beatInset;
    public float beatMarkInset;
    public float playBarInset;

    public final int colorTransparent;
    public final int colorShadow;
    public final int colorHalfWhite;
    public final int colorDarkGray;
    public final int colorRed;
    public final int colorLightBlue;
    public final int colorBlack;
    public final int colorAlertRed;
    public final int colorGray;
    public final int colorOrangeFaint;
    public final int colorWhiteFaint;
    public final int colorOrange;
    public final int[] channelColors;
    public final int colorOrangeBright;
    public final int colorCyanFaint;
    public final int colorBlueFaint;
    public final int colorWhiteDim;
    public final int colorCyan;
    public final int colorWhite;
    public final int colorRedPure;
    public final int colorRedStrong;
    public final int colorYellow;
    public final int colorYellowBright;
    public final int colorWhiteSoft;
    public final int colorBlackFaint;

    /**
     * Each index stays -1 until initLayers appends its batch. It then holds that batch's position
     * in the inherited batches list.
     */
    public int ringLayerIndex;
    public int markerLayerIndex;
    public int cueLayerIndex;
    public int textLayerIndex;

    /**
     * One texture id per channel letter A to D, with -1 meaning not yet created. The highlight
     * array holds the same letters drawn in orange.
     */
    public final int[] labelTextures;
    public final int[] labelHighlightTextures;

    public final boolean[] shiftFlags;
    public final boolean[] activeFlags;

    /**
     * Copied from LayoutIds.selectedIndex. Values 0, 1 and 2 choose the branch in
     * computeZoomColors, and -1 means not yet loaded.
     */
    public final int[] zoomModes;
    public final int[] zoomColors;
    /**
     * Mode 1 of computeZoomColors writes its intermediate colour channels into each player's
     * defaultLevels and levels arrays, so these are per-player scratch space.
     */
    public final FaderCurveTables[] meterStates;
    public final IndexedItem[] zoomWaveData;
    public final IndexedItem[] zoomWaveInfo;
    public final IndexedItem[][] zoomCueGrid;

    public final boolean[] mutedFlags;
    public final boolean[] errorFlags;
    public final boolean[] warnFlags;
    public final boolean[] cautionFlags;
    public final boolean[] selectedFlags;

    public final int[] lastPositions;
    public final boolean[] dirtyFlags;

    public boolean initialized;

    public WaveformViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.levelSteps = new float[]{
                0.0F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F,
                8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F, 15.0F,
                16.0F, 17.0F, 18.0F, 19.0F, 20.0F
        };

        this.beatInset = 0.0F;
        this.beatMarkInset = 0.0F;
        this.playBarInset = 0.0F;

        this.colorTransparent = Color.argb(0, 0, 0, 0);
        this.colorShadow = Color.argb(128, 0, 0, 0);
        this.colorHalfWhite = Color.argb(128, 255, 255, 255);
        this.colorDarkGray = Color.argb(255, 56, 56, 56);
        this.colorRed = Color.argb(255, 250, 64, 64);
        this.colorLightBlue = Color.argb(255, 88, 202, 250);
        this.colorBlack = Color.argb(255, 0, 0, 0);
        this.colorAlertRed = Color.argb(255, 250, 64, 64);
        this.colorGray = Color.argb(255, 160, 160, 160);
        this.colorOrangeFaint = Color.argb(76, 255, 163, 0);
        this.colorWhiteFaint = Color.argb(51, 255, 255, 255);
        this.colorOrange = Color.argb(255, 255, 163, 0);
        this.channelColors = new int[]{
                Color.argb(255, 255, 0, 23),
                Color.argb(255, 0, 196, 255),
                Color.argb(255, 51, 255, 0),
                Color.argb(255, 128, 0, 255)
        };
        this.colorOrangeBright = Color.argb(255, 255, 163, 0);
        this.colorCyanFaint = Color.argb(76, 0, 255, 209);
        this.colorBlueFaint = Color.argb(76, 0, 0, 255);
        this.colorWhiteDim = Color.argb(76, 255, 255, 255);
        this.colorCyan = Color.argb(255, 0, 255, 209);
        this.colorWhite = Color.argb(255, 255, 255, 255);
        this.colorRedPure = Color.argb(255, 255, 0, 0);
        this.colorRedStrong = Color.argb(255, 255, 0, 0);
        this.colorYellow = Color.argb(255, 255, 224, 0);
        this.colorYellowBright = Color.argb(255, 255, 224, 0);
        this.colorWhiteSoft = Color.argb(153, 255, 255, 255);
        this.colorBlackFaint = Color.argb(76, 0, 0, 0);

        this.ringLayerIndex = -1;
        this.markerLayerIndex = -1;
        this.cueLayerIndex = -1;
        this.textLayerIndex = -1;

        this.labelTextures = new int[]{-1, -1, -1, -1};
        this.labelHighlightTextures = new int[]{-1, -1, -1, -1};

        this.shiftFlags = new boolean[]{false, false};
        this.activeFlags = new boolean[]{false, false};

        this.zoomModes = new int[]{-1, -1};
        this.zoomColors = new int[]{0, 0};
        this.meterStates = new FaderCurveTables[]{new FaderCurveTables(), new FaderCurveTables()};
        this.zoomWaveData = new IndexedItem[]{null, null};
        this.zoomWaveInfo = new IndexedItem[]{null, null};
        this.zoomCueGrid = new IndexedItem[][]{
                new IndexedItem[]{null, null, null, null},
                new IndexedItem[]{null, null, null, null}
        };

        this.mutedFlags = new boolean[]{false, false};
        this.errorFlags = new boolean[]{false, false};
        this.warnFlags = new boolean[]{false, false};
        this.cautionFlags = new boolean[]{false, false};
        this.selectedFlags = new boolean[]{false, false};

        this.lastPositions = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
        this.dirtyFlags = new boolean[]{false, false};
        this.initialized = false;
    }

    public abstract float getBeatInset();

    public abstract float getBeatMarkInset();

    public float getWaveHeight() {
        return DeckUtils.pickDimension(this.getContext(), 0x50, 0x19);
    }

    /**
     * For example, a wave width of 400 gives an offset of 100.
     */
    public int getWaveOffset() {
        return getWaveWidth() / 4;
    }

    /**
     * Adds one offset margin on each side of the wave, so a width of 400 gives 400 + 2 * 100 =
     * 600.
     */
    public int getDataWidth() {
        int waveWidth = getWaveWidth();
        return waveWidth + getWaveOffset() * 2;
    }

    public abstract int getWaveWidth();

    public abstract int getWaveSlotNum();

    public abstract float getPlayBarInset();

    public abstract void fillLevelColors(int player, int[] indices);

    public abstract void fillBeatColors(int player, int[] indices);

    public abstract void fillWaveColors(int player, int activeRow, int[] indices);

    public abstract void fillOverviewColors(int player, int otherRow, int[] indices);

    public abstract void fillPlayColors(int player, int cuePos, int[] indices);

    public abstract void fillCueColors(int player, int activeRow, int[] indices);

    public abstract void fillMarkerColors(int player, int markerSelect, int[] indices);

    public abstract void fillAllColors(int player, int[] levelIdx, int[] beatIdx, int[] waveIdx,
                                       int[] overviewIdx, int[] playIdx, int[] cueIdx);

    public final void initLayers() {
        // Starts at 1 so that entry 0 stays 0. Each later entry i becomes i scaled dp in pixels.
        for (int i = 1; i < this.levelSteps.length; i++) {
            this.levelSteps[i] = DeckUtils.scaledDpToPx(this.getContext(), i, 1.0F);
        }

        getWaveHeight();
        this.beatInset = getBeatInset();
        this.beatMarkInset = getBeatMarkInset();
        this.playBarInset = getPlayBarInset();

        // Zoom mode, colour and cue data for both players are loaded before any batch is created.
        setZoomColor(0);
        setZoomColor(1);
        setZoomCue(0);
        setZoomCue(1);

        this.setBackgroundColor(ThemeColors.blackLight);

        // Each batch is appended, and its index is recorded as size - 1 right after the append.
        // The order of these four blocks therefore fixes which index each layer gets.
        PrimitiveBatch ringLayer = new PrimitiveBatch(1);
        this.batches.add(ringLayer);
        this.ringLayerIndex = this.batches.size() - 1;
        ((DrawBatch) this.batches.get(this.ringLayerIndex)).ensureCapacity(0x4000);

        PrimitiveBatch markerLayer = new PrimitiveBatch(4);
        this.batches.add(markerLayer);
        this.markerLayerIndex = this.batches.size() - 1;
        ((DrawBatch) this.batches.get(this.markerLayerIndex)).ensureCapacity(0x800);

        SpriteBatch cueLayer = SpriteBatch.create();
        this.batches.add(cueLayer);
        this.cueLayerIndex = this.batches.size() - 1;
        ((DrawBatch) this.batches.get(this.cueLayerIndex)).ensureCapacity(8);

        PrimitiveBatch textLayer = new PrimitiveBatch(4);
        this.batches.add(textLayer);
        this.textLayerIndex = this.batches.size() - 1;
        ((DrawBatch) this.batches.get(this.textLayerIndex)).ensureCapacity(0x10);

        // Adding i to the code point of A gives the letters A, B, C and D. Each letter is rendered
        // at size levelSteps[18], once in its channel colour and once in the orange highlight
        // colour.
        String letterA = "A";
        int codePoint = letterA.codePointAt(0);
        for (int i = 0; i < 4; i++) {
            int codePoint2 = codePoint + i;
            String letter = String.valueOf(Character.toChars(codePoint2));
            Typeface typeface = Typeface.DEFAULT_BOLD;
            this.labelTextures[i] = this.createTextTexture(letter, this.levelSteps[0x12], this.channelColors[i]);
            this.labelHighlightTextures[i] = this.createTextTexture(letter, this.levelSteps[0x12], this.colorOrangeBright);
        }

        // Drawing state is reset and a frame requested once all layers and textures exist.
        this.clearBatches();
        this.requestRender();
    }

    /**
     * The first flag set wins, in the order selected, caution, warn, error. For example, a player
     * that is both warned and in error gets colorRedStrong. With no flag set the colour is white.
     */
    public final int colorForState(int player) {
        if (this.selectedFlags[player]) {
            return this.colorYellowBright;
        }
        if (this.cautionFlags[player]) {
            return this.colorYellow;
        }
        if (this.warnFlags[player]) {
            return this.colorRedStrong;
        }
        if (this.errorFlags[player]) {
            return this.colorRedPure;
        }
        return this.colorWhite;
    }

    /**
     * Zoom mode 2 means the cue colour from setZoomColor is used.
     */
    public final boolean isCueMode(int channel) {
        return this.zoomModes[channel] == 2;
    }

    /**
     * Writes three colours into indices[0..2] for zoom modes 0, 1 and 2. For any other mode,
     * indices is left untouched.
     */
    public final void computeZoomColors(int player, int peak, int avg, int cur, int[] indices) {
        float r = 0;
        float g = r;
        float b = r;
        if (this.zoomModes[player] == 0) {
            // Mode 0: colour channels are the three levels normalised to the largest one
            this.meterStates[player].getClass();
            // r ends as the largest of 0, peak, avg and cur, which is the divisor for normalising.
            if (0.0F < peak) {
                r = peak;
            }
            if (r < avg) {
                r = avg;
            }
            if (r < cur) {
                r = cur;
            }
            // If no level is above zero, r stays 0 and the first colour stays opaque white.
            int color = Color.argb(255, 255, 255, 255);
            if (r > 0) {
                // Example with peak 50, avg 100 and cur 25: r is 100 and the norms are 0.5, 1 and
                // 0.25. limitedPeak is 0.5, capped at 0.5, then times 0.3 gives 0.15. So r = 0.5,
                // g = 0.85 and b = 0.325, which become the colour channels 127, 216 and 82.
                float peakNorm = (float) peak / r;
                float avgNorm = (float) avg / r;
                float curNorm = (float) cur / r;
                float limitedPeak = Math.max(peakNorm, curNorm);
                if (limitedPeak > 0.5F) {
                    limitedPeak = 0.5F;
                }
                limitedPeak *= 0.3F;
                r = peakNorm;
                g = avgNorm * (1.0F - limitedPeak);
                b = curNorm * 1.3F;
                if (r < 0) {
                    r = 0;
                }
                if (r > 1.0F) {
                    r = 1.0F;
                }
                if (g < 0) {
                    g = 0;
                }
                if (g > 1.0F) {
                    g = 1.0F;
                }
                if (b < 0) {
                    b = 0;
                }
                if (b > 1.0F) {
                    b = 1.0F;
                }
                int ir = (int) (r * 255.0F);
                int ig = (int) (g * 255.0F);
                int ib = (int) (b * 255.0F);
                color = Color.argb(255, ir, ig, ib);
            }
            // In mode 0 only the first colour depends on the levels. The other two are opaque
            // white.
            indices[0] = color;
            indices[1] = Color.argb(255, 255, 255, 255);
            indices[2] = Color.argb(255, 255, 255, 255);
            return;
        }
        if (this.zoomModes[player] == 1) {
            // Mode 1: colours are looked up from tables indexed by level ratios in dB
            FaderCurveTables state = this.meterStates[player];
            float[] diffs = state.defaultLevels;

            float[] rgb = state.levels;
            float avgLevel = (float) avg;
            float peakLevel = (float) peak;
            float curLevel = (float) cur;
            float ratioDb = 0.0F;
            // The ratio is taken only when avg is above float epsilon, so peak / avg never divides
            // by zero. For example, peak 1000 and avg 100 give 20 dB, so index 20 of curves A, B
            // and C is used.
            if (avgLevel > 1.1920929E-7F) {
                ratioDb = (float) (20.0 * Math.log10(peakLevel / avgLevel));
            }

            // Both branches clamp the index to 0..60, so each curve table needs at least 61
            // entries. When avg is at least peak, the inverse ratio avg / peak selects curves J, K
            // and L instead.
            if (peak > avg) {
                int idx = (int) ratioDb;
                if (idx > 60) {
                    idx = 60;
                }
                if (idx < 0) {
                    idx = 0;
                }
                diffs[0] = FaderCurveTables.faderCurveA[idx];
                diffs[1] = FaderCurveTables.faderCurveB[idx];
                diffs[2] = FaderCurveTables.faderCurveC[idx];
            } else {
                int idx = (int) (float) (20.0 * Math.log10(avgLevel / peakLevel));
                if (idx > 60) {
                    idx = 60;
                }
                if (idx < 0) {
                    idx = 0;
                }
                diffs[0] = FaderCurveTables.faderCurveJ[idx];
                diffs[1] = FaderCurveTables.faderCurveK[idx];
                diffs[2] = FaderCurveTables.faderCurveL[idx];
            }

            // Equals 20 * log10(cur / avg). It is positive when cur exceeds avg, which sets green
            // and blue to 255. Between 0 and -60 the magnitude indexes curves N and O; for
            // example, cur 10 and avg 100 give -20 dB and index 20.
            float levelDb = (float) (-20.0 * Math.log10(avgLevel / curLevel));

            if (levelDb > 1.1920929E-7F) {
                rgb[1] = 255.0F;
                rgb[2] = 255.0F;
            } else if (levelDb < -60.0F) {
                rgb[1] = FaderCurveTables.faderCurveN[60];
                rgb[2] = FaderCurveTables.faderCurveO[60];
            } else {
                int idx2 = Math.abs((int) levelDb);
                if (idx2 > 60) {
                    idx2 = 60;
                }
                if (idx2 < 0) {
                    idx2 = 0;
                }
                rgb[1] = FaderCurveTables.faderCurveN[idx2];
                rgb[2] = FaderCurveTables.faderCurveO[idx2];
            }

            // Red uses the same level shifted down by 5 dB, so it reaches 255 only when cur
            // exceeds avg by more than 5 dB. Below -60 entry 70 is read, so faderCurveM must hold
            // at least 71 entries.
            float redDb = levelDb - 5.0F;
            if (redDb > 0.0F) {
                rgb[0] = 255.0F;
            } else if (redDb < -60.0F) {
                rgb[0] = FaderCurveTables.faderCurveM[70];
            } else {
                int idx3 = Math.abs((int) redDb);
                if (idx3 > 60) {
                    idx3 = 60;
                }
                if (idx3 < 0) {
                    idx3 = 0;
                }
                rgb[0] = FaderCurveTables.faderCurveM[idx3];
            }

            // The first colour comes from the ratio curves and the third from the level curves.
            // The middle colour is their per-channel average. The float-to-int casts truncate.
            indices[0] = Color.argb(255, (int) diffs[0], (int) diffs[1], (int) diffs[2]);
            indices[1] = Color.argb(255, (int) ((rgb[0] + diffs[0]) * 0.5F),
                    (int) ((rgb[1] + diffs[1]) * 0.5F),
                    (int) ((rgb[2] + diffs[2]) * 0.5F));
            indices[2] = Color.argb(255, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
            return;
        }
        // Cue mode only sets the first colour, to the deck colour stored by setZoomColor.
        if (this.isCueMode(player)) {
            indices[0] = this.zoomColors[player];
            indices[1] = Color.argb(255, 255, 255, 255);
            indices[2] = Color.argb(255, 255, 255, 255);
        }
    }

    /**
     * slots[3] holds the slot count and slots[4] the active count. The source position is either
     * slots[0] or a middle entry after index 5. The result is -1 when there are no slots.
     */
    public final float computeCueX(int player, int elapsed, int[] slots) {
        int count = slots[3];
        if (count <= 0) {
            return -1.0F;
        }
        int activeCount = slots[4];
        int sourcePos;
        // When the active count equals the subclass slot count, the entry in the middle of the run
        // that starts at index 5 is used. Otherwise the first entry is used.
        if (activeCount != this.getWaveSlotNum()) {
            sourcePos = slots[0];
        } else {
            sourcePos = slots[activeCount / 2 + 5];
        }
        int dataWidth = getDataWidth();
        // Ceiling division, so count slots together cover at least dataWidth. For example, 600
        // over 7 slots gives 86, which is 602 in total.
        int slotWidth = (dataWidth + count - 1) / count;
        int slotScale = slotWidth * 1000;
        int scaledSource = scaleRounded(sourcePos, 1000, slotScale);
        int totalWidth = count * slotWidth;
        int startX = scaleRounded(scaledSource, totalWidth, dataWidth);
        // Both positions go through the same two rescalings, so only their difference moves the
        // marker. An elapsed value equal to the source position gives offset 0.
        int offset = scaleRounded(scaleRounded(elapsed, 1000, slotScale), totalWidth, dataWidth) - startX;
        // With offset 0 and a data width of 600, x is 300. Unless the player's shift flag is set,
        // the wave offset of 100 is subtracted, giving 200.
        float x = dataWidth / 2 + offset;
        return !this.shiftFlags[player] ? x - this.getWaveOffset() : x;
    }

    // Rescales value from one scale to another, rounding up when enlarging and down when shrinking
    public static int scaleRounded(int value, int fromScale, int toScale) {
        // Enlarging takes the ceiling: scaleRounded(7, 2, 3) gives (21 + 1) / 2 = 11. For negative
        // values it keeps the ceiling by truncating the magnitude, so -7 gives -10.
        if (fromScale < toScale) {
            if (value < 0) {
                return -(int) ((-(long) value * toScale) / fromScale);
            }
            return (int) (((long) value * toScale + fromScale - 1) / fromScale);
        }
        // Shrinking takes the floor: scaleRounded(7, 3, 2) gives 14 / 3 = 4, and -7 gives -(16 /
        // 3) = -5. The long products keep value * toScale from overflowing int before the
        // division.
        if (fromScale > toScale) {
            if (value < 0) {
                return -(int) ((-(long) value * toScale + fromScale - 1) / fromScale);
            }
            return (int) (((long) value * toScale) / fromScale);
        }
        return value;
    }

    /**
     * The zoom mode comes from the shared LayoutIds.selectedIndex, so both players receive the
     * same value. The colour is taken from deckColors only after the index is checked against its
     * length.
     */
    public void setZoomColor(int player) {
        c_2[] entries = DeckUtils.deckData;
        this.zoomModes[player] = LayoutIds.selectedIndex;

        int[] colors = DeckUtils.deckColors;
        Preconditions.check(Preconditions.isValidIndex(player, colors.length));
        this.zoomColors[player] = colors[player];
    }

    /**
     * Loads the deck state, the deck info item and four markers, rows 0 to 3, for one player. The
     * player must be 0 or 1 before deckData is indexed.
     */
    public void setZoomCue(int player) {
        this.zoomWaveData[player] = DeckUtils.getDeckState(player);
        c_2[] entries = DeckUtils.deckData;
        Preconditions.check(Preconditions.isValidIndex(player, 2));
        c_2 entry = entries[player];
        // A missing deck entry leaves the wave info null instead of failing.
        this.zoomWaveInfo[player] = entry != null ? (SimpleItem) entry.e : null;

        for (int row = 0; row < 4; row++) {
            this.zoomCueGrid[player][row] = DeckUtils.getMarker(player, row);
        }
    }
}
