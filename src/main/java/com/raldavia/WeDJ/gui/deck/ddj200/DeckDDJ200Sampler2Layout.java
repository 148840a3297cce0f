/*
 * Shows one deck's lower sampler pads and owns markerIndices and sampleValues, the two-entry
 * static arrays that both sampler classes index by deck. Its setup mirrors
 * DeckDDJ200Sampler1Layout with panel tag 1, but the update chain starts here. The first onLayout
 * loads the shared pack names and calls propagateSampler. Through the DeckFragment owner, that
 * loads the pack into the upper sampler of the same deck, which mirrors each row down, and then
 * into the lower sampler for the deck. applyValue and updateMarker here touch only this view.
 * resetSelection reloads pack data and can move the checked pack back by one.
 */
package com.raldavia.WeDJ.gui.deck.ddj200;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;

import app.ui.perf.PerfMenuSelectAdapter;
import app.theme.SamplerCallback;
import app.theme.DeckFragment;
import app.ui.listener.BottomLayoutHost;
import app.ui.listener.Sampler2FlipRunnable;
import app.ui.listener.SamplerListener;
import app.ui2.AdapterListPanel;
import app.ui.listener.PadLayoutHolder;
import app.ui.listener.Sampler2ItemClickListener;
import app.ui.listener.SamplerSlotUpdater;
import app.ui.listener.ViewGroupListener;
import app.ui.listener.ViewGroupRefListener;
import com.google.android.gms.internal.play_billing.t0_2;
import app.ui2.PopupGridLayout;

import java.util.ArrayList;

import popup.FlipState;

import panel.SamplerPanel;

import performance.SamplerSettings;

/** Bottom-panel sampler view for the DDJ-200 deck. */
public class DeckDDJ200Sampler2Layout extends LinearLayout implements View.OnClickListener {

    public static final int[] ICON_IDS = {2131230864, 2131230863, 2131230863, 2131230865};
    public static final int[] COLOR_IDS = {android.R.color.darker_gray, 2131099874};

    public FlipState frontPopup;
    public FlipState backPopup;
    public SamplerSettings packModel;
    public SamplerPanel confirmDialog;
    public SamplerPanel secondDialog;
    public InputMethodManager inputMethodManager;

    public AdapterListPanel sourceList;
    public AdapterListPanel sampleList;
    public AdapterListPanel valueList;
    public TextView titleView;
    /**
     * Eight rows of two ints; its length sets how many pack rows are read.
     */
    public int[][] sampleGrid;
    /**
     * A view's position here is the marker index stored by onClick.
     */
    public ArrayList markerButtons;
    public Rect screenRect;
    public Rect contentRect;
    /**
     * Deck index from setPad; it indexes the two-entry static arrays below.
     */
    public int currentSlot = -1;

    public boolean layoutDone;

    public BottomLayoutHost samplerChangedListener;
    /**
     * Must be a SamplerCallback. While it is null, propagateSampler does nothing, so no pack is
     * loaded into either panel.
     */
    public SamplerListener samplerPackChangedListener;

    public int[] slotStates;

