package com.raldavia.WeDJ.gui.deck.wego;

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

import java.util.ArrayList;

import app.ui.perf.PerfMenuSelectAdapter;
import app.ui2.AdapterListPanel;
import app.ui2.PopupGridLayout;
import performance.SamplerSettings;

import popup.FlipState;

import panel.SamplerPanel;

import app.ui.listener.BottomLayoutHost;
import sampler.SamplerLoadAction;

/**
 * Controls one deck's sampler slots and pack selection. The pack names and pack data are static
 * lists in PerfSamplerLayout shared by both decks, and the spinner positions must match their
 * indices. The saved pack is restored on the first layout.
 */
public class DeckSamplerLayout extends LinearLayout
        implements View.OnClickListener {
    // ==========================================
    // Constants
    // ==========================================
    // Sample pad backgrounds
    public static final int[] samplerColors = {
            R.drawable.deck_hotcue_background,
            R.drawable.deck_hotcue_background_active,
            R.drawable.deck_hotcue_background_active,
            R.drawable.deck_hotcue_background_delete
    };

    public static final int[] samplerTextColors = {
            android.R.color.darker_gray,
            R.color.colorButtonBg_Sampler
    };

    // ==========================================
    // Instance State
    // ==========================================
    // Deck index (0 or 1)
    public int deckIndex = -1;

    // Sampler state tracking
    public int[] samplerStates;  // Sampler text color states
    public int selectedSlot;   // Sampler pad index
    public int currentSample;  // Current pack's sample index

    // Main UI components
    public ViewAnimator samplerAnimator;      // Sampler view animator
    public TextView samplerLabel;             // Pack name label
    public ArrayList samplerButtons;          // Sampler pad buttons
    /**
     * Its length sets how many slots applySampler loads, so every entry in packSamples needs at
     * least that many rows.
     */
    public int[][] samplerSlots;              // Per-slot sample selection

    // Sampler settings (preferences)
    public SamplerSettings samplerState;

    /**
     * Callback notified when the sampler changes.
     */
    public BottomLayoutHost changeListener;

    // Popup menus
    public Rect screenRect;          // Popup screen bounds, set in onLayout.
    public Rect touchRect;
    public FlipState samplerMenu;    // Popup for sample selection
    public AdapterListPanel volumeValues;  // Volume level list
    public SamplerPanel sampleDialog;    // Bank loading confirmation dialog
    public AdapterListPanel sampleValues;  // Sample names in selected pack
    public FlipState loadMenu;       // Popup for bank selection
    public SamplerPanel sampleChooser;   // Pack dialog
    public AdapterListPanel sampleSpinner; // Pack list
    public InputMethodManager inputMethods;

    public boolean laidOut;

    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Creates the sampler layout container without constructing business state itself.
     *
     * @param context Android UI context used to inflate or create child views.
     * @param attrs XML attributes.
     */
    public DeckSamplerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ==========================================
    // Sampler Loading
    // ==========================================

    /**
     * Selects a sampler pack and restores all of its slots.
     *
     * @param index       zero-based pack index
     * @param isInit      {@code true} when restoring persisted state during layout
     */
    public final void applySampler(int index, boolean isInit) {
        // Validate pack index
        if (this.sampleSpinner.isValidPosition(index)) {
            // The same index addresses both the spinner and packSamples. That works only while
            // onLayout keeps both lists in the same order.
            ArrayList packSamples = PerfSamplerLayout.packSamples;
            int[][] packData = (int[][]) packSamples.get(index);

            // Load pack: update label, selection, and saved pack
            this.samplerLabel.setText((String) this.sampleSpinner.getItemAt(index));
            this.sampleSpinner.checkItem(index);
            // The selection is persisted and also recorded in the adapter under this deck's index.
            this.samplerState.setPack(index);
            ((PerfMenuSelectAdapter) this.sampleSpinner.getCurrentAdapter()).setSelectedPosition(this.deckIndex, index);

            // Load all individual samples in this pack
            int slotCount = this.samplerSlots.length;
            for (int slotIdx = 0; slotIdx < slotCount; slotIdx++) {
                // selectedSlot must be set before updateSample, which picks the button by
                // selectedSlot. After the loop, it holds the last slot.
                this.selectedSlot = slotIdx;
                // Each row of packData is [sample index, second value]. The second value becomes
                // both the packIdx argument and the label index.
                this.currentSample = packData[slotIdx][0];

                // Update pad UI
                PerfSamplerLayout.restorePackView(this.currentSample, this.sampleValues, this.volumeValues, this.samplerSlots, slotIdx);

                // Load sample audio
                int[] slotData = packData[slotIdx];
                updateSample(this, slotData[0], slotData[1], isInit);
            }
        }
    }


    /**
     * Saves the pack data; when no pack name is given, moves the checked pack back by one
     * if it lies at or after the given index.
     *
     * @param packName pack name, or {@code null}
     * @param packIndex pack index the change refers to
     */
    public final void updatePack(String packName, int packIndex) {
        // Save pack data to preferences
        PerfSamplerLayout.setPackData(this.samplerState);

        // Apply spinner selection changes
        if (packName == null) {
            PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) this.sampleSpinner.getCurrentAdapter();
            // The checked position moves back only when it lies strictly after packIndex. For
            // example, with packIndex 2, a checked position of 3 becomes 2, while a checked
            // position of 2 stays. With nothing checked (-1), currentIdx is -2 and nothing changes
            // for packIndex -1 or above.
            int currentIdx = this.sampleSpinner.getCheckedItemPosition() - 1;

            // Adjust spinner index if current selection was affected
            if (packIndex <= currentIdx) {
                this.sampleSpinner.checkItem(currentIdx);
                this.samplerState.setPack(currentIdx);
                adapter.setSelectedPosition(this.deckIndex, currentIdx);
            }
        }

    }

    // ========================================
    // Interaction
    // ========================================

    /**
     * Loads one sampler slot and updates its button label.
     *
     * @param instance    owning sampler layout whose slot is loaded
     * @param sampleIdx   sample index within the pack
     * @param packIdx     second value of the slot's pack entry, also used as the label index
     * @param isInit      {@code true} when loading during startup restoration
     */
    public static void updateSample(DeckSamplerLayout instance, int sampleIdx, int packIdx, boolean isInit) {
        AdapterListPanel list = instance.volumeValues;
        // packIdx must be a valid entry of volumeValues, because that entry becomes the slot
        // label.
        String label = (String) list.getItemAt(packIdx);

        // This uses the slot that the caller stored in selectedSlot.
        PerfMarkerButton btn = (PerfMarkerButton) instance.samplerButtons.get(instance.selectedSlot);
        btn.setText(label);

        PerfSamplerLayout.loadSampleFile(instance.deckIndex, sampleIdx, packIdx, instance.getContext(), instance.volumeValues, instance.samplerSlots, instance.selectedSlot);

        if (!isInit) {
            instance.getContext();
            instance.samplerState.getPack();
        }

    }

    @Override
    public final void onClick(View v) {
        // This is set even for the pack button. It is -1 when v is not in samplerButtons.
        this.selectedSlot = this.samplerButtons.indexOf(v);

        FlipState menu;
        // Slot buttons open the sample popup. Only the marker_deckSampler button goes through the
        // pack-loading path.
        if (v.getId() != R.id.marker_deckSampler) {
            // Show sampler selection popup
            menu = this.samplerMenu;
            PopupGridLayout.showPopupAnchored(menu, v, this.screenRect, this.touchRect);
        } else {
            // Show bank loading confirmation or popup
            menu = this.loadMenu;
            ViewAnimator contentView = (ViewAnimator) menu.getContentView();

            SamplerSettings state = this.samplerState;
            // The saved value from getPack is what packMatches compares the current slots against.
            int slotCount = state.getPack();

            // Check if current pack matches saved preset
            boolean isMatching = PerfSamplerLayout.packMatches(this.samplerSlots, slotCount);

            // When the slots still match, child 0 is shown and the popup opens. Otherwise the
            // confirm dialog is shown first, with one SamplerLoadAction for each outcome (0 and
            // 1).
            if (isMatching) {
                // No changes, show popup directly
                contentView.setDisplayedChild(0);
                PopupGridLayout.showPopupAnchored(menu, v, this.screenRect, this.touchRect);
            } else {
                // Pack has changes, show confirmation dialog
                Context ctx = this.getContext();
                PerfSamplerLayout.showConfirm(ctx, this.sampleDialog, new SamplerLoadAction(this, contentView, v, 0), new SamplerLoadAction(this, contentView, v, 1), false);
            }

        }

    }

    // ========================================
    // Layout
    // ========================================

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Load sampler state
        if (!this.laidOut) {
            this.laidOut = true;

            // Store screen size
            Point displaySize = new Point();
            this.getDisplay().getRealSize(displaySize);
            this.screenRect.set(0, 0, displaySize.x, displaySize.y);

            // Load sampler state and pack list
            Context ctx = this.getContext();
            ArrayList packNames = PerfSamplerLayout.packNames;
            ArrayList packSamples = PerfSamplerLayout.packSamples;
            // This fills the shared static pack lists that both decks' spinners read.
            SamplerSettings.loadPacks(ctx, packNames, packSamples);

            // Add pack names to spinner
            PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) this.sampleSpinner.getCurrentAdapter();
            // Only names beyond the adapter's current count are added, so a second deck or a
            // repeated load does not duplicate entries. For example, with 3 in the adapter and 5
            // packs, indices 3 and 4 are added.
            int startIdx = adapter.getCount();
            int packCount = PerfSamplerLayout.packNames.size();
            for (int i = startIdx; i < packCount; i++) {
                adapter.add((String) PerfSamplerLayout.packNames.get(i));
            }

            // Apply saved sampler
            SamplerSettings packState = this.samplerState;
            // A saved index without a spinner entry is ignored by applySampler's hasEntry check.
            int packIndex = packState.getPack();
            this.applySampler(packIndex, true);
        }

    }

    // ==========================================
    // Host Callback
    // ==========================================

    /**
     * Registers the listener that reacts to sampler pack and slot changes.
     *
     * @param listener callback invoked after the sampler panel changes state or content
     */
    public void setOnSamplerChangedListener(BottomLayoutHost listener) {
        // The listener is only stored here.
        this.changeListener = listener;
    }
}
