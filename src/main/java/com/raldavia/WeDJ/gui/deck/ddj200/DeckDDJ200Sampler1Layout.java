/*
 * Shows one deck's upper sampler pads and keeps them in step with the lower sampler of the same
 * deck in PerfDDJ200BottomLayout. setPad builds the popups, lists and dialogs and must run before
 * anything else. The first onLayout then loads the shared pack names into the pack list and calls
 * loadSampler for the saved pack. loadSampler walks the pack's rows, setting the shared marker
 * index for the slot before calling applyValue and updateMarker. Each of those repeats its work on
 * the lower sampler through the PadCallback owner. Clicking a pad opens the sample popup; clicking
 * the title opens the pack window, asking first when the grid differs from the saved pack.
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
import app.theme.PadCallback;
import app.ui.listener.PadListener;
import app.ui.listener.Sampler1FlipRunnable;
import app.ui.listener.TopLayoutHost;
import app.ui2.AdapterListPanel;
import app.ui.listener.PadLayoutHolder;
import app.ui.listener.Sampler1ItemClickListener;
import app.ui.listener.SamplerSlotUpdater;
import app.ui.listener.ViewGroupListener;
import app.ui.listener.ViewGroupRefListener;
import com.google.android.gms.internal.play_billing.t0_2;
import app.ui2.PopupGridLayout;

import java.util.ArrayList;

import popup.FlipState;

import panel.SamplerPanel;

import performance.SamplerSettings;

/** Top-panel sampler view for the DDJ-200 deck. */
public class DeckDDJ200Sampler1Layout extends LinearLayout implements View.OnClickListener {

    public static final int[] ICON_IDS = {2131230864, 2131230863, 2131230863, 2131230865};
    public static final int[] COLOR_IDS = {android.R.color.darker_gray, 2131099874};

    // Popup / pack state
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
     * Eight rows of two ints, created in setPad; its length sets how many rows loadSampler reads
     * from a pack.
     */
    public int[][] sampleGrid;
    /**
     * A view's position in this list is the marker index that onClick stores and that updateMarker
     * checks against the list's size.
     */
    public ArrayList markerButtons;
    /**
     * Full real display size, set once in onLayout and passed with contentRect to each anchored
     * popup.
     */
    public Rect screenRect;
    public Rect contentRect;
    /**
     * Deck index given to setPad. It indexes the two-entry static arrays of
     * DeckDDJ200Sampler2Layout, so a call that reads it while it is still -1 throws.
     */
    public int currentSlot = -1;

    /**
     * Keeps the pack loading in onLayout to the first layout pass.
     */
    public boolean layoutDone;

    public TopLayoutHost samplerChangedListener;
    public PadListener samplerUpdateListener;

    public int[] slotStates;


    /**
     * Selects pack packIndex: the title shows its name, the pack list checks it, the settings
     * store it, the adapter remembers it for this slot, and every grid row is loaded.
     */
    public final void loadSampler(int packIndex) {
        // An index outside the pack list is ignored, leaving title, settings and grid as they
        // were.
        if (!sampleList.isValidPosition(packIndex)) return;

        // Rows of value pairs; the pack must have at least as many rows as sampleGrid (eight), or
        // the loop below throws.
        int[][] sampleData = (int[][]) PerfSamplerLayout.packSamples.get(packIndex);
        int selectedSlot = currentSlot;
        AdapterListPanel sampleListView = sampleList;
        TextView titleTextView = titleView;
        SamplerSettings model = packModel;
        int[][] gridCoords = sampleGrid;

        String selectedSampleTitle = (String) sampleListView.getItemAt(packIndex);
        titleTextView.setText(selectedSampleTitle);

        sampleListView.checkItem(packIndex);        // the currently selected pack
        model.setPack(packIndex);

        // save current slot pack selection
        ((PerfMenuSelectAdapter) sampleListView.getCurrentAdapter()).setSelectedPosition(selectedSlot, packIndex);

        // load the samples for the selected pack
        for (int i = 0; i < gridCoords.length; i++) {
            // Row i goes to marker i, and applyValue and updateMarker both read this shared index,
            // so it is set first. Example: i = 3 with row {2, 5} calls applyValue with 2, then
            // names marker 3 after value-list entry 5 and loads that file.
            DeckDDJ200Sampler2Layout.markerIndices[currentSlot] = i;
            applyValue(sampleData[i][0], this);
            int[] sample = sampleData[i];
            updateMarker(sample[0], sample[1]);
        }
    }

