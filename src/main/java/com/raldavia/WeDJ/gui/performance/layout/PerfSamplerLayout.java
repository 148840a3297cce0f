/*
 * Drives a sampler panel with eight pads: each pad is assigned a sample from one of several packs,
 * a toggle shows or hides the pad area, and a vertical bar sets the sampler volume in the native
 * engine. Per-slot choices live in slotAssignments as {pack, sample} pairs, while saved packs sit
 * in two static parallel lists shared by every instance and persisted through SamplerSettings. On
 * the first layout pass the saved packs are loaded and the stored pack is applied slot by slot
 * through selectPack, restorePackView and applySample. Before the pack window opens or the toggle
 * turns off, packMatches compares the current assignments with the saved pack, and a confirm alert
 * is shown if they differ. setChId must run before that first layout, because it is the only place
 * samplerStore is set.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import utils.DeferredToggleAction;

import drawable.TintDrawable;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import androidx.gridlayout.widget.GridLayout;

import app.ui.perf.PerfMenuSelectAdapter;
import app.ui.listener.PadLayoutHolder;
import app.ui.listener.SamplerSlotUpdater;
import app.ui.listener.ViewGroupListener;
import app.ui.listener.ViewGroupRefListener;
import app.performance.PerformancePanel;
import app.ui2.AdapterListPanel;
import app.ui2.AlertClickListener;
import app.ui2.AnimatedItemClickListener;
import app.ui2.AnimatorResetDismissListener;
import app.ui2.DismissingItemClickListener;
import app.ui2.EditDialogState;
import app.ui2.FocusHideKeyboardListener;
import app.ui2.GenericEventListener;
import app.ui2.PopupGridLayout;
import app.ui2.SamplerItemClickListener;
import app.ui2.SlideBackClickListener;
import app.ui2.TimestampRunnable;
import app.ui2.ToggleViewRunnable;
import app.ui2.TouchHideKeyboardListener;
import tasks.ButtonShowRunnable;
import app.theme.ThemeColors;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.common.VerticalSeekBar;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;
import com.raldavia.WeDJ.gui.deck.wego.DeckSamplerLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfEditableButton;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import listeners.ActionClickListener;
import listeners.ItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import popup.FlipState;

import panel.SamplerPanel;

import performance.PerformanceSettingsBase;
import performance.SamplerSettings;

import compat.ColorResolver;

public class PerfSamplerLayout extends PopupGridLayout
        implements View.OnClickListener, android.widget.SeekBar.OnSeekBarChangeListener,
                   android.view.View.OnTouchListener,
                   android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Names of the saved packs, shared by all instances; entry i pairs with packSamples entry i,
     * so both lists must be added to and removed from together.
     */
    public static final ArrayList packNames = new ArrayList<>();
    /**
     * Per-pack snapshots of slot assignments, each an int[][] shaped like slotAssignments and
     * indexed in step with packNames.
     */
    public static final ArrayList packSamples = new ArrayList<>();
    /**
     * One row per pad, eight in all, each holding {pack index, sample index}; loadSampleFile
     * writes it and packMatches compares it against a saved pack.
     */
    public final int[][] slotAssignments;
    public final ArrayList sampleButtons;
    /**
     * Time of the last ACTION_DOWN on each pad, indexed like slotAssignments.
     */
    public final long[] pressTimes;
    public GenericEventListener samplerChangedListener;
    public SamplerSettings samplerStore;
    public final Button packButton;
    public final TextView titleText;
    public final ViewGroup contentGroup;
    public final ToggleButton enableToggle;
    public final VerticalSeekBar volumeBar;
    public final FlipState packMenu;
    public final FlipState packWindow;
    public final AdapterListPanel slotList;
    public final AdapterListPanel packList;
    public final AdapterListPanel sampleList;
    public final SamplerPanel dialogPanel;
    /**
     * Pad that applySample writes to; onClick sets it from the tapped button, and selectPack steps
     * it through every slot.
     */
    public int selectedSlot;
    public int selectedPack;

    public PerfSamplerLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // The layout resource is chosen by DjState.isTempoZero, and the same flag picks the
        // backgrounds further down, so the two must stay in step.
        int layoutId = DjState.isTempoZero() ? 2131493037 : 2131493048;
        slotAssignments = new int[8][2];
        sampleButtons = new ArrayList<>();
        pressTimes = new long[slotAssignments.length];
        // Inflating with this as the root attaches the views, so the findViewById calls below find
        // them as children of this layout.
        View root = View.inflate(ctx, layoutId, this);
        packButton = root.findViewById(2131296415);
        titleText = root.findViewById(2131297089);
        contentGroup = root.findViewById(2131296679);
        enableToggle = root.findViewById(2131296387);
        volumeBar = root.findViewById(2131296846);
        packMenu = new FlipState(ctx);
        packWindow = new FlipState(ctx);
        slotList = new AdapterListPanel(ctx);
        packList = new AdapterListPanel(ctx);
        sampleList = new AdapterListPanel(ctx);
        dialogPanel = new SamplerPanel(ctx, 0);
        // Only the rename panel inside the pack window needs this, so it is not kept as a field.
        SamplerPanel editPanel = new SamplerPanel(ctx, 0);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");

        packButton.setAllCaps(false);
        packButton.setOnClickListener(this);

        int textSize = t0_2.t(ctx, 12, 10);
        // Collects the btnSampler views into sampleButtons and makes this layout their touch and
        // edit-click listener.
        bindSamplerButtons(ctx, this, new PadLayoutHolder(this, textSize, 3));
        int toggleBackground = DjState.isTempoZero() ? 2131230907 : 2131230909;
        enableToggle.setBackground(new TintDrawable(ColorResolver.getDrawable(this.getContext(), toggleBackground)));

        enableToggle.setOnCheckedChangeListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
        // The pack menu is a two-level list: pack titles in slotList, then the samples of the
        // chosen pack in packList; the two item listeners are told apart by their 0 and 1
        // arguments.
        setupMainWindow(ctx, packMenu, slotList, packList,
                new SamplerItemClickListener(0, this), new SamplerItemClickListener(1, this));
        // The pack window holds the saved-pack list plus the add and rename panels, all wired back
        // to this layout.
        setupPackWindow(ctx, packWindow, sampleList, dialogPanel, editPanel, imm,
                new ViewGroupListener(this, 3), new ViewGroupRefListener(this, 3), new SamplerSlotUpdater(this, 3));
    }

    /**
     * Replaces the target's items with the source's items, in the same order; mergeState uses it
     * to mirror another layout's pack list.
     */
    public static void copyItems(PerfMenuSelectAdapter source, PerfMenuSelectAdapter target) {
        target.clear();

        for (int idx = 0; idx < source.getCount(); ++idx) {
            target.add((String) source.getItem(idx));
        }
    }

    /** Renames the pack at {@code index}, or deletes it when {@code newName} is null. */
    public static void updatePackEntry(int channel, String newName, int index, SamplerSettings store, AdapterListPanel list) {
        // A null name means delete; any other value renames the entry in place at the same index.
        boolean deleting = newName == null;
        String oldName = (String) packNames.get(index);
        if (deleting) {
            packNames.remove(index);
            packSamples.remove(index);
            // Both lists are persisted right after the removal, so the stored data never holds a
            // name without its snapshot.
            SamplerSettings.savePacks(packNames, packSamples);
            PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) list.getCurrentAdapter();
            adapter.remove(oldName);
            // When the removed entry lies before the checked one, the check moves back one so it
            // stays on the same pack; for example, with pack 3 checked and pack 1 deleted, newPos
            // is 2, 1 <= 2, so pack 2 (the former 3) is checked and stored.
            int newPos = list.getCheckedItemPosition() - 1;
            if (index <= newPos) {
                list.checkItem(newPos);
                store.setPack(newPos);
                adapter.setSelectedPosition(channel, newPos);
            }
            return;
        }
        packNames.set(index, newName);
        SamplerSettings.savePacks(packNames, packSamples);
        PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) list.getCurrentAdapter();
        // The adapter is updated by remove followed by insert at the same index, so the renamed
        // entry keeps its position.
        adapter.remove(oldName);
        adapter.insert(newName, index);
    }

    /**
     * Points infoList at the sample adapter of pack packIdx and titles it with that pack's name,
     * which loadSampleFile later uses as the asset folder. The slot's sample is checked only when
     * the slot already belongs to this pack; otherwise the list's check state is left as it was.
     */
    public static void restorePackView(int packIdx, AdapterListPanel packList, AdapterListPanel infoList, int[][] slotAssignments, int slot) {
        infoList.setTitle((String) packList.getItemAt(packIdx));
        ArrayList views = infoList.adapters;
        // Out-of-range pack indices leave the current adapter in place instead of throwing.
        if (packIdx >= 0 && packIdx < views.size()) {
            infoList.listView.setAdapter((ListAdapter) views.get(packIdx));
        }
        int[] entry = slotAssignments[slot];
        if (entry[0] == packIdx) {
            infoList.checkItem(entry[1]);
        }
    }

    /**
     * Records the slot's new {pack, sample} pair, makes sure the sample's asset is copied into the
     * app's files directory, and then hands that file's path to the native engine for the given
     * channel and slot. The asset path is built from list's title (the pack folder) and item
     * sampleIdx, so list must already show the right pack.
     */
    public static void loadSampleFile(int channel, int packIdx, int sampleIdx, Context context, AdapterListPanel list, int[][] slotAssignments, int slot) {
        int[] entry = slotAssignments[slot];
        entry[0] = packIdx;
        entry[1] = sampleIdx;
        String path = "SamplerPack/" + list.getTitle() + "/" + (String) list.getItemAt(sampleIdx) + ".wav";
        // Slashes become underscores so the cached copy is a flat file name; for example
        // "SamplerPack/Pack/Kick.wav" is cached as "SamplerPack_Pack_Kick.wav".
        String cacheName = path.replace("/", "_");
        File cacheFile = new File(context.getFilesDir().toString(), cacheName);
        boolean available = true;
        // A file left by an earlier copy is reused without reading the asset again.
        if (!cacheFile.exists()) {
            // Copy the bundled asset into app storage; it is only usable if something was written
            available = false;
            try (InputStream in = context.getResources().getAssets().open(path);
                 FileOutputStream out = context.openFileOutput(cacheName, Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = in.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                    available = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                available = false;
                cacheFile.delete();
            }
        }

        // Copy errors are printed and the partial copy is removed, so the engine is not told about
        // the file.
        if (available) {
            DJSystemFunctionIO.loadSamplerFile(channel, slot, cacheFile.getPath());
        }
    }

    /**
     * Saves the current slot assignments as a new pack named name and returns its position in the
     * list adapter. A deep copy is stored row by row, so later edits to slots do not change the
     * saved pack.
     */
    public static int addPack(String name, int[][] slots, SamplerSettings store, AdapterListPanel list) {
        int[][] snapshot = new int[slots.length][];

        for (int row = 0; row < slots.length; ++row) {
            snapshot[row] = new int[slots[row].length];
            System.arraycopy(slots[row], 0, snapshot[row], 0, slots[row].length);
        }

        packNames.add(name);
        packSamples.add(snapshot);
        SamplerSettings.savePacks(packNames, packSamples);
        PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) list.getCurrentAdapter();
        adapter.add(name);
        // The new name was appended last, so the returned position is count - 1, for example 4
        // when the adapter held four entries before.
        return adapter.getCount() - 1;
    }

    /**
     * Persists the shared pack lists; the settings argument is not read.
     */
    public static void setPackData(SamplerSettings settings) {
        SamplerSettings.savePacks(packNames, packSamples);
    }

    /**
     * Shows the sample's name on the selected pad and loads the file into that pad's slot. The
     * sample name is read from packList, which must already show pack packIdx (as restorePackView
     * arranges), because loadSampleFile takes the folder from that list's title.
     */
    public static void applySample(PerfSamplerLayout layout, int packIdx, int sampleIdx, boolean suppressLoad) {
        String sampleName = (String) layout.packList.getItemAt(sampleIdx);
        ((PerfEditableButton) layout.sampleButtons.get(layout.selectedSlot)).setText(sampleName);
        loadSampleFile(layout.channelId, packIdx, sampleIdx, layout.getContext(), layout.packList, layout.slotAssignments, layout.selectedSlot);
        if (!suppressLoad) {
            layout.getContext();
            layout.samplerStore.getPack();
        }
    }

    public static void hideKeyboard(View anchor, InputMethodManager imm, PopupWindow popup) {
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 2);
        View contentView = popup.getContentView();
        if (contentView == null) {
            return;
        }
        contentView.setSystemUiVisibility(5894);
    }

    /**
     * True when every {pack, sample} pair in current equals the saved pack's pair at the same
     * slot. An index past the end of packSamples falls back to pack 0, so the lookup itself never
     * goes out of range.
     */
    public static boolean packMatches(int[][] current, int packIndex) {
        int[][] saved = (int[][]) packSamples.get(packSamples.size() > packIndex ? packIndex : 0);
        for (int slot = 0; slot < current.length; slot++) {
            for (int param = 0; param < current[slot].length; param++) {
                if (saved[slot][param] != current[slot][param]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the three-page pack window: page 0 lists saved packs, page 1 adds a pack and page 2
     * renames one. The listeners passed in route clicks back to the owning layout, and dismissing
     * the window takes the animator back to a starting page.
     */
    public static void setupPackWindow(Context context, PopupWindow popup, AdapterListPanel sideList, SamplerPanel mainPanel,
                                SamplerPanel editPanel, InputMethodManager imm,
                                ViewGroupListener pasteListener, ViewGroupRefListener copyListener, SamplerSlotUpdater paramChanger) {
        ViewAnimator anim = new ViewAnimator(context);
        sideList.setOnItemClickListener(new ItemClickListener(pasteListener, popup));
        sideList.attachPopup(DjState.isTempoOne(), popup);
        mainPanel.setCancelVisible(false);

        // The order of addView sets the page numbers that setDisplayedChild and the listeners use:
        // list 0, add panel 1, edit panel 2.
        anim.addView(sideList);
        anim.addView(mainPanel);
        anim.addView(editPanel);

        popup.setContentView(anim);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.setOnDismissListener(new AnimatorResetDismissListener(anim, 2));

        // The same string array gives the built-in pack titles here and in setupMainWindow, so
        // built-in positions match between both windows.
        String[] sideItems = context.getResources().getStringArray(2130903051);

        sideList.setTitle("SAMPLER PACK");
        PerfMenuSelectAdapter adapter = new PerfMenuSelectAdapter(context, android.R.layout.simple_list_item_single_choice, sideItems);
        adapter.contentParams = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, -2);
        adapter.infoParams = infoParams;
        // Rules 21 and 15 are RelativeLayout.ALIGN_PARENT_END and CENTER_VERTICAL, which pin the
        // info view to the end edge and centre it vertically.
        infoParams.addRule(21, -1);
        infoParams.addRule(15, -1);
        adapter.infoPadding = t0_2.s(context, 20);
        // Receives the count of built-in entries; packs added by addPack are appended at or after
        // this position.
        adapter.hideFromPosition = sideItems.length;
        sideList.addAdapter(adapter);
        // mainPanel: add pack
        Resources res = context.getResources();
        int layoutId = DjState.isTempoZero() ? 2131493039 : 2131493050;
        String titleAddPack = res.getString(2131755370);
        String errorEmptyName = res.getString(2131755240);
        View content = View.inflate(context, layoutId, null);
        EditText nameField = (EditText) content.findViewById(2131296565);
        Button cancel = (Button) content.findViewById(2131296380);
        Button confirm = (Button) content.findViewById(2131296385);
        Button addPackButton = new Button(context);
        nameField.setOnFocusChangeListener(new FocusHideKeyboardListener(imm, popup, 0));

        // The FALSE tag is set before the listener is attached, so the listener can read it from
        // the button it is given.
        cancel.setTag(Boolean.FALSE);
        cancel.setOnClickListener(new ActionClickListener(popup, anim, context, cancel));
        confirm.setOnClickListener(new ActionClickListener(copyListener, nameField, anim, context, 2));
        addPackButton.setText(res.getString(2131755371));
        addPackButton.setTextAppearance(DjState.isTempoZero() ? 2131820908 : 2131820895);
        int btnBg = DjState.isTempoZero() ? 2131231168 : 2131231187;
        addPackButton.setPadding(0, 0, 0, 0);
        addPackButton.setBackgroundResource(btnBg);
        addPackButton.setOnClickListener(new ActionClickListener(nameField, errorEmptyName, anim, context, 3));
        // Full width with a height chosen by t0_2.t from two values; the margins below are
        // computed by t0_2.s.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, t0_2.t(context, 60, 32));
        int margin = t0_2.s(context, 10);
        buttonParams.setMargins(margin, margin, margin, margin);
        // 80 is Gravity.BOTTOM, placing the add button at the bottom of the list panel.
        buttonParams.gravity = 80;
        sideList.addView(addPackButton, buttonParams);
        mainPanel.setTitle(titleAddPack);
        mainPanel.setOnTouchListener(new TouchHideKeyboardListener(imm, popup, 0));
        mainPanel.addView(content, new LinearLayout.LayoutParams(-1, -1));
        // editPanel: rename pack
        View editContent = View.inflate(context, DjState.isTempoZero() ? 2131493038 : 2131493049, null);
        EditText editField = (EditText) editContent.findViewById(2131296565);
        Button dismissButton = (Button) editContent.findViewById(2131296384);
        PerfMenuSelectAdapter sideAdapter = (PerfMenuSelectAdapter) sideList.getCurrentAdapter();
        editField.setOnFocusChangeListener(new FocusHideKeyboardListener(imm, popup, 1));
        // Gives the list adapter the rename field, panel and animator, so an entry in the list can
        // open the rename page.
        sideAdapter.popupViews = new EditDialogState(editField, editPanel, anim, context);
        dismissButton.setOnClickListener(new AlertClickListener(paramChanger, editField, popup));
        editPanel.setSlideListener(true, new ActionClickListener(paramChanger, editField, anim, context, 4));
        editPanel.setOnTouchListener(new TouchHideKeyboardListener(imm, popup, 1));
        editPanel.addView(editContent, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Builds the two-page pack menu: tapping a pack title slides to its sample list, and picking a
     * sample goes to selListener and then dismisses the popup. Dismissing resets the animator, and
     * a slide-back on the sample list returns to the titles.
     */
    public static void setupMainWindow(Context context, PopupWindow popup, AdapterListPanel listPanel, AdapterListPanel contentPanel,
                                        AdapterView.OnItemClickListener listener, AdapterView.OnItemClickListener selListener) {

        ViewAnimator anim = new ViewAnimator(context);
        listPanel.setOnItemClickListener(new AnimatedItemClickListener(anim, listener, context, 1));
        contentPanel.setOnItemClickListener(new DismissingItemClickListener(selListener, popup, 1));
        // With tempo zero the title list hides its cancel control; otherwise the list is tied to
        // the popup through attachPopup.
        if (DjState.isTempoZero()) {
            listPanel.setCancelVisible(false);
        } else {
            listPanel.attachPopup(true, popup);
        }
        contentPanel.setSlideListener(true, new SlideBackClickListener(anim, context, 1));
        anim.addView(listPanel);
        anim.addView(contentPanel);
        popup.setContentView(anim);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new AnimatorResetDismissListener(anim, 1));
        // Pack titles followed by the sample list of each pack
        Resources res = context.getResources();
        String[] sideItems = res.getStringArray(2130903051);
        String[] firstPackSamples = res.getStringArray(2130903049);
        String[] secondPackSamples = res.getStringArray(2130903048);
        String[] thirdPackSamples = res.getStringArray(2130903050);
        String[] fourthPackSamples = res.getStringArray(2130903052);
        listPanel.setTitle("SAMPLER PACK");
        listPanel.addLayoutAdapter(2131493067, sideItems);
        // One adapter per built-in pack, added in the same order as the titles, so the adapter at
        // index i holds the samples of pack i; restorePackView relies on this.
        contentPanel.addLayoutAdapter(android.R.layout.simple_list_item_single_choice, firstPackSamples);
        contentPanel.addLayoutAdapter(android.R.layout.simple_list_item_single_choice, secondPackSamples);
        contentPanel.addLayoutAdapter(android.R.layout.simple_list_item_single_choice, thirdPackSamples);
        contentPanel.addLayoutAdapter(android.R.layout.simple_list_item_single_choice, fourthPackSamples);
    }

    /**
     * Finds the views btnSampler1 to btnSampler8 by resource name and sets them up for the owner
     * type chosen by holder.mode; holder.index is used as the text size in pixels. Names missing
     * from the inflated layout are skipped, so a layout may define fewer pads.
     */
    public static void bindSamplerButtons(Context context, ViewGroup parent, PadLayoutHolder holder) {
        Resources res = context.getResources();
        for (int i = 0; i < 8; i++) {
            View buttonView = parent.findViewById(res.getIdentifier(
                    "btnSampler" + (i + 1), "id", context.getPackageName()));

            if (buttonView == null) {
                continue;
            }

            switch (holder.mode) {
                case 0: {
                    PerfMarkerButton defButton = (PerfMarkerButton) buttonView;
                    defButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.index);
                    defButton.setChecked(true);
                    defButton.setMarkerColor(ThemeColors.blackDark);
                    DeckDDJ200Sampler1Layout sampler1 = (DeckDDJ200Sampler1Layout) holder.group;
                    // Backgrounds cycle through four entries by i % 4, so pads 1 and 5 share a
                    // background.
                    defButton.setBackground(new TintDrawable(
                            ColorResolver.getDrawable(sampler1.getContext(),
                                    DeckDDJ200Sampler1Layout.ICON_IDS[i % 4])));
                    defButton.setOnClickListener(sampler1);
                    sampler1.markerButtons.add(defButton);
                    break;
                }
                case 1: {
                    PerfMarkerButton ddj1Button = (PerfMarkerButton) buttonView;
                    ddj1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.index);
                    ddj1Button.setChecked(true);
                    ddj1Button.setMarkerColor(ThemeColors.blackDark);
                    DeckDDJ200Sampler2Layout ddj1Layout = (DeckDDJ200Sampler2Layout) holder.group;
                    ddj1Button.setBackground(new TintDrawable(
                            ColorResolver.getDrawable(ddj1Layout.getContext(),
                                    DeckDDJ200Sampler2Layout.ICON_IDS[i % 4])));
                    ddj1Button.setOnClickListener(ddj1Layout);
                    ddj1Layout.markerButtons.add(ddj1Button);
                    break;
                }
                case 2: {
                    PerfMarkerButton padButton = (PerfMarkerButton) buttonView;
                    padButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.index);
                    padButton.setChecked(true);
                    padButton.setMarkerColor(ThemeColors.blackDark);
                    DeckSamplerLayout padLayout = (DeckSamplerLayout) holder.group;
                    padButton.setBackground(new TintDrawable(
                            ColorResolver.getDrawable(padLayout.getContext(),
                                    DeckSamplerLayout.samplerColors[i % 4])));
                    padButton.setOnClickListener(padLayout);
                    padLayout.samplerButtons.add(padButton);
                    break;
                }
                // Any mode other than 0, 1 or 2 treats the parent as a PerfSamplerLayout with
                // editable pads, which route touches and edit clicks back to that layout.
                default: {
                    PerfSamplerLayout parentView = (PerfSamplerLayout) holder.group;
                    PerfEditableButton btn = (PerfEditableButton) buttonView;
                    float size = holder.index;
                    btn.markerButton.setTextSize(0, size);
                    btn.setBackgound(DjState.isTempoZero() ? 2131231192 : 2131231190);
                    btn.setOnTouchListener(parentView);
                    btn.setOnEditClickListener(parentView);
                    parentView.sampleButtons.add(btn);
                    break;
                }
            }
        }
    }

    /**
     * Shows the native alert; runnable1 is wrapped together with the panel, context and medium
     * flag, and runnable2 is passed through unchanged.
     */
    public static void showConfirm(Context context, SamplerPanel samplerPanel, Runnable runnable1, Runnable runnable2, boolean medium) {
        AlertIO.show(1022, new TimestampRunnable(samplerPanel, context, medium, runnable1), runnable2);
    }

    /**
     * Makes pack index current: it updates the title and pack button, stores the index, and
     * reapplies the pack's saved sample for every slot. Indices outside the pack list are ignored,
     * so nothing changes. initializing is passed on to applySample as suppressLoad.
     */
    public final void selectPack(int index, boolean initializing) {
        AdapterListPanel lp = sampleList;
        if (lp.isValidPosition(index)) {
            titleText.setText((String) lp.getItemAt(index));
            int[][] samples = (int[][]) packSamples.get(index);
            int channel = channelId;
            SamplerSettings store = samplerStore;
            String label = (String) lp.getItemAt(index);
            packButton.setText(label);
            lp.checkItem(index);
            store.setPack(index);
            ((PerfMenuSelectAdapter) lp.getCurrentAdapter()).setSelectedPosition(channel, index);

            for (int i = 0; i < slotAssignments.length; i++) {
                selectedSlot = i;
                // selectedSlot and selectedPack are left pointing at the last slot when the loop
                // ends.
                selectedPack = samples[i][0];
                // Must come before applySample: it shows the slot's pack in packList, which
                // applySample reads for the sample name and asset folder.
                PerfSamplerLayout.restorePackView(selectedPack, slotList, packList, slotAssignments, i);
                int[] entry = samples[i];
                applySample(this, entry[0], entry[1], initializing);
            }
        }
    }

    @Override
    public final void reset() {
        enableToggle.setChecked(false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewAnimator windowContent = (ViewAnimator) packWindow.getContentView();
        View group = contentGroup;
        if (!isChecked) {
            int pack = samplerStore.getPack();
            if (!PerfSamplerLayout.packMatches(slotAssignments, pack)) {
                // Unsaved changes: keep the toggle on and ask before switching off
                if (group.getVisibility() == View.VISIBLE) {
                    // toggle() fires this listener again with isChecked true, which keeps the pads
                    // checked and visible while the alert is open.
                    buttonView.toggle();
                    Context context = getContext();
                    ButtonShowRunnable onConfirm = new ButtonShowRunnable(this, windowContent, buttonView, 10);
                    DeferredToggleAction onCancel = new DeferredToggleAction(this, buttonView, 23, false);
                    showConfirm(context, dialogPanel, onConfirm, onCancel, true);
                }
                // With unsaved changes and the pad area already hidden, the method stops here and
                // leaves the pads untouched.
                return;
            }
        }

        for (int i = 0; i < sampleButtons.size(); i++) {
            ((PerfEditableButton) sampleButtons.get(i)).setChecked(isChecked);
        }

        group.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onClick(View view) {
        selectedSlot = sampleButtons.indexOf(view);
        int id = view.getId();
        int[][] slots = slotAssignments;
        if (id != 2131296415) {
            int pack = slots[selectedSlot][0];
            slotList.checkItem(pack);
            showPopup(packMenu, view);
            return;
        }
        FlipState window = packWindow;
        ViewAnimator windowContent = (ViewAnimator) window.getContentView();
        if (PerfSamplerLayout.packMatches(slots, samplerStore.getPack())) {
            windowContent.setDisplayedChild(0);
            showPopup(window, view);
            return;
        }
        Context context = getContext();
        ToggleViewRunnable onConfirm = new ToggleViewRunnable(this, windowContent, view, 0);
        ToggleViewRunnable onCancel = new ToggleViewRunnable(this, windowContent, view, 1);
        showConfirm(context, dialogPanel, onConfirm, onCancel, false);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // dirty is set on the first pass, so the pack load, pack selection and volume push below
        // run once per instance.
        if (dirty) {
            return;
        }
        dirty = true;
        SamplerSettings.loadPacks(getContext(), packNames, packSamples);
        PerfMenuSelectAdapter adapter = (PerfMenuSelectAdapter) sampleList.getCurrentAdapter();

        // Adds only the saved packs beyond those the adapter already lists; with 4 built-in
        // entries and 6 saved names, indices 4 and 5 are added.
        for (int i = adapter.getCount(); i < packNames.size(); i++) {
            adapter.add((String) packNames.get(i));
        }

        // Passing true applies the stored pack during startup; samplerStore must already be set by
        // setChId at this point.
        selectPack(samplerStore.getPack(), true);

        int val = samplerStore.getVolume();
        volumeBar.setProgress(val);
        // The engine takes a position from -1 to 1: progress / (max / 2) - 1, so with a max of 100
        // a value of 25 becomes -0.5 and 50 becomes 0.
        DJSystemFunctionIO.setSamplerVolumePos(val / (volumeBar.getMax() / 2.0F) - 1.0F);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the engine and the listener; setProgress calls from code
        // (setVolume, mergeState, onLayout) report fromUser as false.
        if (fromUser) {
            DJSystemFunctionIO.setSamplerVolumePos(progress / (seekBar.getMax() / 2.0F) - 1.0F);
            GenericEventListener listener = samplerChangedListener;
            if (listener != null) {
                int channel = channelId;
                ((PerformancePanel) listener).setLayoutVolume(channel, progress);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PerfEditableButton button = (PerfEditableButton) view;
        int buttonIndex = sampleButtons.indexOf(button);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setSelected(true);
            pressTimes[buttonIndex] = System.currentTimeMillis();
            DJSystemFunctionIO.samplerButtonDown(channelId, buttonIndex);
        }
        return false;
    }

    @Override
    public final void onVisibilityChanged(View anchor, int i) {
        super.onVisibilityChanged(anchor, i);

        // Runs only with tempo one and when the view becomes VISIBLE (0). With display one, pads 4
        // and up stay visible, weights are 1 and pads 2 and 3 get specs idx + 1 and 2. Otherwise
        // pads 4 and up are GONE, weights are 2 and pads 2 and 3 get specs idx - 1 (1 and 2) and
        // 3, matching the first spec of pads 0 and 1.
        if (DjState.isTempoOne() && i == 0) {
            boolean isDisplayOne = DjState.isDisplayOne();
            int weight = isDisplayOne ? 1 : 2;
            int hidden = isDisplayOne ? 0 : GONE;

            for (int idx = 0, count = sampleButtons.size(); idx < count; idx++) {

                if (idx < 4) {
                    Q.k_2 params = (Q.k_2) ((PerfEditableButton) sampleButtons.get(idx)).getLayoutParams();
                    Q.b_2 alignment = GridLayout.r;
                    if (idx < 2) {
                        params.b = GridLayout.n(idx + 1, 1, alignment, weight);
                    } else if (isDisplayOne) {
                        params.b = GridLayout.n(idx + 1, 1, alignment, weight);
                        params.a = GridLayout.n(2, 1, alignment, 1f);
                    } else {
                        params.b = GridLayout.n(idx - 1, 1, alignment, weight);
                        params.a = GridLayout.n(3, 1, alignment, 1f);
                    }
                } else {
                    ((PerfEditableButton) sampleButtons.get(idx)).setVisibility(hidden);
                }
            }
        }
    }

    @Override
    public final void onSelect(int position) {
        // The volume bar can be used only while position 0 is selected.
        boolean focused = position == 0;
        volumeBar.setEnabled(focused);
    }

    @Override
    public final void mergeState(PopupGridLayout pressTimes) {
        super.mergeState(pressTimes);
        if (!pressTimes.dirty) {
            return;
        }
        PerfSamplerLayout other = (PerfSamplerLayout) pressTimes;
        for (int j = 0; j < slotAssignments.length; j++) {
            // The pair values are copied into this layout's own rows, so later edits on either
            // layout do not affect the other.
            System.arraycopy(other.slotAssignments[j], 0, slotAssignments[j], 0, slotAssignments[j].length);
            ((PerfEditableButton) sampleButtons.get(j)).setText(((PerfEditableButton) other.sampleButtons.get(j)).getText());
        }
        CharSequence packText = other.packButton.getText();
        packButton.setText(packText);
        CharSequence title = other.titleText.getText();
        titleText.setText(title);
        boolean checked = other.enableToggle.isChecked();
        // Copying the toggle fires onCheckedChanged, which may show or hide the pad area or raise
        // the confirm alert.
        enableToggle.setChecked(checked);
        int progress = other.volumeBar.getProgress();
        volumeBar.setProgress(progress);
        PerfSamplerLayout.copyItems((PerfMenuSelectAdapter) other.sampleList.getCurrentAdapter(), (PerfMenuSelectAdapter) sampleList.getCurrentAdapter());
        int checkedPosition = other.sampleList.getCheckedItemPosition();
        sampleList.checkItem(checkedPosition);
    }

    @Override
    public void setChId(int channel) {
        super.setChId(channel);
        samplerStore = SamplerSettings.forIndex(channel);
    }

    public void setOnSamplerChangedListener(GenericEventListener listener) {
        samplerChangedListener = listener;
    }

    /**
     * Sets the bar and saves the value under the store's volume key. Because setProgress reports
     * fromUser as false, the engine volume is not changed here.
     */
    public void setVolume(int progress) {
        volumeBar.setProgress(progress);
        SamplerSettings store = samplerStore;
        PerformanceSettingsBase.editor.putInt((String) store.volumePref.key, progress).apply();
    }
}
