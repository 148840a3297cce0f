/*
 * Maintains a two-deck DJ control surface as one Android layout: subclasses find their views, and
 * this base class keeps per-deck references and state in two-slot arrays indexed by deck 0 or 1.
 * configure must run first; it stores the side and display mode, wires every control, then replays
 * the slicer, grid and pad state so the views match it. After that, callers push play, cue, tempo
 * and waveform updates in, and touches on the waveform become slicer-slot presses or jog moves
 * sent to DJSystemFunctionIO. releaseResources cancels touches and drops view references and wave
 * textures.
 */
package app.deck.listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.BeatGridLayout;
import com.raldavia.WeDJ.gui.deck.layout.PitchBendLayout;
import com.raldavia.WeDJ.gui.deck.layout.PitchBendTouchLayout;
import com.raldavia.WeDJ.gui.deck.layout.RangeLayout;
import com.raldavia.WeDJ.gui.deck.layout.TempoLayout;
import com.raldavia.WeDJ.gui.deck.layout.WaveHorizontalLayout;
import com.raldavia.WeDJ.gui.deck.layout.WaveVerticalLayout;
import com.raldavia.WeDJ.gui.deck.view.PerformanceButton;
import com.raldavia.WeDJ.gui.deck.view.PerformancePhoneButton;
import com.raldavia.WeDJ.gui.deck.view.WeGOButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.deck.control.WaveformViewBase;
import app.gl.TextureImage;
import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.ThemeColors;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import touch.AutoMixTouchListener;

/**
 * Subclasses supply setupBaseViews, setupTopControls, setupDeckView, setupWaveSlots and
 * setupWaveForm; the shared setup methods find views by fixed offsets into LayoutIds.buttonIds:
 * 50+id performance, 52+id stored in cueButtons, 54+id stored in slicerButtons, 56+id bpm text,
 * 58+id percent text, 60+id tempo, 66+id pitch bend, 74+id range, 80+id beat grid, 108+id image
 * button, 110/112/114+id pads, 116+id WeGO.
 */
public abstract class DeckBaseLayout extends RelativeLayout {
	// Own Variables
	// -----------------------------------------------------

	public int deckSide = -1;
	/**
	 * Both stay -1 until configure; theme and overlay lookups index arrays with them, so calls
	 * that style buttons before configure would throw an index exception.
	 */
	public int displayMode = -1;
	public WaveformViewBase waveView = null;
	/**
	 * Every two-slot array is indexed by deck id 0 or 1; slots stay null when the inflated layout
	 * lacks that view.
	 */
	public final View[] touchTargets = {null, null};
	public final PerformanceButton[] performanceButtons = {null, null};
	public final DeckButton[] cueButtons = {null, null};
	public final DeckButton[] slicerButtons = {null, null};
	public final TextView[] tempoTextViews = {null, null};
	public final TextView[] percentTextViews = {null, null};
	public final TempoLayout[] tempoLayouts = {null, null};
	public final PitchBendLayout[] pitchBendLayouts = {null, null};
	public final RangeLayout[] rangeLayouts = {null, null};
	public final BeatGridLayout[] beatGridLayouts = {null, null};
	public final DeckImageButton[] imageButtons = {null, null};
	public final ViewGroup[] padGroups = {null, null};
	public final DeckButton[] padButtons = {null, null};
	/**
	 * Jog scale per deck, taken from colorInfo[3] whenever wave data is applied; it multiplies the
	 * jog speed in handleJog.
	 */
	public final int[] jogScales = {0, 0};
	public final boolean[] slicerOn = {false, false};
	/**
	 * -1 means no slicer slot is held; handleWaveTouch sets a slot index and setSlicerMode
	 * releases it.
	 */
	public final int[] slicerSlots = {-1, -1};
	public final boolean[] jogTouched = {false, false};
	/**
	 * Zero in jogLastTime marks that no previous jog sample exists, so handleJog only records the
	 * next position instead of computing a speed.
	 */
	public final double[] jogLastPos = {0.0, 0.0};
	public final double[] jogLastTime = {0.0, 0.0};
	/**
	 * Runs the delayed jog tasks posted by handleJog on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Float.MIN_VALUE is a starting value that differs from any real reading, so the first
	 * updateTempo call always writes the texts.
	 */
	public final float[] bpmValues = {Float.MIN_VALUE, Float.MIN_VALUE};
	public final float[] percentValues = {Float.MIN_VALUE, Float.MIN_VALUE};
	/**
	 * Remembered flags that configure replays; setGridVisible and setPadsVisible only store them
	 * when displayMode is 1.
	 */
	public final boolean[] gridVisible = {false, false};
	public final boolean[] padsVisible = {false, false};
	public final ViewGroup[] padContainers = {null, null};
	public final WeGOButton[] weGoButtons = {null, null};

	// Constructor & init
	// -----------------------------------------------------

	public DeckBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Public
	// -----------------------------------------------------

	public final void hideGridsWithoutSlicer() {
		// Hides the grid of each deck that is not in slicer mode; a slicer deck keeps its grid
		// because slicer slots are shown on it.
		if (!slicerOn[0]) {
			setGridVisible(0, false);
		}
		if (!slicerOn[1]) {
			setGridVisible(1, false);
		}
	}