    /**
     * Labels the marker chosen by the slot's shared marker index with entry sampleIndex of the
     * value list, loads that sample for the slot, then has the lower sampler of this slot do the
     * same.
     */
    public final void updateMarker(int sourceIndex, int sampleIndex) {
        String sampleName = (String) valueList.getItemAt(sampleIndex); // the sample selected in the value pane
        int[] markerIndices = DeckDDJ200Sampler2Layout.markerIndices;
        int markerIndex = markerIndices[currentSlot];

        // A marker index of -1, which onClick stores for the title, skips the label and file load.
        // The same holds for an index past the last button, and the lower sampler skips too
        // because it reads the same shared index.
        if (markerIndex >= 0 && markerIndex < markerButtons.size()) {
            ((PerfMarkerButton) markerButtons.get(markerIndex)).setText(sampleName);
            PerfSamplerLayout.loadSampleFile(currentSlot, sourceIndex, sampleIndex, getContext(), valueList, sampleGrid, markerIndices[currentSlot]);
        }

        PadListener listener = samplerUpdateListener;
        if (listener != null) {
            int slotIndex = currentSlot;
            // The listener must be a PadCallback, or this cast throws.
            PerfDDJ200BottomLayout bottom = ((PadCallback) listener).owner.ddj200BottomLayout;
            // When the bottom panel does not exist yet, only this view changes.
            if (bottom != null) {
                DeckDDJ200Sampler2Layout bsv = bottom.samplerLayouts[slotIndex];
                bsv.updateMarker(sourceIndex, sampleIndex);
            }
        }
    }


    public DeckDDJ200Sampler1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds a deck's upper sampler pads (1 to 4) and its pack button, the sample popup (packs, then their samples) and
     * the pack window (choose, add, rename, delete).
     */
    public final void setPad(int pad) {
        Context ctx = getContext();
        // The deck index selects both the saved settings and this view's entries in the static
        // slot arrays. Every later step uses the fields built here, so the lookups and binding
        // calls come last.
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
        // The string is the input method service name; the manager is handed to the pack window.
        inputMethodManager = (InputMethodManager) ctx.getSystemService("input_method");
        titleView = findViewById(R.id.BT_FULLSCREEN);
        titleView.setOnClickListener(this);
        // The final 0 tags upper-panel wiring; the lower sampler passes 1 to the same helpers.
        PerfSamplerLayout.bindSamplerButtons(ctx, this, new PadLayoutHolder(this, t0_2.t(ctx, 12, 10), 0));
        // Two item listeners, tagged 0 and 1, are built for the two lists of the sample popup.
        PerfSamplerLayout.setupMainWindow(ctx, frontPopup, sourceList, valueList, new Sampler1ItemClickListener(0, this), new Sampler1ItemClickListener(1, this));
        PerfSamplerLayout.setupPackWindow(ctx, backPopup, sampleList, confirmDialog, secondDialog, inputMethodManager,
                new ViewGroupListener(this, 0), new ViewGroupRefListener(this, 0), new SamplerSlotUpdater(this, 0));
    }

