/*
 * Hosts the performance panels for two decks inside a RelativeLayout. At construction it picks one
 * of two shapes: four panel slots plus two channel toggle buttons when DjState reports both tempo
 * zero and mode zero, otherwise two slots and no toggles. getLayouts maps a deck index to its
 * slice of the panel list, and most methods walk that slice to push visibility, borders, sampler
 * items, volume or combo effect selection into each panel, often into the deck opposite the one
 * passed in. The first qualifying landscape layout pass in tempo zero measures the display, builds
 * pairs of forward and reversed property animators through buildAnimators, and plays the set for
 * the current display mode. After that, setDeckMode and the toggle listener each end the running
 * AnimatorSet and start a new one from those prebuilt lists. Event bus subscriptions deliver combo
 * effect and deck color events on the main thread.
 */
package app.performance;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.performance.layout.PerfComboFxLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfMixerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfWeGoLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

import app.anim.ViewPropertyAnim;

import app.callback.PropertyUpdateListener;

import androidx.appcompat.view.ContextThemeWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.perf.PerfMenuSelectAdapter;

import app.theme.DeckUtils;

import app.ui2.ComboFxEvent;
import app.ui2.GenericEventListener;
import app.ui2.PopupGridLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class PerformancePanel extends RelativeLayout implements GenericEventListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the inflated panels in deck order. The four-slot layout has four: indices 0 and 1 for
     * deck 0, and 2 and 3 for deck 1. Otherwise there are two: index 0 for deck 0 and index 1 for
     * deck 1. getLayouts slices the list by exactly these ranges.
     */
    public final ArrayList performanceLayouts;
    /**
     * The two channel toggles, A then B, added only in the four-slot layout; in the two-slot
     * layout this list stays empty.
     */
    public final ArrayList toggleButtons;

    /**
     * The single animator set shared by setDeckMode and onCheckedChanged; each ends whatever it
     * holds before replacing it, so two sets never drive the same views at once.
     */
    public AnimatorSet currentAnimatorSet;
    /**
     * Built in onLayout and consumed by setDeckMode and onCheckedChanged. Each list is filled
     * together with its partner by buildAnimators: slideInFxAnims plays slideInAnims backwards,
     * slideOutFxAnims reverses slideOutAnims, each Close list reverses its Open list and each Off
     * list reverses its On list. All stay null until the first qualifying layout pass.
     */
    public ArrayList slideInAnims;
    public ArrayList slideOutAnims;
    public ArrayList slideInFxAnims;
    public ArrayList slideOutFxAnims;
    public ArrayList channelAOpenAnims;
    public ArrayList channelACloseAnims;
    public ArrayList channelBOpenAnims;
    public ArrayList channelBCloseAnims;
    public ArrayList channelAFxOpenAnims;
    public ArrayList channelAFxCloseAnims;
    public ArrayList channelBFxOpenAnims;
    public ArrayList channelBFxCloseAnims;
    public ArrayList ctrlAOnAnims;
    public ArrayList ctrlAOffAnims;
    public ArrayList ctrlBOnAnims;
    public ArrayList ctrlBOffAnims;
    public ArrayList toggleAOnAnims;
    public ArrayList toggleAOffAnims;
    public ArrayList toggleBOnAnims;
    public ArrayList toggleBOffAnims;
    /**
     * Attached by onCheckedChanged. The Off pair is built with true and the On pair with false,
     * and each is bound to the second panel of its channel (index 1 for A, 3 for B) and to that
     * channel's number.
     */
    public LayoutAnimListener toggleAOnListener;
    public LayoutAnimListener toggleAOffListener;
    public LayoutAnimListener toggleBOnListener;
    public LayoutAnimListener toggleBOffListener;

    /**
     * Full display size, read on the first qualifying layout pass; once it is set, onLayout skips
     * every later build.
     */
    public Point screenSize;
    /**
     * Guard flags so each group is built only once: the mode one slide pair, the channel open and
     * close sets, and the control and toggle sets.
     */
    public boolean landscapeAnimsBuilt;
    public boolean portraitLaidOut;
    public boolean controlsAnimsBuilt;

    /**
     * Inflates the layout resource chosen from DjState into this view, collects its panels and
     * toggles, binds them into channels, hooks up listeners and ends with every panel hidden.
     */
    public PerformancePanel(WeDJActivity activity) {
        super(new ContextThemeWrapper(activity, 2131820792));
        // Registers before anything else. onAttachedToWindow checks isRegistered first because
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        performanceLayouts = new ArrayList();
        toggleButtons = new ArrayList();
        int layoutId;
        boolean singleSlot;
        // The four-slot layout is used only when tempo and mode are both zero. Tempo zero alone
        // picks one resource, and outside tempo zero mode one picks between the last two.
        if (DjState.isTempoZero() && DjState.isModeZero()) {
            layoutId = 2131493021;
            singleSlot = false;
        } else {
            if (DjState.isTempoZero()) {
                layoutId = 2131493029;
            } else {
                layoutId = DjState.isModeOne() ? 2131493027 : 2131493026;
            }
            singleSlot = true;
        }
        // Passing this as the root attaches the inflated children to this panel and returns this
        // panel, so the lookups below search the new hierarchy.
        View inflated = View.inflate(getContext(), layoutId, this);
        performanceLayouts.add(inflated.findViewById(R.id.perfLayout1));
        performanceLayouts.add(inflated.findViewById(R.id.perfLayout2));
        // In the four-slot layout the first and second panels are bound together as channel 0 and
        // the third and fourth as channel 1. In the two-slot layout each panel is its own channel
        // with a null partner.
        if (!singleSlot) {
            performanceLayouts.add(inflated.findViewById(R.id.perfLayout3));
            performanceLayouts.add(inflated.findViewById(R.id.perfLayout4));
            toggleButtons.add(inflated.findViewById(R.id.perfFaderChA));
            toggleButtons.add(inflated.findViewById(R.id.perfFaderChB));
            ((PerformanceLayout) performanceLayouts.get(0)).bindChannel((PerformanceLayout) performanceLayouts.get(1), 0);
            ((PerformanceLayout) performanceLayouts.get(2)).bindChannel((PerformanceLayout) performanceLayouts.get(3), 1);
        } else {
            ((PerformanceLayout) performanceLayouts.get(0)).bindChannel(null, 0);
            ((PerformanceLayout) performanceLayouts.get(1)).bindChannel(null, 1);
        }
        // Created here so end() in setDeckMode and onCheckedChanged never meets a null set.
        currentAnimatorSet = new AnimatorSet();
        // Every panel, in either layout, reports sampler volume changes back to this panel.
        Iterator it = getLayouts(-1).iterator();
        while (it.hasNext()) {
            ((PerformanceLayout) it.next()).setOnSamplerVolumeChangedListener(this);
        }
        // Toggles exist only in this same four-slot case, so the checked-change listener is set
        // only here.
        if (DjState.isModeZero() && DjState.isTempoZero()) {
            Iterator toggleIt = toggleButtons.iterator();
            while (toggleIt.hasNext()) {
                ((ToggleButton) toggleIt.next()).setOnCheckedChangeListener(this);
            }
        }
        // Starts with every panel hidden. With INVISIBLE passed as the mode, switchActiveLayout
        // does nothing, since it acts only on mode 0.
        setDeckVisibility(-1, View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers reattachment after onDetachedFromWindow unregistered; the check avoids a second
        // registration when the constructor already made one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops event delivery once the panel leaves the window; a later attach registers it
        // again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Removes a pair of RelativeLayout rules from the target's layout params and sets the params
     * back so the change takes effect on the next layout. Direction 0 clears one pair and any
     * other value clears the other pair; onLayout uses 0 for the first deck panel and 1 for the
     * second.
     */
    public static void resetAnchorRule(View target, int direction) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();
        if (direction == 0) {
            params.removeRule(16);
            params.removeRule(2);
        } else {
            params.removeRule(17);
            params.removeRule(3);
        }
        target.setLayoutParams(params);
    }

    // Each forward animator gets a counterpart in the second list that plays the same values in reverse.
    public static void buildAnimators(List animatorSet, ArrayList reversedAnimatorSet,
                                      ViewPropertyAnim[] anims) {
        // Adds nothing when the forward list is null or no animations are given; the reversed list
        // is not checked.
        if (animatorSet == null || anims.length == 0) return;
        for (ViewPropertyAnim anim : anims) {
            boolean needsCustomInterpolation = anim.useValueAnimator;
            int[] rawIntValues = (int[]) anim.intValues;
            float[] rawFloatValues = (float[]) anim.floatValues;
            String propertyName = anim.property;
            View target = (View) anim.target;
            // Animations with either flag get a plain ValueAnimator over the int values with a
            // fixed 250 ms duration. A PropertyUpdateListener for the same animation applies each
            // frame, in both directions.
            if (needsCustomInterpolation || anim.noReverse) {
                ValueAnimator forward = ValueAnimator.ofInt(rawIntValues);
                forward.addUpdateListener(new PropertyUpdateListener(5, anim));
                forward.setDuration(250L);
                animatorSet.add(forward);
                // Reversal copies from the end, so {0, 120, 300} becomes {300, 120, 0} and the
                // backward animator ends where the forward one started.
                int[] reversedInt = new int[rawIntValues.length];
                for (int i = 0; i < rawIntValues.length; i++) {
                    reversedInt[i] = rawIntValues[rawIntValues.length - i - 1];
                }
                ValueAnimator backward = ValueAnimator.ofInt(reversedInt);
                backward.addUpdateListener(new PropertyUpdateListener(5, anim));
                backward.setDuration(250L);
                reversedAnimatorSet.add(backward);
            } else if (rawIntValues != null) {
                animatorSet.add(ObjectAnimator.ofInt(target, propertyName, rawIntValues));
                int[] reversedInt = new int[rawIntValues.length];
                for (int i = 0; i < rawIntValues.length; i++) {
                    reversedInt[i] = rawIntValues[rawIntValues.length - i - 1];
                }
                reversedAnimatorSet.add(ObjectAnimator.ofInt(target, propertyName, reversedInt));
            } else {
                // Reached only when there are no int values, so the float values must be present
                // here.
                animatorSet.add(ObjectAnimator.ofFloat(target, propertyName, rawFloatValues));
                float[] reversedFloat = new float[rawFloatValues.length];
                for (int i = 0; i < rawFloatValues.length; i++) {
                    reversedFloat[i] = rawFloatValues[rawFloatValues.length - i - 1];
                }
                reversedAnimatorSet.add(ObjectAnimator.ofFloat(target, propertyName, reversedFloat));
            }
        }
    }

    /**
     * Acts only when mode is 0. setDeckVisibility passes its visibility argument as the mode, so
     * only View.VISIBLE, which is 0, reaches this case. It looks at the opposite deck's panels
     * and, on the first one that qualifies, sets that deck's DjState value to 0 and stops.
     */
    public final void switchActiveLayout(int deckIndex, int mode) {
        switch (mode) {
            case 0:
                // Any deck index other than 0 maps to deck 0, so -1 targets deck 0 as well.
                int targetDeck = deckIndex == 0 ? 1 : 0;
                Iterator iter = getLayouts(targetDeck).iterator();
                while (iter.hasNext()) {
                    PerformanceLayout layout = (PerformanceLayout) iter.next();
                    // In mode one the first panel of the other deck qualifies at once. Otherwise a
                    // panel qualifies only outside tempo zero, in display one and while it is
                    // visible.
                    if (!DjState.isModeOne()) {
                        if (DjState.isTempoZero() || !DjState.isDisplayOne() || layout.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        // Only the categories at indices 1, 6, 7 and 8 reset the other deck.
                        int displayedChild = layout.contentAnimator.getDisplayedChild();
                        if (displayedChild != layout.categoryIndexMap.get(1) && displayedChild != layout.categoryIndexMap.get(6)
                                && displayedChild != layout.categoryIndexMap.get(7) && displayedChild != layout.categoryIndexMap.get(8)) {
                            continue;
                        }
                    }
                    // Returns after the first reset, so later panels of the same deck are not
                    // examined.
                    DjState.setDeckValue(targetDeck, 0);
                    return;
                }
                break;
        }
    }

    /**
     * Maps a deck to its panels: 0 and 1 select that deck's slice and any other value returns the
     * whole list. In the four-slot layout deck 1 is indices 2 and 3; in the two-slot layout it is
     * index 1 alone. subList returns a view backed by performanceLayouts, not a copy.
     */
    public final List getLayouts(int filterType) {
        switch (filterType) {
            case 0:
                // Uses the same four-slot test as the constructor, so the slice bounds match the
                // number of panels that were inflated while DjState keeps those values.
                if (DjState.isModeZero() && DjState.isTempoZero()) {
                    return performanceLayouts.subList(0, 2);
                }
                return performanceLayouts.subList(0, 1);
            case 1:
                if (DjState.isModeZero() && DjState.isTempoZero()) {
                    return performanceLayouts.subList(2, 4);
                }
                return performanceLayouts.subList(1, 2);
            case -1:
            default:
                return performanceLayouts;
        }
    }

    /**
     * In tempo zero, animates the panels between their two arrangements: newMode 1 plays the
     * forward lists and any other value plays their reversed partners. This path needs onLayout to
     * have built the lists for the current layout first. Outside tempo zero it resets the DjState
     * deck value and refreshes each panel's mixer trim.
     */
    public final void setDeckMode(int newMode) {
        if (DjState.isTempoZero()) {
            // end() jumps any running animators to their final values before the set is dropped,
            // so the new set starts from settled positions.
            currentAnimatorSet.end();
            currentAnimatorSet = new AnimatorSet();
            ArrayList transitions = new ArrayList();
            // In mode one both deck panels move together; otherwise each channel is animated on
            // its own.
            switch (newMode) {
                case 1:
                    if (DjState.isModeOne()) {
                        transitions.addAll(slideInAnims);
                        transitions.addAll(slideOutAnims);
                    } else {
                        // A checked toggle selects the effect variant, in which both panels of the
                        // channel move to the same x, instead of the plain variant.
                        boolean channelAActive = ((ToggleButton) toggleButtons.get(0)).isChecked();
                        transitions.addAll(channelAActive ? channelAFxOpenAnims : channelAOpenAnims);
                        boolean channelBActive = ((ToggleButton) toggleButtons.get(1)).isChecked();
                        transitions.addAll(channelBActive ? channelBFxOpenAnims : channelBOpenAnims);
                    }
                    break;
                // Any mode other than 1 plays the reversed lists, which return the panels to where
                // the forward lists started.
                default:
                    if (DjState.isModeOne()) {
                        transitions.addAll(slideInFxAnims);
                        transitions.addAll(slideOutFxAnims);
                    } else {
                        boolean channelAActive = ((ToggleButton) toggleButtons.get(0)).isChecked();
                        transitions.addAll(channelAActive ? channelAFxCloseAnims : channelACloseAnims);
                        boolean channelBActive = ((ToggleButton) toggleButtons.get(1)).isChecked();
                        transitions.addAll(channelBActive ? channelBFxCloseAnims : channelBCloseAnims);
                    }
                    break;
            }
            currentAnimatorSet.playTogether(transitions);
            currentAnimatorSet.start();
        } else {
            DjState.setDeckValue(-1, 0);
            Iterator iter = getLayouts(-1).iterator();
            while (iter.hasNext()) {
                PerformanceLayout layout = (PerformanceLayout) iter.next();
                if (!DjState.isModeOne()) {
                    // Looks up the mixer child through category map entry 1. getChildAt gives null
                    // for an index out of range, and the instanceof check then skips the panel.
                    PopupGridLayout content = (PopupGridLayout) layout.contentAnimator.getChildAt(
                            layout.categoryIndexMap.get(1));
                    if (content instanceof PerfMixerLayout) {
                        PerfMixerLayout mixer = (PerfMixerLayout) content;
                        if (DjState.isTempoZero()) {
                            mixer.setTrim(mixer.trimGrid.getVisibility() == View.VISIBLE);
                        } else {
                            mixer.setTrim(mixer.chFaderGrid.getVisibility() == View.VISIBLE || mixer.chFaderAltLabel.isClickable());
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the sampler list items from the given sampler into the sampler of the opposite deck,
     * found at category map entry 8 of each of that deck's panels. As in switchActiveLayout, any
     * index other than 0 targets deck 0.
     */
    public final void copySamplerState(int deckIndex, PerfSamplerLayout sourceSampler) {
        int targetDeck = deckIndex == 0 ? 1 : 0;
        Iterator iter = getLayouts(targetDeck).iterator();
        while (iter.hasNext()) {
            PerformanceLayout layout = (PerformanceLayout) iter.next();
            // Panels without a category map are skipped; the instanceof check below also skips a
            // missing or different child.
            if (layout.categoryIndexMap == null) continue;
            PopupGridLayout content = (PopupGridLayout) layout.contentAnimator.getChildAt(
                    layout.categoryIndexMap.get(8));
            if (content instanceof PerfSamplerLayout) {
                PerfSamplerLayout targetSampler = (PerfSamplerLayout) content;
                PerfSamplerLayout.copyItems((PerfMenuSelectAdapter) sourceSampler.sampleList.getCurrentAdapter(),
                                            (PerfMenuSelectAdapter) targetSampler.sampleList.getCurrentAdapter());
            }
        }
    }

    /**
     * Sets the volume on the opposite deck's panels, never on deckIndex's own. In mode one it goes
     * through each panel's wegoLayout when present; otherwise it goes through the sampler at
     * category entry 8. Called with 0 it updates deck 1; called with 1 or -1 it updates deck 0.
     */
    public final void setLayoutVolume(int deckIndex, int volume) {
        int targetDeck = deckIndex == 0 ? 1 : 0;
        Iterator iter = getLayouts(targetDeck).iterator();
        while (iter.hasNext()) {
            PerformanceLayout layout = (PerformanceLayout) iter.next();
            if (DjState.isModeOne()) {
                PerfWeGoLayout wegoLayout = layout.wegoLayout;
                if (wegoLayout != null) {
                    wegoLayout.setVolume(volume);
                }
            } else if (layout.categoryIndexMap != null) {
                PopupGridLayout content = (PopupGridLayout) layout.contentAnimator.getChildAt(
                        layout.categoryIndexMap.get(8));
                if (content instanceof PerfSamplerLayout) {
                    ((PerfSamplerLayout) content).setVolume(volume);
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it changes views. event.layoutIndex picks the panels
     * through getLayouts, so 0 or 1 selects a deck and any other value reaches all panels; each
     * panel then selects event.value as its combo effect index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleComboFxEvent(ComboFxEvent event) {
        Iterator iter = getLayouts(event.layoutIndex).iterator();
        while (iter.hasNext()) {
            PerformanceLayout layout = (PerformanceLayout) iter.next();
            int cfxIndex = event.value;
            if (DjState.isModeOne()) {
                PerfWeGoLayout wegoLayout = layout.wegoLayout;
                if (wegoLayout != null) {
                    wegoLayout.comboFxLayout.selectCfxIndex(cfxIndex);
                }
            } else if (layout.categoryIndexMap != null) {
                PopupGridLayout content = (PopupGridLayout) layout.contentAnimator.getChildAt(
                        layout.categoryIndexMap.get(6));
                if (content instanceof PerfComboFxLayout) {
                    ((PerfComboFxLayout) content).selectCfxIndex(cfxIndex);
                }
            }
        }
    }

    /**
     * Redraws the border of the named deck's panels. The same index picks both the panels and the
     * border color, and applyDeckBorder skips hidden panels and tempo zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeckColorChangedEvent(DeckColorEvent event) {
        Iterator iter = getLayouts(event.deckIndex).iterator();
        while (iter.hasNext()) {
            applyDeckBorder((PerformanceLayout) iter.next(), event.deckIndex);
        }
    }

    /**
     * No border in tempo zero or on a layout that is not visible, so callers must set visibility
     * before calling this. setDeckVisibility does that.
     */
    public final void applyDeckBorder(PerformanceLayout layout, int deckIndex) {
        if (DjState.isTempoZero() || layout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Border width and corner radius are both 4 dp converted to pixels; the width is truncated
        // to an int for setStroke.
        int borderColor = DeckUtils.getDeckColor(deckIndex);
        int borderWidth = (int) DeckUtils.dpToPx(getContext(), 4);
        float cornerRadius = DeckUtils.dpToPx(getContext(), 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(borderWidth, borderColor);
        bg.setCornerRadius(cornerRadius);
        // The fill is near-black at alpha 191 of 255, about 75% opaque.
        bg.setColor(Color.argb(191, 5, 5, 5));
        layout.setBackground(bg);
    }

    /**
     * Forwards a visibility to the selected panels' own setPerfVisibility. Hiding values reach
     * every panel, while VISIBLE reaches only panels that are already visible. For example,
     * VISIBLE skips a panel at INVISIBLE, and INVISIBLE is applied to all panels.
     */
    public final void setModeVisibility(int visibility, int filterType) {
        Iterator iter = getLayouts(filterType).iterator();
        while (iter.hasNext()) {
            PerformanceLayout layout = (PerformanceLayout) iter.next();
            if (layout.getVisibility() == View.VISIBLE || visibility != View.VISIBLE) {
                layout.setPerfVisibility(visibility);
            }
        }
    }

    /**
     * Shows or hides a deck's panels by one of three paths chosen from DjState. In mode one it
     * lets switchActiveLayout act only in tempo one, then sets visibility and border per panel. In
     * tempo zero outside mode one it sets the visibility of the panels and the deck's toggles,
     * with no border. Otherwise it always runs switchActiveLayout, then expands each panel and
     * sets its visibility and border.
     */
    public final void setDeckVisibility(int deckIndex, int visibility) {
        if (DjState.isModeOne()) {
            if (DjState.isTempoOne()) {
                switchActiveLayout(deckIndex, visibility);
            }
            Iterator iter = getLayouts(deckIndex).iterator();
            while (iter.hasNext()) {
                PerformanceLayout layout = (PerformanceLayout) iter.next();
                // Visibility is set before applyDeckBorder because that method skips panels that
                // are not visible.
                layout.setVisibility(visibility);
                applyDeckBorder(layout, deckIndex);
            }
        } else if (DjState.isTempoZero()) {
            Iterator iter = getLayouts(deckIndex).iterator();
            while (iter.hasNext()) {
                ((PerformanceLayout) iter.next()).setVisibility(visibility);
            }
            // Picks the toggles for the deck: 0 the first, 1 the second, any other value both. The
            // subList ranges need both toggles to exist, as they do in the four-slot layout.
            List scrollablePanels;
            switch (deckIndex) {
                case 0:
                    scrollablePanels = toggleButtons.subList(0, 1);
                    break;
                case 1:
                    scrollablePanels = toggleButtons.subList(1, 2);
                    break;
                default:
                    scrollablePanels = toggleButtons;
                    break;
            }
            Iterator toggleIter = scrollablePanels.iterator();
            while (toggleIter.hasNext()) {
                ((ToggleButton) toggleIter.next()).setVisibility(visibility);
            }
        } else {
            // Here the reset of the other deck runs in every tempo, unlike the mode one path.
            switchActiveLayout(deckIndex, visibility);
            Iterator iter = getLayouts(deckIndex).iterator();
            while (iter.hasNext()) {
                PerformanceLayout layout = (PerformanceLayout) iter.next();
                // Each panel is expanded before it is shown, then given its deck border once
                // visible.
                layout.setExpanded(true);
                layout.setVisibility(visibility);
                applyDeckBorder(layout, deckIndex);
            }
        }
    }

    /**
     * Plays the animation for a channel toggle. The toggle id decides the channel, with anything
     * other than the channel A toggle treated as B, and isChecked picks the On list or its
     * reversed Off list. Display one uses the toggle lists, which move panels along x; any other
     * display uses the ctrl lists, which move them along y. Both paths attach the same listener
     * for the channel and state, and both need onLayout to have built these lists.
     */
    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        // Ends the previous transition first so the old set and the new one never animate the same
        // views together.
        currentAnimatorSet.end();
        currentAnimatorSet = new AnimatorSet();
        if (DjState.isDisplayOne()) {
            if (toggle.getId() == R.id.perfFaderChA) {
                currentAnimatorSet.playTogether(isChecked ? toggleAOnAnims : toggleAOffAnims);
                currentAnimatorSet.addListener(isChecked ? toggleAOnListener : toggleAOffListener);
            } else {
                currentAnimatorSet.playTogether(isChecked ? toggleBOnAnims : toggleBOffAnims);
                currentAnimatorSet.addListener(isChecked ? toggleBOnListener : toggleBOffListener);
            }
        } else {
            if (toggle.getId() == R.id.perfFaderChA) {
                currentAnimatorSet.playTogether(isChecked ? ctrlAOnAnims : ctrlAOffAnims);
                currentAnimatorSet.addListener(isChecked ? toggleAOnListener : toggleAOffListener);
            } else {
                currentAnimatorSet.playTogether(isChecked ? ctrlBOnAnims : ctrlBOffAnims);
                currentAnimatorSet.addListener(isChecked ? toggleBOnListener : toggleBOffListener);
            }
        }
        currentAnimatorSet.start();
    }

    @Override
    public final void onLayout(boolean isLayoutChanged, int leftPos, int topMargin, int leftMargin, int bottomMargin) {
        // The superclass lays out the children first, so their positions and sizes are current
        // when they are read below as animator start values.
        super.onLayout(isLayoutChanged, leftPos, topMargin, leftMargin, bottomMargin);
        // The animations are built once, from the first landscape layout pass.
        if (!isLayoutChanged || getWidth() <= getHeight() || screenSize != null || !DjState.isTempoZero()) {
            return;
        }
        // getRealSize reports the full display size in pixels, not just this view's bounds.
        screenSize = new Point();
        getDisplay().getRealSize(screenSize);
        // A fifth of the display width. On a 2400-pixel-wide display this is 480, so in mode one
        // each deck panel ends 480 px right of the first panel's left edge and 2400 - 960 = 1440
        // px wide, at half its own height.
        int layoutWidth = screenSize.x / 5;
        if (DjState.isModeOne()) {
            View deck1;
            View deck2;
            if (!landscapeAnimsBuilt) {
                landscapeAnimsBuilt = true;
                deck1 = (View) performanceLayouts.get(0);
                deck2 = (View) performanceLayouts.get(1);
                slideInAnims = new ArrayList();
                slideInFxAnims = new ArrayList();
                buildAnimators(slideInAnims, slideInFxAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim(deck1, "x", ((PerformanceLayout) performanceLayouts.get(0)).getX(), ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutWidth),
                               new ViewPropertyAnim(deck1, "width", ((PerformanceLayout) performanceLayouts.get(0)).getWidth(), screenSize.x - layoutWidth * 2),
                               new ViewPropertyAnim(deck1, "height", ((PerformanceLayout) performanceLayouts.get(0)).getHeight(), ((PerformanceLayout) performanceLayouts.get(0)).getHeight() / 2)});
                slideOutAnims = new ArrayList();
                slideOutFxAnims = new ArrayList();
                // The second deck panel gets the same target x as the first, taken from the first
                // panel's left edge, and the same target width.
                buildAnimators(slideOutAnims, slideOutFxAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim(deck2, "x", ((PerformanceLayout) performanceLayouts.get(1)).getX(), ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutWidth),
                               new ViewPropertyAnim(deck2, "width", ((PerformanceLayout) performanceLayouts.get(1)).getWidth(), screenSize.x - layoutWidth * 2),
                               new ViewPropertyAnim(deck2, "height", ((PerformanceLayout) performanceLayouts.get(1)).getHeight(), ((PerformanceLayout) performanceLayouts.get(1)).getHeight() / 2)});
                // Anchor rules are cleared only after the start values above were read, so the
                // animators start from the anchored positions.
                resetAnchorRule((View) performanceLayouts.get(0), 0);
                resetAnchorRule((View) performanceLayouts.get(1), 1);
            }
        } else {
            if (!portraitLaidOut) {
                portraitLaidOut = true;
                // Offset used by every four-slot animation: two fifths of the display width left
                // over after the first and third panels. For example, a 2400 px display with both
                // panels 600 px wide gives (2400 - 1200) * 2 / 5 = 480. Multiplying before
                // dividing rounds only once.
                int layoutHeight = (screenSize.x - (((PerformanceLayout) performanceLayouts.get(2)).getMeasuredWidth() + ((PerformanceLayout) performanceLayouts.get(0)).getMeasuredWidth())) * 2 / 5;
                channelAOpenAnims = new ArrayList();
                channelACloseAnims = new ArrayList();
                // Channel A open: panel 0 shifts right by the offset, panel 1 moves beside panel 2
                // at its top, and toggle A moves near panel 2's lower right and turns 90 degrees
                // counterclockwise. Channel B mirrors this with panels 2 and 3 and toggle B.
                buildAnimators(channelAOpenAnims, channelACloseAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(0), "x", ((PerformanceLayout) performanceLayouts.get(0)).getX(), ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(1), "x", ((PerformanceLayout) performanceLayouts.get(1)).getX(), ((PerformanceLayout) performanceLayouts.get(2)).getLeft() - layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(1), "y", ((PerformanceLayout) performanceLayouts.get(1)).getY(), ((PerformanceLayout) performanceLayouts.get(2)).getTop()),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "x", ((ToggleButton) toggleButtons.get(0)).getX(), (float) ((PerformanceLayout) performanceLayouts.get(2)).getRight() - (layoutHeight + ((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2) + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "y", ((ToggleButton) toggleButtons.get(0)).getY(), (float) ((PerformanceLayout) performanceLayouts.get(2)).getBottom() - (((ToggleButton) toggleButtons.get(0)).getMeasuredWidth() - ((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2)),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "rotation", 0.0f, -90.0f)});
                channelBOpenAnims = new ArrayList();
                channelBCloseAnims = new ArrayList();
                buildAnimators(channelBOpenAnims, channelBCloseAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(2), "x", ((PerformanceLayout) performanceLayouts.get(2)).getX(), ((PerformanceLayout) performanceLayouts.get(1)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(2), "y", ((PerformanceLayout) performanceLayouts.get(2)).getY(), ((PerformanceLayout) performanceLayouts.get(1)).getTop()),
                               new ViewPropertyAnim((View) performanceLayouts.get(3), "x", ((PerformanceLayout) performanceLayouts.get(3)).getX(), ((PerformanceLayout) performanceLayouts.get(3)).getLeft() - layoutHeight),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "x", ((ToggleButton) toggleButtons.get(1)).getX(), (float) ((PerformanceLayout) performanceLayouts.get(3)).getRight() - (layoutHeight + ((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2) + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "y", ((ToggleButton) toggleButtons.get(1)).getY(), (float) ((PerformanceLayout) performanceLayouts.get(3)).getBottom() - (((ToggleButton) toggleButtons.get(1)).getMeasuredWidth() - ((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2)),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "rotation", 0.0f, -90.0f)});
                channelAFxOpenAnims = new ArrayList();
                channelAFxCloseAnims = new ArrayList();
                // The effect variants move both panels of a channel to one target x: panel 0's
                // left plus the offset for A, and panel 1's left plus the offset for B. The
                // toggle's y starts one top margin below the channel's first panel.
                buildAnimators(channelAFxOpenAnims, channelAFxCloseAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(0), "x", ((PerformanceLayout) performanceLayouts.get(0)).getX(), ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(1), "x", ((PerformanceLayout) performanceLayouts.get(0)).getX(), ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "x", ((ToggleButton) toggleButtons.get(0)).getX(), layoutHeight - ((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2 + ((PerformanceLayout) performanceLayouts.get(0)).getRight() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "y", (float) ((PerformanceLayout) performanceLayouts.get(0)).getBottom() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin, (float) ((PerformanceLayout) performanceLayouts.get(0)).getBottom() - (((ToggleButton) toggleButtons.get(0)).getMeasuredWidth() - ((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2)),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "rotation", 0.0f, -90.0f)});
                channelBFxOpenAnims = new ArrayList();
                channelBFxCloseAnims = new ArrayList();
                buildAnimators(channelBFxOpenAnims, channelBFxCloseAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(2), "x", ((PerformanceLayout) performanceLayouts.get(2)).getX(), ((PerformanceLayout) performanceLayouts.get(1)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(2), "y", ((PerformanceLayout) performanceLayouts.get(2)).getY(), ((PerformanceLayout) performanceLayouts.get(1)).getTop()),
                               new ViewPropertyAnim((View) performanceLayouts.get(3), "x", ((PerformanceLayout) performanceLayouts.get(2)).getX(), ((PerformanceLayout) performanceLayouts.get(1)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) performanceLayouts.get(3), "y", ((PerformanceLayout) performanceLayouts.get(2)).getY(), ((PerformanceLayout) performanceLayouts.get(1)).getTop()),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "x", ((ToggleButton) toggleButtons.get(1)).getX(), layoutHeight - ((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2 + ((PerformanceLayout) performanceLayouts.get(1)).getRight() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "y", (float) ((PerformanceLayout) performanceLayouts.get(2)).getBottom() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin, (float) ((PerformanceLayout) performanceLayouts.get(1)).getBottom() - (((ToggleButton) toggleButtons.get(1)).getMeasuredWidth() - ((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2)),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "rotation", 0.0f, -90.0f)});
            }
            // Recomputes the same offset from the same measured widths for the control and toggle
            // sets.
            if (!controlsAnimsBuilt) {
                controlsAnimsBuilt = true;
                int layoutHeight = (screenSize.x - (((PerformanceLayout) performanceLayouts.get(2)).getMeasuredWidth() + ((PerformanceLayout) performanceLayouts.get(0)).getMeasuredWidth())) * 2 / 5;
                ctrlAOnAnims = new ArrayList();
                ctrlAOffAnims = new ArrayList();
                // Ctrl sets move only y: the channel's second panel rises to its first panel's
                // top, and the toggle settles one top margin below that first panel.
                buildAnimators(ctrlAOnAnims, ctrlAOffAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(1), "y", ((PerformanceLayout) performanceLayouts.get(1)).getY(), ((PerformanceLayout) performanceLayouts.get(0)).getTop()),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "y", ((ToggleButton) toggleButtons.get(0)).getY(), (float) ((PerformanceLayout) performanceLayouts.get(0)).getBottom() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin)});
                ctrlBOnAnims = new ArrayList();
                ctrlBOffAnims = new ArrayList();
                buildAnimators(ctrlBOnAnims, ctrlBOffAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(3), "y", ((PerformanceLayout) performanceLayouts.get(3)).getY(), ((PerformanceLayout) performanceLayouts.get(2)).getTop()),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "y", ((ToggleButton) toggleButtons.get(1)).getY(), (float) ((PerformanceLayout) performanceLayouts.get(2)).getBottom() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin)});
                toggleAOnAnims = new ArrayList();
                toggleAOffAnims = new ArrayList();
                // Toggle sets move only x. For A, panel 1 slides from the offset left of panel 2's
                // x to panel 0's left plus the offset; for B, panel 3 slides from its own x minus
                // the offset to panel 1's left plus the offset. The toggle follows in each case.
                buildAnimators(toggleAOnAnims, toggleAOffAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(1), "x", ((PerformanceLayout) performanceLayouts.get(2)).getX() - (float) layoutHeight, ((PerformanceLayout) performanceLayouts.get(0)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) toggleButtons.get(0), "x", (float) ((PerformanceLayout) performanceLayouts.get(2)).getRight() - (((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2 + layoutHeight) + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin, layoutHeight - ((ToggleButton) toggleButtons.get(0)).getMeasuredHeight() / 2 + ((PerformanceLayout) performanceLayouts.get(0)).getRight() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(0)).getLayoutParams()).topMargin)});
                toggleBOnAnims = new ArrayList();
                toggleBOffAnims = new ArrayList();
                buildAnimators(toggleBOnAnims, toggleBOffAnims, new ViewPropertyAnim[]{
                               new ViewPropertyAnim((View) performanceLayouts.get(3), "x", ((PerformanceLayout) performanceLayouts.get(3)).getX() - (float) layoutHeight, ((PerformanceLayout) performanceLayouts.get(1)).getLeft() + layoutHeight),
                               new ViewPropertyAnim((View) toggleButtons.get(1), "x", (float) ((PerformanceLayout) performanceLayouts.get(3)).getRight() - (((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2 + layoutHeight) + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin, layoutHeight - ((ToggleButton) toggleButtons.get(1)).getMeasuredHeight() / 2 + ((PerformanceLayout) performanceLayouts.get(1)).getRight() + ((ViewGroup.MarginLayoutParams) ((ToggleButton) toggleButtons.get(1)).getLayoutParams()).topMargin)});
                // Each listener is tied to the second panel of its channel and that channel's
                // number; onCheckedChanged attaches the Off one with the reversed lists and the On
                // one with the forward lists.
                PerformanceLayout ctrlALayout = (PerformanceLayout) performanceLayouts.get(1);
                toggleAOffListener = new LayoutAnimListener(true, ctrlALayout, 0);
                PerformanceLayout ctrlBLayout = (PerformanceLayout) performanceLayouts.get(3);
                toggleBOffListener = new LayoutAnimListener(true, ctrlBLayout, 1);
                PerformanceLayout ctrlALayoutOn = (PerformanceLayout) performanceLayouts.get(1);
                toggleAOnListener = new LayoutAnimListener(false, ctrlALayoutOn, 0);
                PerformanceLayout ctrlBLayoutOn = (PerformanceLayout) performanceLayouts.get(3);
                toggleBOnListener = new LayoutAnimListener(false, ctrlBLayoutOn, 1);
            }
        }
        // Reached only after a build, since every other path returned earlier, so the panels match
        // the current display mode as soon as the animators exist.
        setDeckMode(DjState.getDisplayMode());
    }

    /**
     * Same rule as setModeVisibility with filter -1: only hiding, or re-showing layouts
     * already visible.
     */
    public void setPerfVisibility(int visibility) {
        // Walks every panel regardless of deck.
        Iterator iter = getLayouts(-1).iterator();
        while (iter.hasNext()) {
            PerformanceLayout layout = (PerformanceLayout) iter.next();
            if (layout.getVisibility() == View.VISIBLE || visibility != View.VISIBLE) {
                layout.setPerfVisibility(visibility);
            }
        }
    }
}
