/*
 * Builds and shows a settings popup made of three panels on one root ViewAnimator: a menu list
 * (child 0), a detail panel whose own ViewAnimator holds one settings page per menu entry (child
 * 1), and a content panel with a choice switcher and a license-notice page (child 2). create()
 * does all construction, restores saved preferences into each page's controls, and then trims the
 * menu from DjState's lock and mode flags. setGeneralItemVisible and updateModeItems insert or
 * remove the same entry at the same position in both the menu adapter and the page animator, so
 * that menu position i and page child i stay aligned. show() and dismiss() tie the volume
 * broadcast registration to the time the popup is shown, and selectMenuItem maps a caller's index
 * onto the current, possibly shortened, menu.
 */
package app.settings;

import app.settings.ui.AudioSettingsView;
import app.settings.ui.BluetoothDeviceListView;
import app.settings.ui.ChoiceSwitcher;
import app.settings.ui.ControllerSettingsView;
import app.settings.ui.DeviceClickListener;
import app.settings.ui.GeneralSettingsView;
import app.settings.ui.InformationMenu;
import app.settings.ui.LabelLayout;
import app.settings.ui.PopupMenuView;
import app.settings.ui.SettingsPanel;

import app.ui2.AnimatedItemClickListener;
import app.ui2.PopupGridLayout;

import prefs.PreferenceStore;

import app.ui2.SlideBackClickListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;

import receivers.VolumeChangeReceiver;

import androidx.appcompat.view.ContextThemeWrapper;

import popup.FlipState;

import panel.SamplerPanel;

import compat.ColorHelper;
import compat.ColorResolver;

import settings.ControllerSettings;
import settings.GeneralSettings;
import settings.SettingsController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * create() fills every field that show(), dismiss() and the menu methods read; the constructor
 * itself only passes the context on to FlipState.
 */
public final class SettingsPopup extends FlipState {
    /**
     * Used only as the view handed to showAtLocation in show(); create() never adds it to any
     * layout.
     */
    public View anchorView;
    /**
     * Child 0 of the root animator; selectMenuItem reads the menu ListView as this panel's child
     * 1.
     */
    public SamplerPanel menuPanel;
    /**
     * Child 1 of the root animator; its child 1 is the page animator whose children must line up
     * with the menu adapter's positions.
     */
    public SamplerPanel detailPanel;
    /**
     * Child 2 of the root animator, holding the choice switcher and the license page.
     */
    public SamplerPanel contentPanel;
    /**
     * Real display size read once in create(); every later show() sizes the popup from this stored
     * value.
     */
    public Point screenSize;
    /**
     * Its positions must match the page animator's children one to one, because entries and pages
     * are always inserted and removed together.
     */
    public ArrayAdapter menuAdapter;
    public PopupMenuView generalPage;
    public ControllerSettingsView devicePage;
    public BluetoothDeviceListView listPage;
    /**
     * These three hold the entry texts taken from positions 0, 3 and 5 before anything is removed,
     * so they can later be found, compared or reinserted by value.
     */
    public String generalItem;
    public String autoCueItem;
    public String modeItem;
    /**
     * The receiver and filter are built in create() but registered only in show() and unregistered
     * in dismiss().
     */
    private VolumeChangeReceiver volumeChangeReceiver;
    private IntentFilter volumeFilter;
    private AudioSettingsView audioSettingsView;
    /**
     * Prevents a second registration on repeated show() calls and an unregister when nothing is
     * registered.
     */
    private boolean volumeReceiverRegistered;

    public SettingsPopup(Context context) {
        super(context);
    }