    /**
     * Stores the value for the view's slot in the shared sampleValues and restores the popup panes
     * for it at the slot's current marker. It then repeats the restore on the lower sampler of the
     * same slot, whose applyValue writes the same shared entry again.
     */
    public static void applyValue(int sampleIndex, DeckDDJ200Sampler1Layout view) {
        int popupSlot = view.currentSlot;
        DeckDDJ200Sampler2Layout.sampleValues[popupSlot] = sampleIndex;
        PerfSamplerLayout.restorePackView(sampleIndex, view.sourceList, view.valueList, view.sampleGrid, DeckDDJ200Sampler2Layout.markerIndices[popupSlot]);

        PadListener listener = view.samplerUpdateListener;
        // Without an update listener the lower panel is left untouched.
        if (listener != null) {
            int padFullIdx = view.currentSlot;
            PerfDDJ200BottomLayout bottomLayout = ((PadCallback) listener).owner.ddj200BottomLayout;
            if (bottomLayout != null) {
                DeckDDJ200Sampler2Layout samplerView = bottomLayout.samplerLayouts[padFullIdx];
                samplerView.applyValue(sampleIndex);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int slot = currentSlot;
        // indexOf returns -1 for the title or any view not in markerButtons. That -1 is stored
        // too, so a later updateMarker skips the label.
        int markerIndex = markerButtons.indexOf(view);
        DeckDDJ200Sampler2Layout.markerIndices[slot] = markerIndex;      // Slot-aware marker index

        // Every view but the title is a pad, which opens the sample popup anchored to it.
        if (view.getId() != R.id.BT_FULLSCREEN) {
            PopupGridLayout.showPopupAnchored(frontPopup, view, screenRect, contentRect);
            return;
        }

        ViewAnimator popup = (ViewAnimator) backPopup.getContentView();

        // When the grid matches the saved pack, the pack window opens on its first page at once.
        // Otherwise the confirm dialog is shown, with runnable 0 and runnable 1 as its two
        // outcomes.
        if (PerfSamplerLayout.packMatches(sampleGrid, packModel.getPack())) {
            popup.setDisplayedChild(0);
            PopupGridLayout.showPopupAnchored(backPopup, view, screenRect, contentRect);
        } else {
            Context context = getContext();
            SamplerPanel confirm = confirmDialog;
            Sampler1FlipRunnable onConfirm = new Sampler1FlipRunnable(this, popup, view, 0);
            Sampler1FlipRunnable onCancel = new Sampler1FlipRunnable(this, popup, view, 1);
            PerfSamplerLayout.showConfirm(context, confirm, onConfirm, onCancel, false);
        }
    }

    // === Layout lifecycle ===
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutDone) return;
        layoutDone = true;

        Point displaySize = new Point();
        // Real size includes system bars, so popups are placed against the whole screen.
        getDisplay().getRealSize(displaySize);
        screenRect.set(0, 0, displaySize.x, displaySize.y);

        SamplerSettings model = packModel;
        Context ctx = getContext();
        ArrayList names = PerfSamplerLayout.packNames;
        ArrayList patterns = PerfSamplerLayout.packSamples;
        // Throws a NullPointerException if setPad has not run, before the static loader is
        // reached.
        model.getClass();
        // Fills the static packNames and packSamples lists that both sampler classes read.
        SamplerSettings.loadPacks(ctx, names, patterns);

        PerfMenuSelectAdapter sampleAdapter = (PerfMenuSelectAdapter) sampleList.getCurrentAdapter();

        // Adds only the names past those the adapter already holds, so reloading the shared lists
        // adds no duplicates. Example: 3 items and 5 names add names 3 and 4.
        for (int i = sampleAdapter.getCount(); i < PerfSamplerLayout.packNames.size(); i++) {
            String packName = (String) PerfSamplerLayout.packNames.get(i);
            sampleAdapter.add(packName);
        }

        int currentPackIndex = packModel.getPack();
        // Applies the saved pack here and, through applyValue and updateMarker, on the lower
        // sampler.
        loadSampler(currentPackIndex);
    }

    public void setOnSamplerChangedListener(TopLayoutHost listener) {
        samplerChangedListener = listener;
    }

    /**
     * PerfDDJ200TopLayout sets this for both decks. It must be a PadCallback, because updateMarker
     * and applyValue cast it.
     */
    public void setOnSamplerUpdateListener(PadListener listener) {
        samplerUpdateListener = listener;
    }
}