	/**
	 * Both performance buttons receive both play states; for each deck that is playing, its pads
	 * are hidden and, in mode one, its deck flag is cleared. A missing button skips that deck's
	 * side effects too.
	 */
	public final void setPlayStates(boolean isPlayingA, boolean isPlayingB) {
		PerformanceButton l = performanceButtons[0];
		if (l != null) {
			l.updateButtonImages(isPlayingA, isPlayingB);
			if (isPlayingA) {
				setPadsVisible(0, false);
				if (DjState.isModeOne()) {
					DjState.setDeckFlag(0, 0);
				}
			}
		}

		l = performanceButtons[1];
		if (l != null) {
			l.updateButtonImages(isPlayingA, isPlayingB);
			if (isPlayingB) {
				setPadsVisible(1, false);
				if (DjState.isModeOne()) {
					DjState.setDeckFlag(1, 0);
				}
			}
		}
	}

	/**
	 * Ids other than 0 and 1 are ignored. Turning slicer on forces the grid visible, then hides
	 * the range, beat grid and image controls that setGridVisible just showed, so the grid call
	 * has to come first.
	 */
	public void setSlicerMode(int deckId, boolean slicerState) {
		if (deckId != 0 && deckId != 1) {
			return;
		}

		if (slicerState && !gridVisible[deckId]) {
			setGridVisible(deckId, true);
		}

		// Only a real change releases state: a held slicer slot is untouched, and a held jog is
		// released with its sample reset, so no press survives the mode switch.
		if (slicerOn[deckId] != slicerState) {
			slicerOn[deckId] = slicerState;
			if (slicerSlots[deckId] >= 0) {
				DJSystemFunctionIO.touchSlicerSlot(deckId, slicerSlots[deckId], false);
			}
			slicerSlots[deckId] = -1;
			if (jogTouched[deckId]) {
				DJSystemFunctionIO.releaseJog(deckId);
				jogTouched[deckId] = false;
				jogLastPos[deckId] = jogLastTime[deckId] = 0.0;
			}
		}

		// Zoom grid is switched off whenever slicer mode is on, even without a change.
		if (slicerState) {
			DeckUtils.setZoomGrid(deckId, false);
		}

		if (rangeLayouts[deckId] != null) {
			rangeLayouts[deckId].setVisibility(slicerState ? INVISIBLE : VISIBLE);
		}

		if (beatGridLayouts[deckId] != null) {
			beatGridLayouts[deckId].setVisibility(slicerState ? INVISIBLE : VISIBLE);
		}

		if (imageButtons[deckId] != null) {
			imageButtons[deckId].setVisibility(slicerState ? INVISIBLE : VISIBLE);
		}

		if (slicerButtons[deckId] != null) {
			if (slicerState) {
				// The overlay slot depends on displayMode: one pair of indices for mode 1 and
				// another for every other mode, for on and off.
				slicerButtons[deckId].setTextColor(ThemeColors.purplePair[displayMode]);
				slicerButtons[deckId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][displayMode != 1 ? 0xF : 7]);
			} else {
				slicerButtons[deckId].setTextColor(ThemeColors.grayLight);
				slicerButtons[deckId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][displayMode != 1 ? 0xE : 0]);
			}
		}

		// Leaving slicer mode drops the grid again if the current display does not keep it:
		// horizontal layouts keep it only under isDisplayOne, vertical ones only under
		// isDisplayTwo.
		if (!slicerState && gridVisible[deckId]) {
			if (this instanceof WaveHorizontalLayout && !DjState.isDisplayOne()) {
				setGridVisible(deckId, false);
				// Returns at once so a horizontal layout does not also go through the vertical
				// check.
				return;
			}
			if (this instanceof WaveVerticalLayout && !DjState.isDisplayTwo()) {
				setGridVisible(deckId, false);
			}
		}
	}

	/**
	 * Colors and overlays the buttons held in cueButtons, which setupPlayButton fills; ids other
	 * than 0 and 1 are ignored.
	 */
	public final void setCueState(int deckId, boolean playing) {
		if (deckId != 0 && deckId != 1) {
			return;
		}

		if (cueButtons[deckId] != null) {
			if (playing) {
				cueButtons[deckId].setTextColor(ThemeColors.purplePair[displayMode]);
				cueButtons[deckId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0xF]);
			} else {
				cueButtons[deckId].setTextColor(ThemeColors.grayLight);
				cueButtons[deckId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0xE]);
			}
		}
	}

	/**
	 * Ids other than 0 and 1 are ignored. Text is rewritten only when a value changed; the tempo
	 * layout and the visibility rules run on every call.
	 */
	public final void updateTempo(float percentage, float bpm, int resId, int syncValue, boolean syncState, boolean keepSettings) {
		if (resId != 0 && resId != 1) {
			return;
		}

		if (bpmValues[resId] != bpm) {
			bpmValues[resId] = bpm;
			if (tempoTextViews[resId] != null) {
				// value is hundredths: whole part and first decimal, the decimal in small text
				int bpmInt = (int) bpm;
				// Example: bpm 12850 gives bpmInt 12850, texthundred 128, textdecade (12850 -
				// 12800) / 10 = 5, so the text shows 128 with a small 5.
				int texthundred = bpmInt / 100;
				int textdecade = (bpmInt - texthundred * 100) / 10;
				String text = texthundred + ".<small><small>" + textdecade + "</small></small>";
				tempoTextViews[resId].setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
			}
		}

		if (percentValues[resId] != percentage) {
			percentValues[resId] = percentage;
			if (percentTextViews[resId] != null) {
				// Fraction times 100 with one decimal: 0.025 shows 2.5%, -0.01 shows -1.0%, and
				// exactly zero shows ±0.0%.
				String text = percentage != 0.f ? String.format(Locale.ENGLISH, "%.1f%%", percentage * 100.f) : "±0.0%";
				percentTextViews[resId].setText(text);
			}
		}

		if (tempoLayouts[resId] != null) {
			tempoLayouts[resId].updateTempo(syncValue, syncState);
		}

		// keepSettings hides the bpm text, the pad button and, only in display mode 1, the percent
		// text; otherwise they are shown.
		final int visibility = keepSettings ? View.INVISIBLE : View.VISIBLE;
		if (tempoTextViews[resId] != null) {
			tempoTextViews[resId].setVisibility(visibility);
		}
		if (displayMode == 1 && percentTextViews[resId] != null) {
			percentTextViews[resId].setVisibility(visibility);
		}
		if (padButtons[resId] != null) {
			padButtons[resId].setVisibility(visibility);
		}
	}

	/**
	 * Acts only for deck 0 or 1 in display mode 1; in other modes even the flag is not stored.
	 */
	public final void setPadsVisible(int resId, boolean visible) {
		if ((resId == 0 || resId == 1) && displayMode == 1) {
			padsVisible[resId] = visible;
			if (padGroups[resId] != null) {
				padGroups[resId].setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				if (deckSide == 0 && padContainers[resId] != null) {
					// Only on side 0: the pitch pad container keeps a 27 dp top padding, and its
					// bottom padding equals the top one while pads are hidden.
					int topPad = (int) DeckUtils.dpToPx(this.getContext(), 27);
					int botPad = visible ? t0_2.s(this.getContext(), 4) : topPad;
					padContainers[resId].setPadding(0, topPad, 0, botPad);
				}
			}
			if (padButtons[resId] != null) {
				if (visible) {
					padButtons[resId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0x7]);
				} else {
					padButtons[resId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0x0]);
				}
			}
			// Showing pads resets the deck value to 0 and, in mode one, also clears the deck flag.
			if (padsVisible[resId]) {
				DjState.setDeckValue(resId, 0);
				if (DjState.isModeOne()) {
					DjState.setDeckFlag(resId, 0);
				}
			}
		}
	}

	/**
	 * Acts only for deck 0 or 1 in display mode 1. Showing the grid shows the slicer button, range
	 * and beat grid layouts and swaps the image button's icon and background; hiding also turns
	 * zoom grid off.
	 */
	public final void setGridVisible(int resId, boolean visible) {
		if ((resId == 0 || resId == 1) && displayMode == 1) {
			gridVisible[resId] = visible;
			if (!visible) {
				DeckUtils.setZoomGrid(resId, false);
			}
			if (slicerButtons[resId] != null) {
				slicerButtons[resId].setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
			if (rangeLayouts[resId] != null) {
				rangeLayouts[resId].setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
			if (beatGridLayouts[resId] != null) {
				beatGridLayouts[resId].setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
			if (imageButtons[resId] != null) {
				if (visible) {
					// Icon overlay index depends on the layout class: one pair for horizontal
					// layouts, another for the rest.
					imageButtons[resId].setButtonImage(LayoutIds.overlayIds[deckSide][displayMode][this instanceof WaveHorizontalLayout ? 0x41 : 0x43]);
					imageButtons[resId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0x7]);
				} else {
					imageButtons[resId].setButtonImage(LayoutIds.overlayIds[deckSide][displayMode][this instanceof WaveHorizontalLayout ? 0x42 : 0x44]);
					imageButtons[resId].setButtonBackgroundImage(LayoutIds.overlayIds[deckSide][displayMode][0x0]);
				}
			}
		}
	}

	/**
	 * Deck id is not checked here; callers pass 0 or 1. The first call only marks the jog as
	 * touched and calls touchJog; later calls turn position change over time into a jog speed.
	 */
	public final void handleJog(int resId, int translateY) {
		if (jogTouched[resId] == true) {
			double currTime = System.currentTimeMillis();
			// A speed needs a previous sample and a clock that moved forward; otherwise the
			// current position and time are only stored.
			if (jogLastTime[resId] != 0.0 && currTime > jogLastTime[resId]) {
				// jog speed from the distance moved since the previous touch
				double newSpeed = (jogLastPos[resId] - translateY) * jogScales[resId] / ((currTime - jogLastTime[resId]) * getDataWidth());
				// Example: last position 200, new 180, scale 4, 20 ms elapsed, data width 100
				// gives (200 - 180) * 4 / (20 * 100) = 0.04.
				DJSystemFunctionIO.setJogSpeed(resId, (float) newSpeed);
				if (newSpeed != 0.0) {
					// A non-zero speed schedules a JogRunnable with this position on the main
					// handler 100 ms later.
					Runnable mTaskRunnable = new JogRunnable(this, resId, translateY);
					mainHandler.postDelayed(mTaskRunnable, 100);
				} else {
					// Zero speed clears both the stored time and position, so the next call again
					// only records a sample.
					currTime = translateY = 0;
				}
			}
			jogLastPos[resId] = translateY;
			jogLastTime[resId] = currTime;
		} else {
			jogTouched[resId] = true;
			DJSystemFunctionIO.touchJog(resId);
		}
	}

	/**
	 * Both WeGO buttons take their state; a restored deck has its pads hidden and its deck value
	 * reset to 0. A missing button skips that deck.
	 */
	public final void setWeGoStates(boolean restoreStateA, boolean restoreStateB) {
		WeGOButton l = weGoButtons[0];
		if (l != null) {
			l.setWeGOState(restoreStateA);
			if (restoreStateA) {
				setPadsVisible(0, false);
				DjState.setDeckValue(0, 0);
			}
		}

		l = weGoButtons[1];
		if (l != null) {
			l.setWeGOState(restoreStateB);
			if (restoreStateB) {
				setPadsVisible(1, false);
				DjState.setDeckValue(1, 0);
			}
		}
	}

	/**
	 * Only writes the per-deck flags into the wave view; no render is requested here.
	 */
	public void setWaveFlags(int deckId, boolean playState, boolean tempoState) {
		if ((deckId == 0 || deckId == 1) && waveView != null) {
			waveView.shiftFlags[deckId] = playState;
			waveView.activeFlags[deckId] = tempoState;
		}
	}

	/**
	 * Copies per-deck status flags and the last position into the wave view's arrays; ignored for
	 * other ids or without a wave view.
	 */
	public final void setWaveSettings(int deckId, boolean muted, boolean error, boolean warning, boolean caution, boolean isSelected, int currentPosition) {
		if ((deckId == 0 || deckId == 1) && waveView != null) {
			waveView.mutedFlags[deckId] = muted;
			waveView.errorFlags[deckId] = error;
			waveView.warnFlags[deckId] = warning;
			waveView.cautionFlags[deckId] = caution;
			waveView.selectedFlags[deckId] = isSelected;
			waveView.lastPositions[deckId] = currentPosition;
		}
	}

	/**
	 * Side and mode are stored first because every setup step reads them; subclass hooks and
	 * shared setups then run per deck, and setupBackground comes before the state replay.
	 */
	public final void configure(int dSide, int dMode) {
		deckSide = dSide;
		displayMode = dMode;
		setupBaseViews();
		setupTopControls(0);
		setupTopControls(1);
		setupDeckView();
		setupPlayButton(0);
		setupPlayButton(1);
		setupCueButton(0);
		setupCueButton(1);
		setupBpmText(0);
		setupBpmText(1);
		setupPercentText(0);
		setupPercentText(1);
		setupWaveSlots(0);
		setupWaveSlots(1);
		setupPitchBend(0);
		setupPitchBend(1);
		setupWaveForm(0);
		setupWaveForm(1);
		setupBeatGrid(0);
		setupBeatGrid(1);
		setupImageButtons(0);
		setupImageButtons(1);
		setupPads(0);
		setupPads(1);
		setupWeGoButton(0);
		setupWeGoButton(1);
		setupBackground();
		// Slicer state comes from deck value index 6, non-zero meaning on.
		setSlicerMode(0, (DeckUtils.getDeckValue(0, 6) != 0));
		setSlicerMode(1, (DeckUtils.getDeckValue(1, 6) != 0));
		// Replays the stored grid and pad flags so the newly found views match them; they only
		// apply in display mode 1.
		setGridVisible(0, gridVisible[0]);
		setGridVisible(1, gridVisible[1]);
		setPadsVisible(0, padsVisible[0]);
		setPadsVisible(1, padsVisible[1]);
	}

	public abstract void setupBaseViews();

	public abstract void setupTopControls(int resId);

	public abstract void setupDeckView();

	/**
	 * Index 50+resId; a phone variant gets an AutoMix touch listener with code 5 and images from
	 * whether each deck value is set, any other button is set up with side, mode and
	 * performanceMode.
	 */
	public final void setupPerformanceButton(int resId, int performanceMode) {
		PerformanceButton l = findViewById(LayoutIds.buttonIds[50 + resId]);
		performanceButtons[resId] = l;
		if (l != null) {
			if (l instanceof PerformancePhoneButton) {
				((PerformancePhoneButton) l).layoutMode = resId;
				((PerformancePhoneButton) l).setOnTouchListener(new AutoMixTouchListener(5, (PerformancePhoneButton) l));
				((PerformancePhoneButton) l).updateButtonImages(DjState.isDeckValueSet(0), DjState.isDeckValueSet(1));
			} else {
				l.setup(deckSide, displayMode, performanceMode);
			}
		}
	}

	/**
	 * View at offset 54+resId goes into slicerButtons and gets a TrackSlipPressListener; in
	 * display mode 1 it is drawn at 80% opacity.
	 */
	public final void setupCueButton(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		DeckButton cueButton = findViewById(LayoutIds.buttonIds[54 + resId]);
		slicerButtons[resId] = cueButton;
		if (cueButton != null) {
			cueButton.setOnTouchListener(new TrackSlipPressListener(resId));
			if (displayMode == 1) {
				cueButton.setAlpha(0.8f);
			}
		}
	}

	/**
	 * View at offset 52+resId goes into cueButtons and gets a TrackLoopPressListener.
	 */
	public final void setupPlayButton(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		DeckButton playButton = findViewById(LayoutIds.buttonIds[52 + resId]);
		cueButtons[resId] = playButton;
		if (playButton != null) {
			playButton.setOnTouchListener(new TrackLoopPressListener(resId));
		}
	}

	public abstract void setupWaveSlots(int resId);

	public abstract void setupWaveForm(int resId);

	/**
	 * The touch layout at offset 70+resId is linked only when the pitch bend layout itself was
	 * found.
	 */
	public void setupPitchBend(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		PitchBendLayout pitchBendLayout = findViewById(LayoutIds.buttonIds[66 + resId]);
		pitchBendLayouts[resId] = pitchBendLayout;
		if (pitchBendLayout != null) {
			pitchBendLayout.setupButtons(deckSide, displayMode, resId);
			PitchBendTouchLayout touchLayout = findViewById(LayoutIds.buttonIds[70 + resId]);
			if (touchLayout != null) {
				touchLayout.setupIndicators(deckSide, displayMode);
				pitchBendLayouts[resId].setTouchLayout(touchLayout);
			}
		}
	}

	public final void setupBpmText(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		TextView bpmTextView = findViewById(LayoutIds.buttonIds[56 + resId]);
		tempoTextViews[resId] = bpmTextView;
		if (bpmTextView != null) {
			bpmTextView.setTextColor(ThemeColors.white);
		}
	}

	/**
	 * Binds the tempo layout with side, mode, the given value and the deck id; subclasses call it,
	 * configure does not.
	 */
	public final void setupTempoLayout(int resId, int dValue) {
		if (resId != 0 && resId != 1) {
			return;
		}
		TempoLayout tempoLayout = findViewById(LayoutIds.buttonIds[60 + resId]);
		tempoLayouts[resId] = tempoLayout;
		if (tempoLayout != null) {
			tempoLayout.bind(deckSide, displayMode, dValue, resId);
		}
	}

	public final void setupPercentText(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		TextView percentTextView = findViewById(LayoutIds.buttonIds[58 + resId]);
		percentTextViews[resId] = percentTextView;
		if (percentTextView != null) {
			// Display mode 1 uses a light gray of 200 per channel, other modes the theme light
			// gray.
			percentTextView.setTextColor(displayMode == 1 ? Color.argb(255, 200, 200, 200) : ThemeColors.grayLight);
		}
	}

	/**
	 * Copies side, mode, deck id and range value into the range layout, builds its background,
	 * then styles the up, down and middle buttons, each with a RangeTouchListener code 0, 1 or 2.
	 */
	public final void setupRangeLayout(int resId, int rValue) {
		if (resId != 0 && resId != 1) {
			return;
		}
		RangeLayout rangeLayout = findViewById(LayoutIds.buttonIds[74 + resId]);
		rangeLayouts[resId] = rangeLayout;
		if (rangeLayout != null) {
			rangeLayout.deckIndex = deckSide;
			rangeLayout.displayMode = displayMode;
			rangeLayout.deckSide = resId;
			rangeLayout.rangeIndex = rValue;
			View rangeBackground = rangeLayout.findViewById(LayoutIds.buttonIds[76]);
			if (rangeBackground != null) {
				// background image with an inset color layer, the same for every state
				int inset = (int) DeckUtils.dpToPx(rangeLayout.getContext(), 8);
				Resources resources = rangeLayout.getResources();
				int backgroundResId = LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][0];
				Drawable baseDrawable = resources.getDrawable(backgroundResId, null);
				ColorDrawable colorDrawable = new ColorDrawable(ThemeColors.blackDark);
				LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{baseDrawable, colorDrawable});
				layerDrawable.setLayerInset(1, inset, inset, inset, inset);
				// One layer drawable is registered for four states; the pressed and not-pressed
				// entries together match any state, so the background never changes.
				StateListDrawable stateDrawable = new StateListDrawable();
				stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, layerDrawable);
				stateDrawable.addState(new int[]{-android.R.attr.state_window_focused}, layerDrawable);
				stateDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
				stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, layerDrawable);
				rangeBackground.setBackground(stateDrawable);
				rangeBackground.setPadding(0, 0, 0, 0);
			}
			rangeLayout.upButton = rangeLayout.findViewById(LayoutIds.buttonIds[77]);
			if (rangeLayout.upButton != null) {
				// Range value 1 or full range uses one image set; value 2 uses another; any other
				// value leaves the button's images unchanged but still attaches the listener.
				if (rangeLayout.rangeIndex != 1 && !DjState.isFullRange()) {
					if (rangeLayout.rangeIndex == 2) {
						rangeLayout.upButton.setButtonImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][79]);
						rangeLayout.upButton.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][3]);
					}
				} else {
					rangeLayout.upButton.setButtonImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][77]);
					rangeLayout.upButton.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][4]);
				}
				rangeLayout.upButton.setOnTouchListener(new RangeTouchListener(rangeLayout, 0));
			}
			rangeLayout.downButton = rangeLayout.findViewById(LayoutIds.buttonIds[78]);
			if (rangeLayout.downButton != null) {
				if (rangeLayout.rangeIndex != 1 && !DjState.isFullRange()) {
					if (rangeLayout.rangeIndex == 2) {
						rangeLayout.downButton.setButtonImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][80]);
						rangeLayout.downButton.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][1]);
					}
				} else {
					rangeLayout.downButton.setButtonImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][78]);
					rangeLayout.downButton.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][6]);
				}
				rangeLayout.downButton.setOnTouchListener(new RangeTouchListener(rangeLayout, 1));
			}
			rangeLayout.button = rangeLayout.findViewById(LayoutIds.buttonIds[79]);
			if (rangeLayout.button != null) {
				if (rangeLayout.rangeIndex != 1 && !DjState.isFullRange()) {
					if (rangeLayout.rangeIndex == 2) {
						rangeLayout.button.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][2]);
					}
				} else {
					rangeLayout.button.setButtonBackgroundImage(LayoutIds.overlayIds[rangeLayout.deckIndex][rangeLayout.displayMode][5]);
				}
				rangeLayout.button.setOnTouchListener(new RangeTouchListener(rangeLayout, 2));
			}
			// The whole range layout is drawn at 80% opacity.
			rangeLayout.setAlpha(0.8F);
		}
	}

	/**
	 * Copies side, mode and deck id into the beat grid layout and wires its zoom, undo and edit
	 * buttons with BeatGridTouchListener codes 0, 1 and 2.
	 */
	public final void setupBeatGrid(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		BeatGridLayout beatGridLayout = findViewById(LayoutIds.buttonIds[80 + resId]);
		beatGridLayouts[resId] = beatGridLayout;
		if (beatGridLayout != null) {
			beatGridLayout.deckIndex = deckSide;
			beatGridLayout.gridIndex = displayMode;
			beatGridLayout.deckId = resId;
			DeckButton gridButton = beatGridLayout.findViewById(LayoutIds.buttonIds[82]);
			beatGridLayout.zoomGridButton = gridButton;
			if (gridButton != null) {
				gridButton.setOnTouchListener(new BeatGridTouchListener(beatGridLayout, 0));
			}
			DeckButton undoGridButton = beatGridLayout.findViewById(LayoutIds.buttonIds[83]);
			beatGridLayout.undoGridButton = undoGridButton;
			if (undoGridButton != null) {
				undoGridButton.setButtonBackgroundImage(LayoutIds.overlayIds[beatGridLayout.deckIndex][beatGridLayout.gridIndex][0]);
				beatGridLayout.undoGridButton.setOnTouchListener(new BeatGridTouchListener(beatGridLayout, 1));
			}
			DeckButton editGridButton = beatGridLayout.findViewById(LayoutIds.buttonIds[84]);
			beatGridLayout.editGridButton = editGridButton;
			if (editGridButton != null) {
				editGridButton.setButtonBackgroundImage(LayoutIds.overlayIds[beatGridLayout.deckIndex][beatGridLayout.gridIndex][0]);
				beatGridLayout.editGridButton.setOnTouchListener(new BeatGridTouchListener(beatGridLayout, 2));
			}
			// Reapplies the layout's current zoom grid value now that its buttons exist.
			beatGridLayout.setZoomGrid(beatGridLayout.zoomGrid);
		}
	}

	public final void setupPads(int resId) {
		// The && binds tighter than ||, so this returns for an invalid id or for any display mode
		// other than 1.
		if (resId != 0 && resId != 1 || displayMode != 1) {
			return;
		}
		ViewGroup padContainer = findViewById(LayoutIds.buttonIds[110 + resId]);
		padGroups[resId] = padContainer;
		DeckButton padButton = findViewById(LayoutIds.buttonIds[112 + resId]);
		padButtons[resId] = padButton;
		ViewGroup pitchPadContainer = findViewById(LayoutIds.buttonIds[114 + resId]);
		padContainers[resId] = pitchPadContainer;
		if (padButton != null) {
			// PadTouchListener code 1 goes to the pad button; setupImageButtons uses code 0 for
			// the size button.
			padButton.setOnTouchListener(new PadTouchListener(this, resId, 1));
		}
	}

	/**
	 * Same guard as setupPads: only decks 0 and 1 in display mode 1.
	 */
	public final void setupImageButtons(int resId) {
		if (resId != 0 && resId != 1 || displayMode != 1) {
			return;
		}
		DeckImageButton sizeButton = findViewById(LayoutIds.buttonIds[108 + resId]);
		imageButtons[resId] = sizeButton;
		if (sizeButton != null) {
			sizeButton.setOnTouchListener(new PadTouchListener(this, resId, 0));
			imageButtons[resId].setAlpha(0.8F);
		}
	}

	/**
	 * Sets the button's side, row and column, attaches an AutoMix listener with code 6 and starts
	 * it in the deck's playing state.
	 */
	public final void setupWeGoButton(int resId) {
		if (resId != 0 && resId != 1) {
			return;
		}
		WeGOButton weGoButton = findViewById(LayoutIds.buttonIds[116 + resId]);
		weGoButtons[resId] = weGoButton;
		if (weGoButton != null) {
			weGoButton.side = deckSide;
			weGoButton.row = displayMode;
			weGoButton.column = resId;
			weGoButton.setOnTouchListener(new AutoMixTouchListener(6, weGoButton));
			weGoButton.setWeGOState(DjState.isDeckPlaying(weGoButton.column));
			// WeGO buttons are visible only on side 1.
			weGoButtons[resId].setVisibility(deckSide == 1 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Border width is picked by DeckUtils from the two given dimensions and clamped to at least
	 * one pixel before it is applied.
	 */
	private void setupBackground() {
		float borderWidth = DeckUtils.pickDimension(this.getContext(), 16, 6);
		// border of the layout, at least one pixel wide
		t0_2.I(this, (int) (borderWidth < 1.0F ? 1.0F : borderWidth), ThemeColors.darkPair[displayMode], ThemeColors.blackLight, false, true, false, false);
	}

	/**
	 * True only when a wave view exists and reports itself initialized.
	 */
	public final boolean hasWaveData() {
		return waveView != null && waveView.initialized;
	}

	/**
	 * Each wave getter returns 0 without a wave view; handleJog divides by this width.
	 */
	public int getDataWidth() {
		if (waveView == null) {
			return 0;
		}
		return waveView.getDataWidth();
	}

	public int getWaveOffset() {
		if (waveView == null) {
			return 0;
		}
		return waveView.getWaveOffset();
	}

	public int getWaveSlotNum() {
		if (waveView == null) {
			return 0;
		}
		return waveView.getWaveSlotNum();
	}

	public int getWaveWidth() {
		if (waveView == null) {
			return 0;
		}
		return waveView.getWaveWidth();
	}

	/**
	 * Both zoom setters forward only for deck 0 or 1 with a wave view.
	 */
	public void setZoomCue(int resId) {
		if ((resId == 0 || resId == 1) && waveView != null) {
			waveView.setZoomCue(resId);
		}
	}

	public void setZoomColor(int resId) {
		if ((resId == 0 || resId == 1) && waveView != null) {
			waveView.setZoomColor(resId);
		}
	}

	/**
	 * Enables undo and edit from DJSystemFunctionIO queries for the deck id stored in the beat
	 * grid layout.
	 */
	public void setZoomGridEditable(int resId) {
		if ((resId == 0 || resId == 1) && beatGridLayouts[resId] != null) {
			if (beatGridLayouts[resId].undoGridButton != null) {
				beatGridLayouts[resId].undoGridButton.setEnabled(DJSystemFunctionIO.canUndoEditedGrid(beatGridLayouts[resId].deckId));
			}
			if (beatGridLayouts[resId].editGridButton != null) {
				beatGridLayouts[resId].editGridButton.setEnabled(DJSystemFunctionIO.canEditGrid(beatGridLayouts[resId].deckId));
			}
		}
	}

	public final void cancelTouches() {
		// One cancel event at (-1, -1) is dispatched to every held control so none keeps a pressed
		// state; layouts get their own cancel methods instead.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1.f, -1.f, 0);
		if (touchTargets[0] != null) {
			touchTargets[0].onTouchEvent(cancel);
		}
		if (touchTargets[1] != null) {
			touchTargets[1].onTouchEvent(cancel);
		}
		DeckImageButton baseButton = performanceButtons[0];
		if (baseButton != null) {
			baseButton.onTouchEvent(cancel);
		}
		baseButton = performanceButtons[1];
		if (baseButton != null) {
			baseButton.onTouchEvent(cancel);
		}
		DeckButton deckButton = cueButtons[0];
		if (deckButton != null) {
			deckButton.onTouchEvent(cancel);
		}
		deckButton = cueButtons[1];
		if (deckButton != null) {
			deckButton.onTouchEvent(cancel);
		}
		deckButton = slicerButtons[0];
		if (deckButton != null) {
			deckButton.onTouchEvent(cancel);
		}
		deckButton = slicerButtons[1];
		if (deckButton != null) {
			deckButton.onTouchEvent(cancel);
		}
		if (tempoLayouts[0] != null) {
			tempoLayouts[0].cancelTouches();
		}
		if (tempoLayouts[1] != null) {
			tempoLayouts[1].cancelTouches();
		}
		if (pitchBendLayouts[0] != null) {
			pitchBendLayouts[0].cancelTouches();
		}
		if (pitchBendLayouts[1] != null) {
			pitchBendLayouts[1].cancelTouches();
		}
		if (rangeLayouts[0] != null) {
			rangeLayouts[0].cancelTouches();
		}
		if (rangeLayouts[1] != null) {
			rangeLayouts[1].cancelTouches();
		}
		if (beatGridLayouts[0] != null) {
			beatGridLayouts[0].cancelButtonTouches();
		}
		if (beatGridLayouts[1] != null) {
			beatGridLayouts[1].cancelButtonTouches();
		}
		if (imageButtons[0] != null) {
			imageButtons[0].onTouchEvent(cancel);
		}
		if (imageButtons[1] != null) {
			imageButtons[1].onTouchEvent(cancel);
		}
		if (weGoButtons[0] != null) {
			weGoButtons[0].onTouchEvent(cancel);
		}
		if (weGoButtons[1] != null) {
			weGoButtons[1].onTouchEvent(cancel);
		}
		// The event is recycled only after every control has seen it.
		cancel.recycle();
	}

	/**
	 * Only UP and MOVE reach the handling; DOWN does nothing here. In slicer mode the touch picks
	 * a slot, otherwise it drives the jog if the deck has a track loaded.
	 */
	public final void handleWaveTouch(int deckId, int action, int x) {
		if ((deckId == 0 || deckId == 1)) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
				if (slicerOn[deckId]) {
					// pick the slicer slot under x
					final int waveWidth = getWaveWidth();
					final int slotNum = getWaveSlotNum();
					// Slot i covers x below waveWidth*(i+1)/slotNum; with width 800 and 8 slots, x
					// 250 fails 100 and 200 and lands in slot 2.
					for (int i = 0; i < slotNum; ++i) {
						if (x < (waveWidth * (i + 1)) / slotNum) {
							slicerSlots[deckId] = i;
							break;
						}
					}

					// An x at or past the wave width matches no slot, so the slot from an earlier
					// touch, if any, is pressed again.
					if (slicerSlots[deckId] >= 0) {
						DJSystemFunctionIO.touchSlicerSlot(deckId, slicerSlots[deckId], true);
					}
				} else {
					if (DJSystemFunctionIO.isLoaded(deckId)) {
						handleJog(deckId, x);
					}
				}
			}
		}
	}

	/**
	 * Only continues a jog already touched and never in slicer mode, so a move alone cannot start
	 * one.
	 */
	public final void handleWaveMove(int deckId, int action, int x) {
		if ((deckId == 0 || deckId == 1) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE)) {
			if (!slicerOn[deckId] && jogTouched[deckId]) {
				handleJog(deckId, x);
			}
		}
	}

	/**
	 * Starts with clearBatches and ends with a single requestRender after all fill steps; the jog
	 * scale is taken from colorInfo[3] even without a wave view.
	 */
	public final void applyWaveData(int deckId, int[] level, int[] beat, int[] meter, int[] order, int[] zoom, int[] outline, int[] gridInfo, int[] colorInfo, int width) {
		if (waveView != null) {
			waveView.clearBatches();
			waveView.fillAllColors(deckId, level, beat, meter, order, zoom, outline);
			waveView.fillLevelColors(deckId, gridInfo);
			waveView.fillBeatColors(deckId, gridInfo);
			waveView.fillPlayColors(deckId, width, colorInfo);
			waveView.fillWaveColors(deckId, width, colorInfo);
			waveView.fillOverviewColors(deckId, width, colorInfo);
			waveView.fillMarkerColors(deckId, width, colorInfo);
			waveView.fillCueColors(deckId, width, colorInfo);
			waveView.requestRender();
		}
		jogScales[deckId] = colorInfo[3];
	}

	/**
	 * Both decks are filled between one clearBatches and one requestRender, so the two decks are
	 * drawn in the same frame.
	 */
	public final void applyDualWaveData(int[] levelA, int[] beatA, int[] meterA, int[] orderA, int[] zoomA, int[] outlineA, int[] gridInfoA, int[] colorInfoA, int widthA, int[] levelB, int[] beatB, int[] meterB, int[] orderB, int[] zoomB, int[] outlineB, int[] gridInfoB, int[] colorInfoB, int widthB) {
		if (waveView != null) {
			waveView.clearBatches();
			waveView.fillAllColors(0, levelA, beatA, meterA, orderA, zoomA, outlineA);
			waveView.fillAllColors(1, levelB, beatB, meterB, orderB, zoomB, outlineB);
			waveView.fillLevelColors(0, gridInfoA);
			waveView.fillLevelColors(1, gridInfoB);
			waveView.fillBeatColors(0, gridInfoA);
			waveView.fillBeatColors(1, gridInfoB);
			waveView.fillPlayColors(0, widthA, colorInfoA);
			waveView.fillPlayColors(1, widthB, colorInfoB);
			waveView.fillWaveColors(0, widthA, colorInfoA);
			waveView.fillWaveColors(1, widthB, colorInfoB);
			waveView.fillOverviewColors(0, widthA, colorInfoA);
			waveView.fillOverviewColors(1, widthB, colorInfoB);
			waveView.fillMarkerColors(0, widthA, colorInfoA);
			waveView.fillMarkerColors(1, widthB, colorInfoB);
			waveView.fillCueColors(0, widthA, colorInfoA);
			waveView.fillCueColors(1, widthB, colorInfoB);
			waveView.requestRender();
		}
		jogScales[0] = colorInfoA[3];
		jogScales[1] = colorInfoB[3];
	}

	/**
	 * Clears batches and requests a redraw without new data.
	 */
	public final void refreshWave() {
		if (waveView != null) {
			waveView.clearBatches();
			waveView.requestRender();
		}
	}

	public final void releaseResources() {
		// Touches are cancelled first, while the arrays still hold the views that need the cancel
		// event.
		cancelTouches();

		if (waveView != null) {
			waveView.batches.clear();
			waveView.pendingBatches.clear();
			waveView.renderBatches.clear();
			waveView.pendingRemoval.clear();

			// Each texture bitmap not yet recycled is recycled, then the bitmap and texture id are
			// zeroed before the map is emptied.
			HashMap textures = waveView.textures;
			for (TextureImage texture : (Collection<TextureImage>) textures.values()) {
				if (texture.bitmap != null && !texture.bitmap.isRecycled()) {
					texture.bitmap.recycle();
				}
				texture.bitmap = null;
				texture.textureId = 0;
			}
			textures.clear();

			// Dropping the wave view makes the getters return 0 and the wave calls no-ops.
			waveView = null;
		}

		// Performance and WeGO buttons clear their images before their slots are nulled; most
		// other slots are only nulled.
		if (performanceButtons[0] != null) {
			performanceButtons[0].clearImages();
			performanceButtons[0] = null;
		}
		if (performanceButtons[1] != null) {
			performanceButtons[1].clearImages();
			performanceButtons[1] = null;
		}

		cueButtons[0] = null;
		cueButtons[1] = null;
		slicerButtons[0] = null;
		slicerButtons[1] = null;

		tempoTextViews[0] = null;
		tempoTextViews[1] = null;
		percentTextViews[0] = null;
		percentTextViews[1] = null;
		tempoLayouts[0] = null;
		tempoLayouts[1] = null;
		pitchBendLayouts[0] = null;
		pitchBendLayouts[1] = null;
		rangeLayouts[0] = null;
		rangeLayouts[1] = null;
		beatGridLayouts[0] = null;
		beatGridLayouts[1] = null;
		imageButtons[0] = null;
		imageButtons[1] = null;

		if (weGoButtons[0] != null) {
			weGoButtons[0].clearImages();
			weGoButtons[0] = null;
		}
		if (weGoButtons[1] != null) {
			weGoButtons[1].clearImages();
			weGoButtons[1] = null;
		}

		padGroups[0] = null;
		padGroups[1] = null;
		// Pad buttons lose their background and background resource id before their slots are
		// nulled.
		if (padButtons[0] != null) {
			padButtons[0].backgroundResId = 0;
			padButtons[0].setBackground(null);
			padButtons[0] = null;
		}
		if (padButtons[1] != null) {
			padButtons[1].backgroundResId = 0;
			padButtons[1].setBackground(null);
			padButtons[1] = null;
		}
		padContainers[0] = null;
		padContainers[1] = null;
	}
}