    public DeckDDJ200Sampler2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds a deck's lower sampler pads (5 to 8, after the hidden 1 to 4 so that a pad's index is its slot) and its pack button, the sample popup (packs, then their samples) and
     * the pack window (choose, add, rename, delete).
     */
    public final void setPad(int pad) {
        Context ctx = getContext();
        currentSlot = pad;
        packModel = SamplerSettings.forIndex(pad);
        sampleGrid = new int[8][2];
        markerButtons = new ArrayList();
        screenRect = new Rect();
        contentRect = new Rect();
        frontPopup = new FlipState(ctx);
        backPopup = new FlipState(ctx);
        sourceList = new AdapterListPanel(ctx);
        valueList = new AdapterListPanel(ctx);
        sampleList = new AdapterListPanel(ctx);
        confirmDialog = new SamplerPanel(ctx, 0);
        secondDialog = new SamplerPanel(ctx, 0);
        inputMethodManager = (InputMethodManager) ctx.getSystemService("input_method");
        titleView = findViewById(R.id.BT_FULLSCREEN);
        titleView.setOnClickListener(this);
        // Tag 1 marks lower-panel wiring in the shared helpers.
        PerfSamplerLayout.bindSamplerButtons(ctx, this, new PadLayoutHolder(this, t0_2.t(ctx, 12, 10), 1));
        PerfSamplerLayout.setupMainWindow(ctx, frontPopup, sourceList, valueList, new Sampler2ItemClickListener(0, this), new Sampler2ItemClickListener(1, this));
        PerfSamplerLayout.setupPackWindow(ctx, backPopup, sampleList, confirmDialog, secondDialog, inputMethodManager,
                new ViewGroupListener(this, 1), new ViewGroupRefListener(this, 1), new SamplerSlotUpdater(this, 1));
    }

    // Per-slot marker index and sample value, shared with the top-panel sampler
    public static final int[] markerIndices = {0,0};
    /**
     * One entry per deck; both arrays are written through currentSlot, so only slots 0 and 1 fit.
     */
    public static final int[] sampleValues = {0,0};

    /**
     * Loads pack packIndex for this view's slot into the upper sampler via its loadSampler, then
     * into the lower sampler of the slot with the same steps.
     */
    public final void propagateSampler(int packIndex) {
        SamplerListener callback = samplerPackChangedListener;
        if (callback != null) {
            int slot = currentSlot;
            // The listener must be a SamplerCallback; any other SamplerListener makes this
            // cast throw.
            SamplerCallback wrapper = (SamplerCallback) callback;
            DeckFragment fragment = wrapper.owner;

            PerfDDJ200TopLayout topLayout = fragment.ddj200TopLayout;
            // Either panel may be missing; each one found is loaded on its own.
            if (topLayout != null) {
                DeckDDJ200Sampler1Layout topSampler = topLayout.samplerLayouts[slot];
                topSampler.loadSampler(packIndex);
            }
            PerfDDJ200BottomLayout bottomLayout = fragment.ddj200BottomLayout;
            if (bottomLayout != null) {
                DeckDDJ200Sampler2Layout bottomSampler = bottomLayout.samplerLayouts[slot];
                if (bottomSampler != null) {
                    // An index outside the pack list leaves the lower sampler unchanged.
                    if (bottomSampler.sampleList.isValidPosition(packIndex)) {
                        // The pack needs at least eight rows, one per grid row.
                        int[][] slotSamples = (int[][]) PerfSamplerLayout.packSamples.get(packIndex);
                        int selectedSlot = bottomSampler.currentSlot;
                        AdapterListPanel sampleListView = bottomSampler.sampleList;
                        TextView titleTextView = bottomSampler.titleView;
                        SamplerSettings model = bottomSampler.packModel;
                        int[][] gridCoords = bottomSampler.sampleGrid;

                        String selectedSampleTitle = (String) sampleListView.getItemAt(packIndex);
                        titleTextView.setText(selectedSampleTitle);

                        sampleListView.checkItem(packIndex);        // the currently selected pack
                        model.setPack(packIndex);

                        // save current slot pack selection
                        ((PerfMenuSelectAdapter) sampleListView.getCurrentAdapter()).setSelectedPosition(selectedSlot, packIndex);

                        // load the samples for the selected pack
                        for (int i = 0; i < gridCoords.length; i++) {
                            // The marker index is set before each row so applyValue and
                            // updateMarker act on marker i. Example: row {1, 4} at i = 0 applies
                            // 1, then labels marker 0 with value-list entry 4.
                            markerIndices[bottomSampler.currentSlot] = i;
                            bottomSampler.applyValue(slotSamples[i][0]);
                            int[] sample = slotSamples[i];
                            bottomSampler.updateMarker(sample[0], sample[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads pack data from the settings. Only when packName is null does it move the checked
     * pack to one before the current check, if index is at or before that position.
     */
    public final void resetSelection(String packName, int index) {
        PerfSamplerLayout.setPackData(packModel);
        if (packName == null) {
            PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) sampleList.getCurrentAdapter();
            // Example: a checked position of 4 gives 3. Index 2 or 3 then checks 3 and saves it
            // for the slot, while index 4 or more changes nothing.
            int selectedPackIndex = sampleList.getCheckedItemPosition() - 1;
            if (index <= selectedPackIndex) {
                sampleList.checkItem(selectedPackIndex);
                packModel.setPack(selectedPackIndex);
                adapter.setSelectedPosition(currentSlot, selectedPackIndex);
            }
        }
    }

    /**
     * Records the value for this deck in the shared sampleValues and restores the popup panes at
     * the deck's current marker. Unlike the upper version, it updates no other view.
     */
    public final void applyValue(int sampleIndex) {
        int slot = currentSlot;
        sampleValues[slot] = sampleIndex;
        PerfSamplerLayout.restorePackView(sampleIndex, sourceList, valueList, sampleGrid, markerIndices[slot]);
    }

    /**
     * Labels the slot's current marker with value-list entry sampleIndex and loads that sample
     * file for the slot.
     */
    public final void updateMarker(int sourceIndex, int sampleIndex) {
        String sampleName = (String) valueList.getItemAt(sampleIndex); // the sample selected in the value pane
        int markerIndex = markerIndices[currentSlot];

        // An index of -1, stored when the title was clicked, or one past the buttons skips both
        // steps.
        if (markerIndex >= 0 && markerIndex < markerButtons.size()) {
            ((PerfMarkerButton) markerButtons.get(markerIndex)).setText(sampleName);
            PerfSamplerLayout.loadSampleFile(currentSlot, sourceIndex, sampleIndex, getContext(), valueList, sampleGrid, markerIndices[currentSlot]);
        }
    }

    @Override
    public final void onClick(View view) {
        int slot = currentSlot;
        int frontIndex = markerButtons.indexOf(view);
        // -1 is stored when the view is not a marker button, such as the title.
        markerIndices[slot] = frontIndex;

        if (view.getId() != R.id.BT_FULLSCREEN) {
            PopupGridLayout.showPopupAnchored(frontPopup, view, screenRect, contentRect);
            return;
        }

        ViewAnimator popup = (ViewAnimator) backPopup.getContentView();

        // A matching grid opens the pack window on its first page; otherwise the confirm dialog
        // runs action 0 or action 1.
        if (PerfSamplerLayout.packMatches(sampleGrid, packModel.getPack())) {
            popup.setDisplayedChild(0);
            PopupGridLayout.showPopupAnchored(backPopup, view, screenRect, contentRect);
        } else {
            Context ctx = getContext();
            SamplerPanel dialog = confirmDialog;
            Sampler2FlipRunnable action1 = new Sampler2FlipRunnable(this, popup, view, 0);
            Sampler2FlipRunnable action2 = new Sampler2FlipRunnable(this, popup, view, 1);
            PerfSamplerLayout.showConfirm(ctx, dialog, action1, action2, false);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout pass loads packs.
        if (layoutDone) return;

        layoutDone = true;

        Point displaySize = new Point();
        // The screen rectangle covers the full real display, system bars included.
        getDisplay().getRealSize(displaySize);
        screenRect.set(0, 0, displaySize.x, displaySize.y);

        SamplerSettings model = packModel;
        Context ctx = getContext();
        ArrayList names = PerfSamplerLayout.packNames;
        ArrayList patterns = PerfSamplerLayout.packSamples;
        // Throws a NullPointerException if setPad has not run yet.
        model.getClass();
        SamplerSettings.loadPacks(ctx, names, patterns);

        PerfMenuSelectAdapter sampleAdapter = (PerfMenuSelectAdapter) sampleList.getCurrentAdapter();

        // Appends only names past the adapter's count, so reloading adds no duplicates.
        for (int i = sampleAdapter.getCount(); i < PerfSamplerLayout.packNames.size(); i++) {
            String packName = (String) PerfSamplerLayout.packNames.get(i);
            sampleAdapter.add(packName);
        }

        int currentPackIndex = packModel.getPack();
        // Unlike the upper sampler, the pack is applied through propagateSampler, so nothing loads
        // unless the pack-changed listener is set.
        propagateSampler(currentPackIndex);
    }

    public void setOnSamplerChangedListener(BottomLayoutHost helper) {
        samplerChangedListener = helper;
    }

    public void setOnSamplerPackChangedListener(SamplerListener listener) {
        samplerPackChangedListener = listener;
    }
}