    /**
     * Builds the popup in a fixed order: the root animator's three panels, then seven detail pages
     * (general, audio, general settings, device list, view settings, controller, information). The
     * menu is then trimmed to the current DjState.
     */
    public static SettingsPopup create(WeDJActivity weDJActivity) {
        // Every view below is built on this wrapper so that it takes the wrapper's theme; its base
        // context is the activity, which show() and dismiss() use for the receiver.
        final ContextThemeWrapper host = new ContextThemeWrapper(weDJActivity, 2131820835);
        final SettingsPopup settingsPopup = new SettingsPopup(host);
        settingsPopup.anchorView = new View(host);
        settingsPopup.menuPanel = new SamplerPanel(host, 0);
        settingsPopup.detailPanel = new SamplerPanel(host, 0);
        settingsPopup.contentPanel = new SamplerPanel(host, 0);
        // Filled right after with the display's real size; it is not read again when the display
        // changes.
        settingsPopup.screenSize = new Point();
        final ViewAnimator viewAnimator = new ViewAnimator(host);
        ((WindowManager) host.getSystemService("window")).getDefaultDisplay().getRealSize(settingsPopup.screenSize);
        final ListView listView = new ListView(host);
        // 1 is ListView.CHOICE_MODE_SINGLE, so at most one menu entry is checked at a time.
        listView.setChoiceMode(1);
        final String[] stringArray = host.getResources().getStringArray(2130903067);
        int n;
        // Each layout here and below comes in two variants, chosen by DjState.isTempoZero().
        if (DjState.isTempoZero()) {
            n = 2131493197;
        }
        else {
            n = 2131493196;
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
        // ArrayAdapter.remove and insert on it would throw UnsupportedOperationException.
        settingsPopup.menuAdapter = new ArrayAdapter(host, n, new ArrayList(Arrays.asList(stringArray)));
        // Read before setGeneralItemVisible or updateModeItems can remove entries, since positions
        // shift after a removal.
        settingsPopup.generalItem = (String) settingsPopup.menuAdapter.getItem(0);
        settingsPopup.autoCueItem = (String) settingsPopup.menuAdapter.getItem(3);
        settingsPopup.modeItem = (String) settingsPopup.menuAdapter.getItem(5);
        listView.setAdapter(settingsPopup.menuAdapter);
        listView.setDivider(ColorResolver.getDrawable(host, 2131230902));
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Menu clicks get the root animator so the listener can move from the menu panel to the
        // detail panel.
        listView.setOnItemClickListener(new AnimatedItemClickListener(settingsPopup, viewAnimator, host));
        // MATCH_PARENT width with zero height and weight 1, so the list takes all height left
        // after the version line added below.
        settingsPopup.menuPanel.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // The same value serves as both top and bottom padding of the version line.
        final int dp = t0_2.s(host, 20);
        final TextView textView = new TextView(host);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp, 0, dp);
        // The label is a string resource followed by a fixed version suffix built from literals.
        textView.setText(host.getResources().getString(2131755368) + " 1.1.3" + "." + 2);
        textView.setTextColor(ColorHelper.getColor(host, android.R.color.darker_gray));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is applied as raw pixels.
        textView.setTextSize(0, t0_2.s(host, 14));
        settingsPopup.menuPanel.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        settingsPopup.menuPanel.setTitle(host.getResources().getString(2131755367));
        // Added first, so the menu panel is what the popup shows when it opens.
        viewAnimator.addView(settingsPopup.menuPanel);
        final ViewAnimator viewAnimator2 = new ViewAnimator(host);
        // First page of the detail animator, index 0, matching the general menu entry at position
        // 0.
        final PopupMenuView generalPage = new PopupMenuView(host, null);
        int n2;
        if (DjState.isTempoZero()) {
            n2 = 2131493074;
        }
        else {
            n2 = 2131493059;
        }
        View.inflate(host, n2, generalPage);
        generalPage.titleView = (TextView) generalPage.findViewById(2131297107);
        // The title's original colour is stored here so updateModeItems can restore it after
        // greying the title out.
        generalPage.count = generalPage.titleView.getCurrentTextColor();
        generalPage.titleView.setOnClickListener(generalPage);
        settingsPopup.generalPage = generalPage;
        viewAnimator2.addView(settingsPopup.generalPage);
        // Audio page, index 1 in the detail animator.
        final AudioSettingsView audioSettingsView = new AudioSettingsView(host, null);
        int n3;
        if (DjState.isTempoZero()) {
            n3 = 2131493069;
        }
        else {
            n3 = 2131493054;
        }
        View.inflate(host, n3, audioSettingsView);
        audioSettingsView.primaryLabel = (TextView) audioSettingsView.findViewById(2131297083);
        audioSettingsView.splitRow = (ViewGroup) audioSettingsView.findViewById(2131296677);
        audioSettingsView.masterSeek = (SeekBar) audioSettingsView.findViewById(2131296842);
        audioSettingsView.splitSwitch = (Switch) audioSettingsView.findViewById(2131296937);
        audioSettingsView.cueRow = (ViewGroup) audioSettingsView.findViewById(2131296672);
        audioSettingsView.cueSeek = (SeekBar) audioSettingsView.findViewById(2131296838);
        audioSettingsView.routingRow = (ViewGroup) audioSettingsView.findViewById(2131296671);
        audioSettingsView.cueMixSeek = (SeekBar) audioSettingsView.findViewById(2131296837);
        audioSettingsView.secondaryLabel = (TextView) audioSettingsView.findViewById(2131297096);
        final ViewGroup outputRow = (ViewGroup) audioSettingsView.findViewById(2131296688);
        audioSettingsView.outputRow = outputRow;
        final Spinner leftRouting = (Spinner) audioSettingsView.findViewById(2131296912);
        audioSettingsView.leftRouting = leftRouting;
        final ViewGroup mixerRow = (ViewGroup) audioSettingsView.findViewById(2131296689);
        audioSettingsView.mixerRow = mixerRow;
        final Spinner rightRouting = (Spinner) audioSettingsView.findViewById(2131296913);
        audioSettingsView.rightRouting = rightRouting;
        (audioSettingsView.spinnersByView = new LinkedHashMap<>()).put(outputRow, leftRouting);
        audioSettingsView.spinnersByView.put(mixerRow, rightRouting);
        // The LinkedHashMap keeps insertion order, so values().toArray() lists leftRouting then
        // rightRouting; array[0] feeds leftRouting and array[1] feeds rightRouting.
        final int[] array = {2130903053, 2130903054};
        final Object[] array2 = audioSettingsView.spinnersByView.values().toArray();
        int n4;
        if (DjState.isTempoZero()) {
            n4 = 2131493197;
        }
        else {
            n4 = 2131493196;
        }
        int n5;
        for (int i = 0; i < 2; i = n5) {
            // Each spinner gets its own adapter, using the selected-item layout chosen above and a
            // shared drop-down layout.
            final ArrayAdapter spinnerAdapter = new ArrayAdapter(host, n4, audioSettingsView.getResources().getStringArray(array[i]));
            spinnerAdapter.setDropDownViewResource(2131493186);
            ((Spinner) array2[i]).setAdapter(spinnerAdapter);
            n5 = i + 1;
        }
        // Current volumes are loaded before the listeners are attached, so filling the controls
        // does not reach the listener callbacks.
        audioSettingsView.refreshVolumes();
        audioSettingsView.masterSeek.setOnSeekBarChangeListener(audioSettingsView);
        audioSettingsView.splitSwitch.setOnCheckedChangeListener(audioSettingsView);
        audioSettingsView.cueSeek.setOnSeekBarChangeListener(audioSettingsView);
        audioSettingsView.cueMixSeek.setOnSeekBarChangeListener(audioSettingsView);
        outputRow.setOnClickListener(audioSettingsView);
        leftRouting.setOnItemSelectedListener(audioSettingsView);
        mixerRow.setOnClickListener(audioSettingsView);
        rightRouting.setOnItemSelectedListener(audioSettingsView);
        boolean splitOutput;
        // Split output is on only when DjState.layout is 0. The field is read under the class
        // lock.
        synchronized (DjState.class) {
            if (DjState.layout == 0) {
                splitOutput = true;
            }
            else {
                splitOutput = false;
            }
        }
        audioSettingsView.setSplitOutput(splitOutput);
        // Only built here; show() registers it for volume-change broadcasts and dismiss()
        // unregisters it.
        final VolumeChangeReceiver volumeChangeReceiver = new VolumeChangeReceiver(2, audioSettingsView);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        settingsPopup.volumeChangeReceiver = volumeChangeReceiver;
        settingsPopup.volumeFilter = intentFilter;
        settingsPopup.audioSettingsView = audioSettingsView;
        viewAnimator2.addView(audioSettingsView);
        // General settings page, index 2 in the detail animator; updateModeItems later finds it at
        // that index, minus one when the general page is removed.
        final GeneralSettingsView generalSettingsView = new GeneralSettingsView(host, null);
        int n6;
        if (DjState.isTempoZero()) {
            n6 = 2131493072;
        }
        else {
            n6 = 2131493057;
        }
        View.inflate(host, n6, generalSettingsView);
        final Switch autoGainSwitch = (Switch) generalSettingsView.findViewById(2131296934);
        final Switch time = (Switch) generalSettingsView.findViewById(2131296942);
        final LinearLayout linearLayout = (LinearLayout) generalSettingsView.findViewById(2131296686);
        final Spinner spinner = (Spinner) generalSettingsView.findViewById(2131296911);
        final LinearLayout linearLayout2 = (LinearLayout) generalSettingsView.findViewById(2131296670);
        final Spinner spinner2 = (Spinner) generalSettingsView.findViewById(2131296908);
        final Switch switch1 = (Switch) generalSettingsView.findViewById(2131296939);
        generalSettingsView.weGoSwitch = (Switch) generalSettingsView.findViewById(2131296941);
        final Switch switch2 = (Switch) generalSettingsView.findViewById(2131296940);
        final LinearLayout linearLayout3 = (LinearLayout) generalSettingsView.findViewById(2131296664);
        final Spinner spinner3 = (Spinner) generalSettingsView.findViewById(2131296905);
        final LinearLayout linearLayout4 = (LinearLayout) generalSettingsView.findViewById(2131296684);
        final Spinner spinner4 = (Spinner) generalSettingsView.findViewById(2131296910);
        (generalSettingsView.spinnersByView = new LinkedHashMap<>()).put(linearLayout, spinner);
        generalSettingsView.spinnersByView.put(linearLayout2, spinner2);
        generalSettingsView.spinnersByView.put(linearLayout3, spinner3);
        generalSettingsView.spinnersByView.put(linearLayout4, spinner4);
        // Paired by insertion order with spinner, spinner2, spinner3 and spinner4, the quantise,
        // cross-fader, BPM-range and start/stop-time spinners.
        final int[] array3 = {2130903060, 2130903058, 2130903057, 2130903059};
        final Object[] array4 = generalSettingsView.spinnersByView.values().toArray();
        int n7;
        if (DjState.isTempoZero()) {
            n7 = 2131493197;
        }
        else {
            n7 = 2131493196;
        }
        int n8;
        for (int j = 0; j < 4; j = n8) {
            final ArrayAdapter spinnerAdapter2 = new ArrayAdapter(host, n7, generalSettingsView.getResources().getStringArray(array3[j]));
            spinnerAdapter2.setDropDownViewResource(2131493186);
            ((Spinner) array4[j]).setAdapter(spinnerAdapter2);
            n8 = j + 1;
        }
        generalSettingsView.settings = GeneralSettings.getInstance();
        // Saved values are applied before the listeners below are attached, so restoring them
        // fires no switch callbacks. Missing keys use the second argument; for example, no stored
        // quantise value selects position 2.
        autoGainSwitch.setChecked(PreferenceStore.preferences.getBoolean("preference.general.auto_gain", true));
        time.setChecked(PreferenceStore.preferences.getBoolean("preference.general.trim", false));
        // Stored ints are used directly as spinner positions, so each must be a valid index into
        // its options array.
        spinner.setSelection(PreferenceStore.preferences.getInt("preference.general.quantise", 2));
        spinner2.setSelection(PreferenceStore.preferences.getInt("preference.general.cross_fader", 1));
        switch1.setChecked(PreferenceStore.preferences.getBoolean("preference.general.track_loading.auto_cue", true));
        generalSettingsView.weGoSwitch.setChecked(PreferenceStore.preferences.getBoolean("preference.general.track_loading.reset_eq", false));
        switch2.setChecked(PreferenceStore.preferences.getBoolean("preference.general.track_loading.load_lock", false));
        spinner3.setSelection(PreferenceStore.preferences.getInt("preference.general.analysis.bpm_range", 1));
        spinner4.setSelection(PreferenceStore.preferences.getInt("preference.general.play_pause.start_stop_time", 0));
        autoGainSwitch.setOnCheckedChangeListener(generalSettingsView);
        time.setOnCheckedChangeListener(generalSettingsView);
        linearLayout.setOnClickListener(generalSettingsView);
        spinner.setOnItemSelectedListener(generalSettingsView);
        linearLayout2.setOnClickListener(generalSettingsView);
        spinner2.setOnItemSelectedListener(generalSettingsView);
        switch1.setOnCheckedChangeListener(generalSettingsView);
        generalSettingsView.weGoSwitch.setOnCheckedChangeListener(generalSettingsView);
        switch2.setOnCheckedChangeListener(generalSettingsView);
        linearLayout3.setOnClickListener(generalSettingsView);
        spinner3.setOnItemSelectedListener(generalSettingsView);
        linearLayout4.setOnClickListener(generalSettingsView);
        spinner4.setOnItemSelectedListener(generalSettingsView);
        viewAnimator2.addView(generalSettingsView);
        // Bluetooth device list page, index 3; selectMenuItem checks for the entry at position 3
        // (autoCueItem) to start a connection.
        final BluetoothDeviceListView listPage = new BluetoothDeviceListView(host, null);
        if (DjState.isTempoZero()) {
            n = 2131493070;
        }
        else {
            n = 2131493055;
        }
        View.inflate(host, n, listPage);
        listPage.deviceList = (ListView) listPage.findViewById(2131296657);
        // The adapter starts empty; refreshDeviceList fills it once the list and click listener
        // are in place.
        listPage.deviceList.setAdapter(listPage.deviceAdapter = new ArrayAdapter(host, DjState.isTempoZero() ? 2131493197 : 2131493196));
        listPage.deviceList.setDivider(ColorResolver.getDrawable(host, 2131230902));
        listPage.deviceList.setHeaderDividersEnabled(false);
        listPage.deviceList.setFooterDividersEnabled(false);
        listPage.deviceList.setOnItemClickListener(new DeviceClickListener(listPage));
        listPage.refreshDeviceList();
        settingsPopup.listPage = listPage;
        viewAnimator2.addView(settingsPopup.listPage);
        // View settings page, index 4; updateModeItems casts this index (shifted by the lock
        // offset) to SettingsPanel.
        final SettingsPanel viewPage = new SettingsPanel(host, null);
        int n9;
        if (DjState.isTempoZero()) {
            n9 = 2131493075;
        }
        else {
            n9 = 2131493060;
        }
        View.inflate(host, n9, viewPage);
        final Switch coverArtSwitch = (Switch) viewPage.findViewById(2131296936);
        final LinearLayout linearLayout5 = (LinearLayout) viewPage.findViewById(2131296668);
        final Spinner spinner5 = (Spinner) viewPage.findViewById(2131296907);
        final Switch switch3 = (Switch) viewPage.findViewById(2131296938);
        final LinearLayout linearLayout6 = (LinearLayout) viewPage.findViewById(2131296690);
        final Spinner spinner6 = (Spinner) viewPage.findViewById(2131296914);
        viewPage.toggle = (Switch) viewPage.findViewById(2131296943);
        viewPage.labelView = (TextView) viewPage.findViewById(2131297102);
        (viewPage.spinnersByView = new LinkedHashMap<>()).put(linearLayout5, spinner5);
        viewPage.spinnersByView.put(linearLayout6, spinner6);
        // Paired by insertion order: the first array feeds spinner5 (wave colour) and the second
        // spinner6 (the mode spinner set from DjState.deviceMode).
        final int[] array5 = {2130903065, 2130903066};
        final Object[] array6 = viewPage.spinnersByView.values().toArray();
        int n10;
        if (DjState.isTempoZero()) {
            n10 = 2131493197;
        }
        else {
            n10 = 2131493196;
        }
        int n11;
        for (int k = 0; k < 2; k = n11) {
            final ArrayAdapter spinnerAdapter3 = new ArrayAdapter(host, n10, viewPage.getResources().getStringArray(array5[k]));
            spinnerAdapter3.setDropDownViewResource(2131493186);
            ((Spinner) array6[k]).setAdapter(spinnerAdapter3);
            n11 = k + 1;
        }
        // The shared controller is created only if none exists yet, so every view page shares one
        // instance.
        if (SettingsController.instance == null) {
            SettingsController.instance = new SettingsController(2);
        }
        viewPage.presenter = SettingsController.instance;
        coverArtSwitch.setChecked(PreferenceStore.preferences.getBoolean("preference.view.color.cover_art_mode", true));
        spinner5.setSelection(PreferenceStore.preferences.getInt("preference.view.color.wave", 0));
        switch3.setChecked(PreferenceStore.preferences.getBoolean("preference.view.jog.animation", true));
        int tempoMode;
        synchronized (DjState.class) {
            tempoMode = DjState.deviceMode;
        }
        // DjState.deviceMode is used directly as a spinner position, so it has to be a valid index
        // into that spinner's options.
        spinner6.setSelection(tempoMode);
        // The toggle still gets a listener below.
        viewPage.toggle.setVisibility(View.GONE);
        coverArtSwitch.setOnCheckedChangeListener(viewPage);
        linearLayout5.setOnClickListener(viewPage);
        spinner5.setOnItemSelectedListener(viewPage);
        switch3.setOnCheckedChangeListener(viewPage);
        linearLayout6.setOnClickListener(viewPage);
        spinner6.setOnItemSelectedListener(viewPage);
        viewPage.toggle.setOnCheckedChangeListener(viewPage);
        viewPage.labelView.setOnClickListener(viewPage);
        viewAnimator2.addView(viewPage);
        // Controller page, index 5, matching modeItem; updateModeItems removes it together with
        // its menu entry when neither controller model applies.
        final ControllerSettingsView devicePage = new ControllerSettingsView(host, null);
        int n12;
        if (DjState.isTempoZero()) {
            n12 = 2131493071;
        }
        else {
            n12 = 2131493056;
        }
        View.inflate(host, n12, devicePage);
        devicePage.modeAnimator = (ViewAnimator) devicePage.findViewById(2131296479);
        final Switch crossFaderSwitch = (Switch) devicePage.findViewById(2131296935);
        final LinearLayout firstRow = (LinearLayout) devicePage.findViewById(2131296666);
        devicePage.firstSpinner = (Spinner) devicePage.findViewById(2131296906);
        final LinearLayout secondRow = (LinearLayout) devicePage.findViewById(2131296674);
        devicePage.secondSpinner = (Spinner) devicePage.findViewById(2131296909);
        int n13;
        if (DjState.isTempoZero()) {
            n13 = 2131493197;
        }
        else {
            n13 = 2131493196;
        }
        final ArrayAdapter spinnerAdapter4 = new ArrayAdapter(host, n13, devicePage.getResources().getStringArray(2130903055));
        spinnerAdapter4.setDropDownViewResource(2131493186);
        devicePage.firstSpinner.setAdapter(spinnerAdapter4);
        final ArrayAdapter spinnerAdapter5 = new ArrayAdapter(host, n13, devicePage.getResources().getStringArray(2130903056));
        spinnerAdapter5.setDropDownViewResource(2131493186);
        devicePage.secondSpinner.setAdapter(spinnerAdapter5);
        devicePage.settings = ControllerSettings.getInstance();
        crossFaderSwitch.setChecked(PreferenceStore.preferences.getBoolean("preference.controller.ddj-wego4.cfx", true));
        // Defaults are position 1 for the first spinner and position 3 for the second when nothing
        // is saved.
        devicePage.firstSpinner.setSelection(PreferenceStore.preferences.getInt("preference.controller.ddj-wannabe.back", 1));
        devicePage.secondSpinner.setSelection(PreferenceStore.preferences.getInt("preference.controller.ddj-wannabe.demomode", 3));
        crossFaderSwitch.setOnCheckedChangeListener(devicePage);
        firstRow.setOnClickListener(devicePage);
        devicePage.firstSpinner.setOnItemSelectedListener(devicePage);
        secondRow.setOnClickListener(devicePage);
        devicePage.secondSpinner.setOnItemSelectedListener(devicePage);
        settingsPopup.devicePage = devicePage;
        viewAnimator2.addView(settingsPopup.devicePage);
        // Information page, added last so it stays the final child even when other pages are
        // removed.
        final InformationMenu informationMenu = new InformationMenu(host, null);
        int n14;
        if (DjState.isTempoZero()) {
            n14 = 2131493073;
        }
        else {
            n14 = 2131493058;
        }
        View.inflate(host, n14, informationMenu);
        final TextView textView2 = (TextView) informationMenu.findViewById(2131297072);
        final TextView textView3 = (TextView) informationMenu.findViewById(2131297071);
        final TextView textView4 = (TextView) informationMenu.findViewById(2131297073);
        final TextView textView5 = (TextView) informationMenu.findViewById(2131297075);
        final TextView textView6 = (TextView) informationMenu.findViewById(2131297069);
        final TextView textView7 = (TextView) informationMenu.findViewById(2131297074);
        final TextView textView8 = (TextView) informationMenu.findViewById(2131297064);
        final TextView textView9 = (TextView) informationMenu.findViewById(2131297067);
        final TextView textView10 = (TextView) informationMenu.findViewById(2131297066);
        final TextView textView11 = (TextView) informationMenu.findViewById(2131297042);
        final TextView textView12 = (TextView) informationMenu.findViewById(2131297038);
        (informationMenu.labels = new SparseArray<>()).put(2131297075, informationMenu.getResources().getString(2131755350));
        // Labels are keyed by the view ids found above; only some of the clickable views have an
        // entry here.
        informationMenu.labels.put(2131297071, informationMenu.getResources().getString(2131755289));
        informationMenu.labels.put(2131297069, informationMenu.getResources().getString(2131755347));
        informationMenu.labels.put(2131297074, informationMenu.getResources().getString(2131755349));
        informationMenu.labels.put(2131297064, informationMenu.getResources().getString(2131755344));
        informationMenu.labels.put(2131297067, informationMenu.getResources().getString(2131755346));
        informationMenu.labels.put(2131297066, informationMenu.getResources().getString(2131755345));
        informationMenu.labels.put(2131297042, informationMenu.getResources().getString(2131755348));
        textView2.setOnClickListener(informationMenu);
        textView3.setOnClickListener(informationMenu);
        textView4.setOnClickListener(informationMenu);
        textView5.setOnClickListener(informationMenu);
        textView6.setOnClickListener(informationMenu);
        textView7.setOnClickListener(informationMenu);
        textView8.setOnClickListener(informationMenu);
        textView9.setOnClickListener(informationMenu);
        textView10.setOnClickListener(informationMenu);
        textView11.setOnClickListener(informationMenu);
        textView12.setOnClickListener(informationMenu);
        viewAnimator2.addView(informationMenu);
        // The page animator becomes the detail panel's child 1, the index every later
        // getChildAt(1) on detailPanel relies on.
        settingsPopup.detailPanel.addView(viewAnimator2);
        // Gives the general page a reference back to this popup.
        settingsPopup.generalPage.setPopup(settingsPopup);
        // The detail panel's slide-back gesture gets the root animator so it can return to the
        // menu panel.
        settingsPopup.detailPanel.setSlideListener(true, new AnimatedClickListener(settingsPopup, viewAnimator, host));
        viewAnimator.addView(settingsPopup.detailPanel);
        final SamplerPanel contentPanel = settingsPopup.contentPanel;
        // Second-level animator inside the content panel: the choice switcher is child 0 and the
        // license page child 1.
        final ViewAnimator viewAnimator3 = new ViewAnimator(host);
        final ChoiceSwitcher choiceSwitcher = new ChoiceSwitcher(host, null);
        final Resources resources = choiceSwitcher.getResources();
        choiceSwitcher.primaryItems = resources.getStringArray(2130903062);
        choiceSwitcher.secondaryItems = resources.getStringArray(2130903064);
        choiceSwitcher.showItems(host, 2130903061);
        choiceSwitcher.showItems(host, 2130903063);
        viewAnimator3.addView(choiceSwitcher);
        final LabelLayout labelLayout = new LabelLayout(host, null);
        int n15;
        if (DjState.isTempoZero()) {
            n15 = 2131493068;
        }
        else {
            n15 = 2131493053;
        }
        View.inflate(host, n15, labelLayout);
        final TextView textView13 = (TextView) labelLayout.findViewById(2131297095);
        labelLayout.label = (TextView) labelLayout.findViewById(2131297080);
        labelLayout.setOrientation(1);
        final Resources resources2 = labelLayout.getResources();
        // The two integer resources are shown joined by " - ".
        textView13.setText(String.format(Locale.ENGLISH, resources2.getInteger(2131361800) + " - " + resources2.getInteger(2131361813)));
        // Load the bundled license notice into the label
        try {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                // Each line is appended with a newline, so the label text ends with a trailing
                // newline.
                inputStream = labelLayout.getResources().getAssets().open("SoftwareLicenseNotice_forAndroid.txt");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                final StringBuilder builder = new StringBuilder();
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line != null) {
                        builder.append(line).append("\n");
                    }
                    else {
                        break;
                    }
                }
                labelLayout.label.setText(builder.toString());
            }
            finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }
        }
        catch (Exception ex) {
            // Any failure opening or reading the asset is only printed; the label keeps the text
            // its layout gave it.
            ex.printStackTrace();
        }
        viewAnimator3.addView(labelLayout);
        contentPanel.addView(viewAnimator3);
        // The information menu is the last page of the detail panel's animator
        final ViewGroup detailPages = (ViewAnimator) settingsPopup.detailPanel.getChildAt(1);
        ((InformationMenu) detailPages.getChildAt(detailPages.getChildCount() - 1))
                .setOnInformationListener(new PanelAnimationConfig(settingsPopup, viewAnimator, choiceSwitcher, viewAnimator3, host));
        // The content panel's slide-back gesture is handled by SlideBackClickListener with the
        // root animator.
        contentPanel.setSlideListener(true, new SlideBackClickListener(viewAnimator, host, 0));
        // Added last, so the content panel is child 2 of the root animator.
        viewAnimator.addView(contentPanel);
        settingsPopup.setContentView(viewAnimator);
        // Outside-touchable together with focusable lets a touch outside the popup dismiss it.
        settingsPopup.setOutsideTouchable(true);
        settingsPopup.setFocusable(true);
        // The dismiss listener gets the root animator, the view that later calls reach through
        // getContentView().
        settingsPopup.setOnDismissListener(new PopupDismissListener(settingsPopup, viewAnimator));
        // Must run after all detail pages are added, since it removes page 0. It must also run
        // before updateModeItems, whose offset assumes the general entry is already present or
        // removed according to DjState.isLocked().
        settingsPopup.setGeneralItemVisible(DjState.isLocked());
        // The connected flag and the sub-mode together decide whether the controller entry appears
        // and which mode it shows.
        final boolean controllerConnected = DjState.isModeOne();
        settingsPopup.updateModeItems(DjState.getSubMode(), controllerConnected);
        return settingsPopup;
    }

    /**
     * Removes the general entry and page when b is true and restores them at position 0 when b is
     * false; callers pass the lock state. Position 0 is checked to see whether the entry is
     * present, so a repeated call with the same value changes nothing.
     */
    public final void setGeneralItemVisible(final boolean b) {
        final boolean equals = ((String) this.menuAdapter.getItem(0)).equals(this.generalItem);
        final ViewAnimator viewAnimator = (ViewAnimator) this.detailPanel.getChildAt(1);
        // Entry and page leave together so menu position i still selects page child i.
        if (b && equals) {
            this.menuAdapter.remove((Object) this.generalItem);
            viewAnimator.removeView(this.generalPage);
        }
        else if (!b && !equals) {
            // Reinserted at index 0 in both, restoring the full order.
            this.menuAdapter.insert((Object) this.generalItem, 0);
            viewAnimator.addView(this.generalPage, 0);
        }
        // Called on every path, including the no-change one.
        this.menuAdapter.notifyDataSetChanged();
    }

    /**
     * Adds or removes the controller entry and page for sub-mode n and connected flag b, then
     * updates the pages that depend on b.
     */
    public final void updateModeItems(final int n, final boolean b) {
        // b2 is controller sub-mode 2 connected, b3 sub-mode 3 connected; both are false whenever
        // b is false.
        final boolean b2 = b && n == 2;
        final boolean b3 = b && n == 3;
        int n2;
        // -1 when the general entry is gone, shifting every later position down by one.
        if (DjState.isLocked()) {
            n2 = -1;
        }
        else {
            n2 = 0;
        }
        final int n3 = n2 + 5;
        // For example, unlocked checks position 5 and locked checks position 4; the match is by
        // text, so it still works after removals.
        final boolean equals = ((String) this.menuAdapter.getItem(n3)).equals(this.modeItem);
        final ViewAnimator viewAnimator = (ViewAnimator) this.detailPanel.getChildAt(1);
        if (b3 || b2) {
            if (!equals) {
                // Entry and page are inserted at the same index so they stay aligned.
                this.menuAdapter.insert((Object) this.modeItem, n3);
                viewAnimator.addView(this.devicePage, n3);
            }
            // Sub-mode 2 maps to devicePage mode 0 and sub-mode 3 to mode 1.
            if (b2) {
                this.devicePage.setMode(0);
            }
            else if (b3) {
                this.devicePage.setMode(1);
            }
        }
        else if (!b2 && !b3 && equals) {
            // Reached only when neither sub-mode applies and the entry is present.
            this.menuAdapter.remove((Object) this.modeItem);
            viewAnimator.removeView(this.devicePage);
        }
        this.menuAdapter.notifyDataSetChanged();
        // Indices 2 and 4 are the general settings and view settings pages, shifted by n2 when
        // locked; the controller page sits after both, so adding or removing it leaves these
        // indices unchanged.
        final GeneralSettingsView generalSettingsView = (GeneralSettingsView) viewAnimator.getChildAt(n2 + 2);
        final SettingsPanel settingsPanel = (SettingsPanel) viewAnimator.getChildAt(n2 + 4);
        // Both pages get the raw connected flag, not the sub-mode-specific ones.
        generalSettingsView.setWeGO(b);
        settingsPanel.setWeGO(b);
        // With model 3 connected, the general page title is disabled and greyed out.
        // Otherwise it gets its saved colour back.
        if (b3) {
            final TextView titleView = this.generalPage.titleView;
            titleView.setEnabled(false);
            titleView.setTextColor(Color.GRAY);
        }
        else {
            final TextView titleView2 = this.generalPage.titleView;
            titleView2.setEnabled(true);
            titleView2.setTextColor(this.generalPage.count);
        }
    }

    /**
     * A purchase result can change the lock state, so the general entry is matched to it again.
     */
    public final void onBillingResult(final int result) {
        // The result code is not read; only the current lock state decides.
        this.setGeneralItemVisible(DjState.isLocked());
    }

    /**
     * Opens the popup unless it is already showing, registering the volume receiver first; the
     * size and placement depend on DjState.isTempoZero().
     */
    public final void show() {
        final View anchorView = this.anchorView;
        final SamplerPanel settingsPanel = this.menuPanel;
        // Returning early also skips the receiver registration, which is already in place while
        // the popup is showing.
        if (this.isShowing()) {
            return;
        }
        // Registered on the activity, the base context of the theme wrapper, which is also what
        // dismiss() unregisters from.
        if (!this.volumeReceiverRegistered) {
            ((ContextWrapper) this.audioSettingsView.getContext()).getBaseContext().registerReceiver(this.volumeChangeReceiver, this.volumeFilter);
            this.volumeReceiverRegistered = true;
            // Refreshed after registering so the controls show volume changes made while the popup
            // was closed.
            this.audioSettingsView.refreshVolumes();
        }
        // n is the longer screen side, n2 the shorter one
        int n = this.screenSize.x;
        int n2 = this.screenSize.y;
        if (n < n2) {
            final int swap = n;
            n = n2;
            n2 = swap;
        }
        if (DjState.isTempoZero()) {
            // In this variant the menu panel's cancel control is hidden and the popup is centred.
            settingsPanel.setCancelVisible(false);
            // For example, 2400 x 1080 gives 1200 x 720, shown centred.
            this.setWidth(n * 2 / 4);
            this.setHeight(n2 * 2 / 3);
            this.setAnimationStyle(2131820791);
            this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
        else {
            // In this variant the menu panel is attached to the popup and the popup takes the full
            // shorter side as its height, anchored at the top centre.
            settingsPanel.attachPopup(true, this);
            final int n3 = PopupGridLayout.popupMargin;
            int width = n;
            if (n3 != 0) {
                // With a margin the width is 2 * margin - n. For example, margin 1300 and n 2400
                // give 200. A margin of 0 keeps the full longer side.
                width = n3 - (n - n3);
            }
            this.setWidth(width);
            this.setHeight(n2);
            this.setAnimationStyle(2131820790);
            this.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // The popup is closed first; the receiver is then released only if show() registered it.
        super.dismiss();
        if (this.volumeReceiverRegistered) {
            ((ContextWrapper) this.audioSettingsView.getContext()).getBaseContext().unregisterReceiver(this.volumeChangeReceiver);
            // Cleared so the next show() registers again.
            this.volumeReceiverRegistered = false;
        }
    }

    /**
     * Selects a menu entry and its page from an index between 1 and 6 in the full menu order,
     * adjusting for removed entries; any other index is ignored.
     */
    public final void selectMenuItem(int child) {
        if (child > 0 && 6 >= child) {
            final boolean locked = DjState.isLocked();
            int n = 0;
            // Lock removes the general entry, so every index moves down by one.
            if (locked) {
                n = -1;
            }
            // With the controller entry absent, index 5 has no page and is ignored, while index 6
            // moves down one more. For example, locked and absent turns 6 into 4.
            if (child >= 5 && this.menuAdapter.getPosition(this.modeItem) < 0) {
                if (child == 5) {
                    return;
                }
                n--;
            }
            final SamplerPanel settingsPanel = this.menuPanel;
            child += n;
            // Reads the entry text from the menu panel's child 1, the ListView, at the adjusted
            // position, and uses it as the detail panel title.
            final String s = (String) ((ListView) settingsPanel.getChildAt(1)).getAdapter().getItem(child);
            ((ViewAnimator) this.detailPanel.getChildAt(1)).setDisplayedChild(child);
            this.detailPanel.setTitle(s);
            // Animations are cleared so the jump to the detail panel happens without a transition.
            final ViewAnimator viewAnimator = (ViewAnimator) this.getContentView();
            viewAnimator.setInAnimation(null);
            viewAnimator.setOutAnimation(null);
            viewAnimator.showNext();
            // A no-op when the popup is already showing; otherwise it opens already on the chosen
            // page.
            this.show();
            // When the shown page is the device list entry and prepareConnection returns true on
            // the activity context, the connect flag is set and DjState is notified.
            if (this.autoCueItem.equals(this.detailPanel.getTitle()) && BluetoothDeviceListView.prepareConnection(((ContextWrapper) this.listPage.getContext()).getBaseContext())) {
                BluetoothDeviceListView.connectRequested = true;
                DjState.postPlayStarted();
            }
        }
    }
}
