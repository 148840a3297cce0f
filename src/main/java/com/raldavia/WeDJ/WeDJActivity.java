/*
 * Connects a native DJ engine to the Android UI. Engine callbacks either post EventBus events on
 * the calling thread or wrap their arguments in tasks that runIfAlive queues onto the UI thread.
 * The @Subscribe handlers respond to mode, preference, Bluetooth, billing, notification and
 * firmware-update events. Firmware checks run through loaders 10001 (verify) and 10002 (download).
 * onCreate loads the stored state, builds the settings popup, the performance panel and three
 * fragment containers, registers the engine callbacks, audio-device watchers and media session,
 * and then registers for events; onLaunchedApp pushes the stored deck settings to the engine;
 * onDestroy undoes the registrations. Handlers share deviceWindow, performanceView, deckFragment
 * and static DjState, and deckFragment is null while paused, so zoom callbacks in that period are
 * dropped.
 */
package com.raldavia.WeDJ;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.midi.MidiManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200ComboFxLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.deck.layout.DeckModePager;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfBottomLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfMixerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfWeGoLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.Analyze.AnalyzeIO;
import com.raldavia.WeDJ.nativeio.Analyze.AnalyzerCallbacks;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionCallBackIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;
import com.raldavia.WeDJ.nativeio.Preference.PreferenceIO;

import analyze.AnalyzeCompleteEvent;
import analyze.AnalyzeFailEvent;
import analyze.AnalyzeUpdateDataEvent;
import analyze.AnalyzeWholeWaveDataEvent;
import beat.BeatInfoEvent;
import billing.BillingConnection;
import billing.ProductEntry;
import billing.VerifyState;
import billingui.BillingDialog;
import app.settings.ui.AudioSettingsView;
import app.settings.ui.BluetoothDeviceEntry;
import app.settings.ui.BluetoothDeviceListView;
import app.settings.ui.SelectionEvent;
import app.util.Preconditions;
import common.DeferredTask;
import common.ProductQuery;
import compat.ActivityPermissions;
import compat.NotificationAction;
import compat.NotificationBuilder;
import compat.NotificationHelper;
import compat.NotifyTask;
import compat.SideChannelManager;
import app.theme.DeckUtils;
import app.theme.DeckFragment;
import app.theme.LayoutIds;
import deck.UpdatePreferenceButtonEvent;
import app.dialog.ChoiceTargetFragment;
import app.dialog.ListenerFragment;
import app.dialog.MessageDialog;
import app.dialog.ProgressDialogFragment;
import app.dialog.ResumeGateFragment;
import download.DownloadDialog;
import download.DownloadLoader;
import download.DownloadResult;
import download.StartDownloadUpdateEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.RefreshEvent;
import firmware.FirmwareProgressDialog;
import performance.AutoLoopSettings;
import performance.ComboFxSettings;
import performance.PadFxSettings;
import holder.ActivityHolder;
import holder.NotificationSlot;
import info.InfoInitializer;
import info.InformationDialog;
import insets.InsetsHelper;
import compat.ViewTagStore;
import app.library.LibraryDrawerFragment;
import app.library.LibraryFragment;
import app.library.AppStateHolder;
import listeners.ProductDetailsListener;
import loader.Loader;
import loadermanager.LoaderCallbacks;
import app.library.loader.MediaLibrary;
import app.library.loader.PlaylistObserver;
import app.library.loader.PlaylistTrackObserver;
import app.library.loader.TrackObserver;
import app.library.loader.UriChangeObserver;
import app.index.ItemModel;
import notification.TrackInfo;
import notification.UpdateNotificationEvent;
import app.ui2.PopupGridLayout;
import app.performance.PerformancePanel;
import permission.PermissionChecker;
import prefs.PreferenceEvent;
import prefs.PreferenceRegistry;
import progress.ProgressEvent;
import query.QueryParams;
import app.settings.SettingsPopup;
import app.deck.anim.AnimatedDeckFragment;
import tasks.StatusTask;
import tasks.UpdateTask;
import ui.InsetsApplier;
import prefs.PreferenceStore;
import update.RoutingTask;
import update.UpdateCallbacks;
import update.UpdateDialog;
import update.UpdateManager;
import updateresult.ResultDialog;
import util.StringUtils;
import verify.StartVerifyUpdateEvent;
import verify.VerifyDialog;
import verify.VerifyLoader;
import verify.VerifyResult;
import app.deck.listener.DeckBaseLayout;
import app.tasks.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity for WeDJ. Extends {@link JuceActivity} for native JUCE audio engine integration,
 * implements {@link DJSystemFunctionCallBackIO} and {@link AnalyzerCallbacks} for native-to-UI
 * event callbacks, and {@link LoaderCallbacks} for the firmware update loaders. Manages the
 * performance view ({@link PerformancePanel}), settings popup ({@link SettingsPopup}), billing
 * dialog, notification bindings, Bluetooth MIDI, and audio device watching.
 */
public class WeDJActivity extends JuceActivity implements DJSystemFunctionCallBackIO, AnalyzerCallbacks, LoaderCallbacks {
    public static final int zero;
    /**
     * Replaced with a new instance by recreatePerformanceView, so callers read it through
     * getPerformanceView each time rather than keeping their own reference.
     */
    public PerformancePanel performanceView;
    /**
     * Settings popup. It is created in onCreate and created again on every DeviceModeChangedEvent,
     * so a reference held elsewhere can point at a dismissed popup.
     */
    public SettingsPopup deviceWindow;
    /**
     * Its activityRef weak reference and billingSlot are read by handleUnlockEvent, and onDestroy
     * ends the billing connection through billingSlot.
     */
    public ActivityHolder activityHolder;
    /**
     * Holds a TrackObserver. onResume registers it with MediaLibrary, and onDestroy unregisters it
     * from its context's content resolver.
     */
    public TrackObserver bleHelper;
    /**
     * Built in onCreate with one PlaylistTrackObserver per playlist, keyed by playlist id in
     * playlistTracks; onDestroy walks that array to unregister each one.
     */
    public PlaylistObserver libraryTracks;
    /**
     * Null until scheduleDelayedCheck posts the first delayed check; once set, later calls post
     * nothing, so each activity instance schedules the check at most once.
     */
    public Handler checkHandler;
    /**
     * Shown by handleBillingDialogEvent only when its own showing flag is false.
     */
    public BillingDialog billingDialog;
    /**
     * Its notificationManager posts and cancels the per-deck notifications; onCreate and onDestroy
     * cancel all of them.
     */
    public NotificationHelper notificationHelper;
    /**
     * Notification slot for deck id 0: first is the action used while not playing, second the
     * action used while playing, third the NotificationBuilder.
     */
    public NotificationSlot deckOneBinding;
    /**
     * Notification slot for every deck id other than 0, with the same first/second/third layout as
     * deckOneBinding.
     */
    public NotificationSlot deckTwoBinding;
    /**
     * Holds the firmware version (-1 until notifyFWVersion), the update URL, and the verify,
     * download, result and progress dialogs used by the loader callbacks.
     */
    public UpdateManager updateManager;
    /**
     * True from onPause until onResume; handleDeviceModeEvent reads it so a fragment created while
     * paused is not made the zoom target.
     */
    public boolean paused;
    /**
     * Cleared by the delayed launch check (TaskRunner kind 21) once the splash is gone.
     */
    public View splashView;
    /**
     * Target of the onZoom and onZoomPos callbacks. onPause sets it to null and onResume looks it
     * up again, so wave data that arrives in between is dropped.
     */
    public DeckFragment deckFragment = null;
    /**
     * Set when the no-device alert throws IllegalStateException in handleWeGOEvent; onResume shows
     * the alert and clears the flag.
     */
    public boolean pendingWeGoNotice = false;
    /**
     * Set when the unable-to-connect warning cannot be shown in notifyDetectOtherDevice; onResume
     * shows it and clears the flag.
     */
    public boolean pendingUnableConnectWarning = false;
    /**
     * Non-null only while a SyncEvent(true) progress is active; SyncEvent(false) dismisses the
     * dialog and clears the field, so the next true event builds a new one.
     */
    public ProgressDialogFragment progressBleDialog = null;
    /**
     * Paired with progressBleDialog. It is created once per progress cycle and gets
     * dismissRequested set when the cycle ends.
     */
    public ProgressBleListener progressBleListener = null;
    /**
     * True from the permission request in onCreate until result code 10 arrives, so onResume goes
     * on normally instead of showing the denial dialog while the system prompt is still open.
     */
    public boolean permissionRequestPending = false;

    static {
        zero = 0;
    }

    /**
     * Sends dual-wave zoom data to the deck on the pager's current page: deck 1 gets it through
     * firstDeckLayout, deck 2 through secondDeckLayout, and only if that layout already has wave
     * data. Any other page, a missing layout, or a layout without data drops the call. Only the
     * sixteen arrays with n2 and n4 are passed on.
     */
    @Override
    public final void onZoom(final int n, final int[] array, final int[] array2, final int[] array3, final int[] array4, final int[] array5, final int[] array6, final int[] array7, final int[] array8, final int n2, final int n3, final int[] array9, final int[] array10, final int[] array11, final int[] array12, final int[] array13, final int[] array14, final int[] array15, final int[] array16, final int n4) {
        // Engine callbacks can arrive after finish() has been called, so nothing is touched then.
        if (!this.isFinishing()) {
            final DeckFragment fragment = this.deckFragment;
            if (fragment != null) {
                // Cleared before any pager check, so a response clears the flag even when its data
                // is then dropped.
                fragment.pendingZoom = false;
                final DeckModePager pager = fragment.deckPager;
                if (pager != null) {
                    // If page maps to deck 1 but that layout has no wave data, the deck-2 test
                    // below fails as well and nothing is applied.
                    final int pageToDeck = DeckModePager.pageToDeck(pager.getCurrentItem());
                    if (pageToDeck == 1) {
                        final DeckBaseLayout firstDeckLayout = pager.firstDeckLayout;
                        if (firstDeckLayout != null && firstDeckLayout.hasWaveData()) {
                            pager.firstDeckLayout.applyDualWaveData(array, array2, array3, array4, array5, array6, array7, array8, n2, array9, array10, array11, array12, array13, array14, array15, array16, n4);
                            return;
                        }
                    }
                    if (pageToDeck == 2) {
                        final DeckBaseLayout secondDeckLayout = pager.secondDeckLayout;
                        if (secondDeckLayout != null && secondDeckLayout.hasWaveData()) {
                            pager.secondDeckLayout.applyDualWaveData(array, array2, array3, array4, array5, array6, array7, array8, n2, array9, array10, array11, array12, array13, array14, array15, array16, n4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a payload-free RefreshEvent is posted, on the engine's calling thread; none of the
     * arrays are forwarded.
     */
    @Override
    public final void updateAnalyzeData(final long n, final short n2, final String s, final short[] array, final short[] array2, final int[] array3, final long n3) {
        t0_2.l();
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Forwards only n3 and the two strings to subscribers; the two float values are not carried by
     * the event.
     */
    @Override
    public final void updateAnalyzeData(final long n, final short n2, final String s, final int n3, final String s2, final float f, final float f2) {
        t0_2.l();
        EventBus.getDefault().post(new AnalyzeUpdateDataEvent(n3, s, s2));
    }

    /**
     * Single-wave version of the routing above: same page-to-deck choice and the same drop cases,
     * but it calls applyWaveData with n, the eight arrays and n3.
     */
    @Override
    public final void onZoom(final int n, final int n2, final int[] array, final int[] array2, final int[] array3, final int[] array4, final int[] array5, final int[] array6, final int[] array7, final int[] array8, final int n3) {
        if (!this.isFinishing()) {
            final DeckFragment fragment = this.deckFragment;
            if (fragment != null) {
                fragment.pendingZoom = false;
                final DeckModePager pager = fragment.deckPager;
                if (pager != null) {
                    final int pageToDeck = DeckModePager.pageToDeck(pager.getCurrentItem());
                    if (pageToDeck == 1) {
                        final DeckBaseLayout firstDeckLayout = pager.firstDeckLayout;
                        if (firstDeckLayout != null && firstDeckLayout.hasWaveData()) {
                            pager.firstDeckLayout.applyWaveData(n, array, array2, array3, array4, array5, array6, array7, array8, n3);
                            return;
                        }
                    }
                    if (pageToDeck == 2) {
                        final DeckBaseLayout secondDeckLayout = pager.secondDeckLayout;
                        if (secondDeckLayout != null && secondDeckLayout.hasWaveData()) {
                            pager.secondDeckLayout.applyWaveData(n, array, array2, array3, array4, array5, array6, array7, array8, n3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null fragment, for a host that is not a WeDJActivity, or for a host that
     * is finishing, so every caller must check for null.
     */
    public static WeDJActivity fromFragment(final Fragment fragment) {
        FragmentActivity fragmentActivity = null;
        if (fragment != null) {
            final Class<WeDJActivity> clazz = WeDJActivity.class;
            final Activity activity = fragment.f();
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                fragmentActivity = (FragmentActivity) WeDJActivity.class.cast(activity);
            }
        }
        return (WeDJActivity) fragmentActivity;
    }

    /**
     * The verify result (id 10001) is queued through postAction as UpdateTask kind 2 while the
     * verify dialog is shown, and otherwise shown straight away through showVerifyResult. The
     * download result (id 10002) is handled only while the download dialog is shown and is dropped
     * otherwise. Other ids are ignored.
     */
    @Override
    public final void onLoadFinished(final Loader loader, final Object data) {
        final int id = loader.id;
        if (id == 10001) {
            t0_2.l();
            final UpdateManager manager = this.updateManager;
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            final VerifyResult result = (VerifyResult) data;
            final UpdateDialog verifyDialog = manager.verifyDialog;
            if (verifyDialog.shown) {
                verifyDialog.postAction(new UpdateTask(manager, supportFragmentManager, result, 2));
                return;
            }
            manager.showVerifyResult(supportFragmentManager, result, false);
            return;
        }
        if (id == 10002) {
            t0_2.l();
            final UpdateManager manager = this.updateManager;
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            final DownloadResult result = (DownloadResult) data;
            final UpdateDialog downloadDialog = manager.downloadDialog;
            if (downloadDialog.shown) {
                downloadDialog.postAction(new UpdateTask(manager, supportFragmentManager, result, 3));
            }
        }
    }

    /**
     * The event goes out on the engine thread at once, while CompleteAnalyzeTask runs later on the
     * UI thread, so event subscribers can see completion before the task's UI work.
     */
    @Override
    public final void completeAnalyze(final long n, final short n2, final String s) {
        t0_2.l();
        EventBus.getDefault().post(new AnalyzeCompleteEvent(s));
        this.runIfAlive(new CompleteAnalyzeTask(this, n, n2, s));
    }

    /**
     * The two check results are summed and compared with 0. The same two permissions are checked
     * on both sides of the SDK test.
     */
    public final boolean hasRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            final int audio = PermissionChecker.check("android.permission.READ_MEDIA_AUDIO", this);
            return PermissionChecker.check("android.permission.POST_NOTIFICATIONS", this) + audio == 0;
        }
        final int audio = PermissionChecker.check("android.permission.READ_MEDIA_AUDIO", this);
        return PermissionChecker.check("android.permission.POST_NOTIFICATIONS", this) + audio == 0;
    }

    /**
     * Looks the drawer up by its container id center_view_sub, which onCreate creates; returns
     * null when no LibraryDrawerFragment is attached there.
     */
    public final LibraryDrawerFragment getLibraryDrawerFragment() {
        Thread.currentThread().equals(this.getMainLooper().getThread());
        return (LibraryDrawerFragment) StringUtils.findFragment(LibraryDrawerFragment.class, this, R.id.center_view_sub);
    }

    @Override
    public final void failAnalyze(final long n, final short n2, final String value) {
        t0_2.l();
        EventBus.getDefault().post(new AnalyzeFailEvent(value));
    }

    @Override
    public final void onLoaderReset() {}

    /**
     * Found by container id deck_view_sub. recreatePerformanceView moves that container, not the
     * fragment, so the lookup still works after the panel is replaced.
     */
    public final DeckFragment getDeckFragment() {
        Thread.currentThread().equals(this.getMainLooper().getThread());
        return (DeckFragment) StringUtils.findFragment(DeckFragment.class, this, R.id.deck_view_sub);
    }

    /**
     * Shows the billing dialog under tag "b" unless it is already showing or the engine is in mode
     * 1 with sub-mode 3; both conditions must hold to suppress it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBillingDialogEvent(final ModeResetEvent event) {
        if (!this.billingDialog.showing && (DjState.getMode() != 1 || DjState.getSubMode() != 3)) {
            this.billingDialog.show(this.getSupportFragmentManager(), "b");
        }
    }

    /**
     * Passes the billing result to the current settings popup, which may be one rebuilt since the
     * purchase began.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBillingEvent(final BillingEvent event) {
        this.deviceWindow.onBillingResult(event.result);
    }

    /**
     * On connect, bumps the stored connect counter and, once the counter already exists, may pair
     * the selected Bluetooth MIDI device. On disconnect, unpairs the selected device when its kind
     * is 1 or 2. Counter trace: no stored value reads -1, writes 0, posts the notify event and
     * returns without pairing; the next connect reads 0 and writes 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConnectBLEEvent(final ConnectBLEEvent event) {
        if (event.connected) {
            // The registry is created lazily before each use, so this handler works even if
            // nothing else has created it yet.
            if (PreferenceRegistry.instance == null) {
                PreferenceRegistry.instance = new PreferenceRegistry(4);
            }
            // -1 is the default and marks a counter that has never been stored.
            final int count = PreferenceStore.preferences.getInt("preference.connection.connect.count", -1);
            if (count < 0) {
                if (PreferenceRegistry.instance == null) {
                    PreferenceRegistry.instance = new PreferenceRegistry(4);
                }
                final PreferenceStore store = PreferenceRegistry.instance;
                // apply() writes asynchronously, while notifyChanged tells listeners of the new
                // value straight away.
                PreferenceStore.editor.putInt("preference.connection.connect.count", 0).apply();
                store.notifyChanged(0, "preference.connection.connect.count");
                DjState.postNotify(event.name, event.address);
                return;
            }
            if (PreferenceRegistry.instance == null) {
                PreferenceRegistry.instance = new PreferenceRegistry(4);
            }
            final PreferenceStore store = PreferenceRegistry.instance;
            final int newCount = count + 1;
            PreferenceStore.editor.putInt("preference.connection.connect.count", newCount).apply();
            store.notifyChanged(newCount, "preference.connection.connect.count");
            final SettingsPopup popup = this.deviceWindow;
            final String name = event.name;
            final String address = event.address;
            final View bluetoothView = popup.listPage;
            // Pairing starts only if the connection can be prepared from the list view's base
            // context, the device is selected, the engine is not in mode one, and a Bluetooth
            // manager is bound.
            if (BluetoothDeviceListView.prepareConnection(((ContextWrapper) bluetoothView.getContext()).getBaseContext())
                    && (BluetoothDeviceListView.selectDevice(name, address) && (!DjState.isModeOne() && BluetoothDeviceListView.bluetoothManager != null))) {
                final BluetoothDeviceEntry selected = BluetoothDeviceListView.selectedDevice;
                if (selected != null && selected.kind == 0) {
                    // With the MAIN thread mode, a post from the main thread calls
                    // handleProgressBLEEvent directly, so the progress dialog is set up before
                    // pairing begins.
                    synchronized (DjState.class) {
                        EventBus.getDefault().post(new SyncEvent(true));
                    }
                    BluetoothDeviceListView.bluetoothManager.pairBluetoothMidiDevice(BluetoothDeviceListView.selectedDevice.address, bluetoothView.getContext());
                    return;
                }
            }
        } else {
            // Disconnect path. It unpairs only if the event's name and address select a device in
            // the list and a manager is bound.
            final String name = event.name;
            final String address = event.address;
            if (BluetoothDeviceListView.selectDevice(name, address)) {
                final JuceActivity.BluetoothManager manager = BluetoothDeviceListView.bluetoothManager;
                if (manager != null) {
                    final BluetoothDeviceEntry selected = BluetoothDeviceListView.selectedDevice;
                    if (selected != null) {
                        final String selectedAddress = selected.address;
                        final int status = selected.kind;
                        // Kinds 1 and 2 both lead to an unpair; a kind-0 entry is left alone.
                        if (status != 0) {
                            if (status == 1) {
                                manager.unpairBluetoothMidiDevice(selectedAddress);
                                return;
                            }
                            if (status == 2) {
                                manager.unpairBluetoothMidiDevice(selectedAddress);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the new mode to the panel only when switching into or out of mode 1; switches between
     * other modes do not reach the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeckModeEvent(final DisplayModeEvent event) {
        event.toString();
        final int mode = event.mode;
        t0_2.l();
        final PerformancePanel panel = this.getPerformanceView();
        if (panel != null && (event.previousMode == 1 || mode == 1)) {
            panel.setDeckMode(mode);
        }
        this.getApplicationContext();
    }

    /**
     * Dismisses the popup and builds it again, reopening menu item 4 if it was showing. It then
     * replaces the performance panel and, if the mode really changed, puts a new DeckFragment into
     * deck_view_sub. The pending library tab is reset to -1 at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceModeEvent(final DeviceModeChangedEvent event) {
        event.toString();
        t0_2.l();
        final PopupWindow popup = this.deviceWindow;
        final boolean wasShowing = popup != null && popup.isShowing();
        if (wasShowing) {
            this.deviceWindow.dismiss();
        }
        // The popup is rebuilt for the new device mode and reopened where it was
        final SettingsPopup newPopup = this.deviceWindow = SettingsPopup.create(this);
        if (wasShowing) {
            newPopup.selectMenuItem(4);
            DeckUtils.resetState();
        }
        // Runs after the popup is replaced, whether or not the mode changed.
        this.recreatePerformanceView();
        // A changed mode builds the deck area again at once, and the zoom callbacks go to its new
        // fragment.
        if (event.previousMode != event.mode) {
            final DeckFragment newDeckFragment = new DeckFragment();
            final BackStackRecord deckRecord = new BackStackRecord(this.getSupportFragmentManager());
            deckRecord.m(R.id.deck_view_sub, newDeckFragment);
            deckRecord.d(true);
            this.getSupportFragmentManager().w(true);
            // While paused the new fragment is not stored; onResume picks it up through
            // getDeckFragment.
            this.deckFragment = this.paused ? null : newDeckFragment;
        }
        AppStateHolder.state.setPendingTab(-1);
    }

    /**
     * With a URL, opens it in another app only when some activity resolves the VIEW intent; an
     * unresolvable URL does nothing. Without a URL, shows the information dialog under tag "a".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInformationEvent(final SelectionEvent event) {
        final String url = event.url;
        if (url != null) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(intent);
            }
            return;
        }
        new InformationDialog().show(this.getSupportFragmentManager(), "a");
    }

    /**
     * Output mode 0 means split. The audio settings view sits inside child 1 of the detail panel,
     * at index 0 when DjState is locked and index 1 otherwise (offset -1 or 0, plus 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOutputSplitEvent(final OutputSplitEvent event) {
        event.toString();
        t0_2.l();
        final SettingsPopup popup = this.deviceWindow;
        final boolean split = event.outputMode == 0;
        final int offset = DjState.isLocked() ? -1 : 0;
        ((AudioSettingsView) ((ViewAnimator) popup.detailPanel.getChildAt(1)).getChildAt(offset + 1)).setSplitOutput(split);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePerformanceModeEvent(final FlagValuesChangedEvent event) {
        event.toString();
        t0_2.l();
    }

    /**
     * Deck id -1 reads deckValues[0] but still passes -1 on to the panel. Mode 1 sets deck
     * visibility 0 and mode 0 sets 4; other modes leave it unchanged. The mode view gets 0 when
     * the mode matches 1 (tempo zero) or 2 (otherwise), else 4. Example: mode 2 with tempo zero
     * leaves deck visibility as it is and sets mode visibility 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePerformanceVisibilityEvent(final DeckStateChangedEvent event) {
        event.toString();
        t0_2.l();
        final int deck = event.deckId;
        int mode;
        if (deck == -1) {
            mode = DjState.deckValues[0];
        } else {
            mode = DjState.deckValues[deck];
        }
        final PerformancePanel panel = this.getPerformanceView();
        if (panel != null) {
            if (mode == 1) {
                panel.setDeckVisibility(deck, 0);
            } else if (mode == 0) {
                panel.setDeckVisibility(deck, 4);
            }
            if (DjState.isTempoZero()) {
                panel.setModeVisibility(mode != 1 ? 4 : 0, deck);
                return;
            }
            panel.setModeVisibility(mode != 2 ? 4 : 0, deck);
        }
    }

    /**
     * Dispatches on the event type: type 0 carries preference.audio keys, 1 preference.general, 2
     * preference.view and 3 preference.controller. Most keys only tell the engine through
     * PreferenceIO to re-read the stored value; unknown keys and types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePreferenceEvent(final PreferenceEvent event) {
        event.toString();
        final Object value = event.value;
        final String key = event.key;
        t0_2.l();
        final int type = event.type;
        if (type == 0) {
            if (key.equals("preference.audio.pre_cueing.mixing")) {
                PreferenceIO.updateCueMasterRatio();
                return;
            }
            if (key.equals("preference.audio.pre_cueing.split_output")) {
                PreferenceIO.updateAudioSplit();
            }
            return;
        }
        if (type == 1) {
            switch (key) {
                case "preference.general.auto_gain":
                    PreferenceIO.updateEQAutoGain();
                    return;
                case "preference.general.track_loading.reset_eq":
                    PreferenceIO.updateEQParameterReset();
                    return;
                case "preference.general.analysis.bpm_range":
                    PreferenceIO.updateTempoDetectionRange();
                    return;
                case "preference.general.play_pause.start_stop_time":
                    PreferenceIO.updateDeckPlayPausetime();
                    return;
                // The value must be a Boolean, or the cast throws. The engine is updated first,
                // then every layout returned by getLayouts(-1).
                case "preference.general.trim": {
                    final boolean trim = (Boolean) value;
                    PreferenceIO.updateEQTrim();
                    final PerformancePanel panel = this.getPerformanceView();
                    if (panel != null) {
                        for (final PerformanceLayout layout : (List<PerformanceLayout>) panel.getLayouts(-1)) {
                            // Mode one uses the WeGo layout; otherwise the mixer is the content
                            // child whose index is mapped from category 1.
                            if (DjState.isModeOne()) {
                                final PerfWeGoLayout weGoLayout = layout.wegoLayout;
                                if (weGoLayout != null) {
                                    weGoLayout.setTrim(trim);
                                }
                                continue;
                            }
                            final SparseIntArray childIndices = layout.categoryIndexMap;
                            if (childIndices != null) {
                                // SparseIntArray.get returns 0 for a missing key, so without
                                // category 1 child 0 is fetched, and the instanceof test keeps it
                                // from being treated as a mixer.
                                final PopupGridLayout child = (PopupGridLayout) layout.contentAnimator.getChildAt(childIndices.get(1));
                                if (child instanceof PerfMixerLayout) {
                                    ((PerfMixerLayout) child).setTrim(trim);
                                }
                            }
                        }
                    }
                    return;
                }
                case "preference.general.track_loading.load_lock":
                    PreferenceIO.updateDeckLoadLock();
                    return;
                case "preference.general.quantise":
                    PreferenceIO.updateQuantizeSize();
                    return;
                case "preference.general.cross_fader":
                    PreferenceIO.updateCrossfaderCurve();
                    return;
                case "preference.general.track_loading.auto_cue":
                    PreferenceIO.updateAutoCue();
                    return;
                default:
                    return;
            }
        }
        if (type == 2) {
            switch (key) {
                case "preference.view.jog.animation":
                    PreferenceIO.updateJogAnimation();
                    return;
                case "preference.view.color.cover_art_mode":
                    PreferenceIO.updateCoverArtMode();
                    return;
                // The value must be an Integer. It becomes the selected color index before both
                // decks are redrawn, so setZoomColor and setWholeColor read the new index.
                case "preference.view.color.wave": {
                    PreferenceIO.updateWaveColor();
                    LayoutIds.selectedIndex = (Integer) value;
                    final DeckFragment fragment = this.getDeckFragment();
                    // The loop stops at once if there is no deck fragment or topLayout; deckPager
                    // is used without a null check.
                    for (int deck = 0; fragment != null && fragment.topLayout != null && deck < 2; deck++) {
                        fragment.deckPager.setZoomColor(deck);
                        fragment.topLayout.setWholeColor(deck);
                    }
                    return;
                }
                default:
                    return;
            }
        }
        if (type == 3) {
            switch (key) {
                // Shows the combo FX views with visibility 0 when the value is true and 8
                // otherwise. Sub-mode 3 uses the DDJ-200 bottom layout and every other sub-mode
                // the standard one. The engine is told after the views, even when no deck fragment
                // exists.
                case "preference.controller.ddj-wego4.cfx": {
                    final boolean visible = (Boolean) value;
                    final DeckFragment fragment = this.getDeckFragment();
                    if (fragment != null) {
                        if (DjState.getSubMode() == 3) {
                            // A missing bottom layout skips the view work but not the engine
                            // update below.
                            final PerfDDJ200BottomLayout bottom = fragment.ddj200BottomLayout;
                            if (bottom != null) {
                                int visibility = 8;
                                if (visible) {
                                    visibility = 0;
                                }
                                final DeckDDJ200ComboFxLayout[] comboFxLayouts = bottom.comboFxLayouts;
                                for (int index = 0; index < comboFxLayouts.length; index++) {
                                    comboFxLayouts[index].setVisibility(visibility);
                                    if (index == 1) {
                                        // The second side view aligns right only while the combo FX is shown
                                        final View view = bottom.frontAnimators[index];
                                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                        if (layoutParams != null) {
                                            if (visible) {
                                                layoutParams.addRule(11);
                                            } else {
                                                layoutParams.removeRule(11);
                                            }
                                            view.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Same steps as the sub-mode-3 branch, using the standard layout's
                            // animators array for the right-align rule.
                            final PerfBottomLayout bottom = fragment.perfBottomLayout;
                            if (bottom != null) {
                                int visibility = 8;
                                if (visible) {
                                    visibility = 0;
                                }
                                final DeckComboFxLayout[] comboFxLayouts = bottom.comboFxLayouts;
                                for (int index = 0; index < comboFxLayouts.length; index++) {
                                    comboFxLayouts[index].setVisibility(visibility);
                                    if (index == 1) {
                                        final View view = bottom.animators[index];
                                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                        if (layoutParams != null) {
                                            if (visible) {
                                                layoutParams.addRule(11);
                                            } else {
                                                layoutParams.removeRule(11);
                                            }
                                            view.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    PreferenceIO.updateWeGO4CFX();
                    return;
                }
                case "preference.controller.ddj-wannabe.back":
                    PreferenceIO.updateWannabeBack();
                    return;
                case "preference.controller.ddj-wannabe.demomode":
                    PreferenceIO.updateWannabeDemoMode();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * On enable, creates the progress dialog and the listener plus worker pair only when each is
     * missing, so repeated true events add nothing. On disable, marks the listener for dismissal
     * and clears both references.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProgressBLEEvent(final SyncEvent event) {
        if (event.enabled) {
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            if (this.progressBleDialog == null) {
                final ProgressDialogFragment dialog = new ProgressDialogFragment();
                dialog.setArguments(new Bundle());
                this.progressBleDialog = dialog;
                dialog.show(supportFragmentManager, "ProgressBLEDialog");
            }
            if (this.progressBleListener == null) {
                final ProgressBleListener listener = new ProgressBleListener();
                this.progressBleListener = listener;
                final Fragment worker = new ResumeGateFragment();
                final Bundle arguments = new Bundle();
                // The worker starts with all three lifecycle flags false; "running" is checked
                // below before the thread starts.
                arguments.putBoolean("running", false);
                arguments.putBoolean("resume", false);
                arguments.putBoolean("destroy", false);
                worker.setArguments(arguments);
                if (!Fragment.class.isInstance(listener)) {
                    throw new RuntimeException("Listener\u306fFragment\u3067\u5b9f\u88c5\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059");
                }
                worker.N(listener);
                final BaseBundle workerArguments = worker.g;
                if (!listener.l() && workerArguments.getString("tag") == null) {
                    // The tag joins both class names and hash codes, for example
                    // "ResumeGateFragment@1a2b3c/ProgressBleListener@4d5e6f". It is stored in
                    // the worker's arguments only when no fragment already carries it.
                    final String tag = ResumeGateFragment.class.getSimpleName() + "@" + Integer.toHexString(worker.hashCode()) + "/"
                            + ProgressBleListener.class.getSimpleName() + "@" + Integer.toHexString(listener.hashCode());
                    if (supportFragmentManager.A(tag) == null) {
                        final BackStackRecord record = new BackStackRecord(supportFragmentManager);
                        record.e(0, listener, tag, 1);
                        record.d(true);
                        workerArguments.putString("tag", tag);
                    }
                }
                // The worker fragment is added under the fixed tag "ScanBLEWorker" whether or not
                // the listener itself was added.
                final BackStackRecord record = new BackStackRecord(supportFragmentManager);
                record.e(0, worker, "ScanBLEWorker", 1);
                record.d(true);
                final BaseBundle state = worker.g;
                // "running" is set before the thread starts, so a second pass over the same worker
                // does not start another thread.
                if (!state.getBoolean("running")) {
                    state.putBoolean("running", true);
                    new Thread(new TaskRunner(14, worker)).start();
                    return;
                }
            }
        } else {
            // The listener is only marked; dismissRequested is the signal it reads, and the
            // reference here is dropped at once.
            final ProgressBleListener listener = this.progressBleListener;
            if (listener != null) {
                listener.dismissRequested = true;
                this.progressBleListener = null;
            }
            final DialogFragment dialog = this.progressBleDialog;
            if (dialog != null) {
                dialog.Q(false, false);
                this.progressBleDialog = null;
            }
        }
    }

    /**
     * Forwards the intent's action to the Bluetooth manager; without a manager the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScanBLEIntentActionEvent(final IntentEvent event) {
        final JuceActivity.BluetoothManager androidBluetoothManager = this.getAndroidBluetoothManager();
        if (androidBluetoothManager == null) {
            return;
        }
        androidBluetoothManager.onScanIntentAction(event.intent.getAction());
    }

    /**
     * playing true starts a Bluetooth scan and false stops it; without a manager nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShouldScanBLEEvent(final PlayStateEvent event) {
        final JuceActivity.BluetoothManager androidBluetoothManager = this.getAndroidBluetoothManager();
        if (androidBluetoothManager == null) {
            return;
        }
        if (event.playing) {
            androidBluetoothManager.startScan();
            return;
        }
        androidBluetoothManager.stopScan();
    }

    /**
     * MAIN_ORDERED queues the call even when posted from the main thread. The popup is dismissed
     * unless sub-mode 3 arrives with a mode other than 1. Mode 1 with sub-mode 2 or 3 shows the
     * splash; every other combination goes to DjState.forwardModeChange. Example: mode 0, sub-mode
     * 3 keeps the popup and is forwarded; mode 1, sub-mode 3 dismisses it and shows the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void handleSplashEvent(final DeckController event) {
        event.toString();
        final int result = event.mode;
        t0_2.l();
        final int type = event.subMode;
        if (type != 3) {
            this.deviceWindow.dismiss();
            DeckUtils.resetState();
        } else if (result == 1) {
            this.deviceWindow.dismiss();
            DeckUtils.resetState();
        }
        if (result == 1) {
            if (type != 2) {
                if (type != 3) {
                    DjState.forwardModeChange(event);
                    return;
                }
                this.showSplash(event);
                return;
            }
            this.showSplash(event);
            return;
        }
        DjState.forwardModeChange(event);
    }

    /**
     * Shows the download dialog under tag "b" if it is not shown yet, then starts loader 10002.
     * forceLoad makes it run even when initLoader reuses an existing loader with that id. The
     * result comes back in onLoadFinished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartDownloadUpdateEvent(final StartDownloadUpdateEvent event) {
        t0_2.l();
        final UpdateManager manager = this.updateManager;
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final UpdateDialog downloadDialog = manager.downloadDialog;
        if (!downloadDialog.shown) {
            downloadDialog.show(supportFragmentManager, "b");
        }
        this.getSupportLoaderManager().initLoader(10002, null, this).forceLoad();
    }

    /**
     * Verify counterpart using tag "c" and loader 10001. onCreateLoader reads
     * updateManager.firmwareVersion when the loader is built, so it must already be set, as
     * notifyFWVersion does before posting this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartVerifyUpdateEvent(final StartVerifyUpdateEvent event) {
        t0_2.l();
        final UpdateManager manager = this.updateManager;
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final UpdateDialog verifyDialog = manager.verifyDialog;
        if (!verifyDialog.shown) {
            verifyDialog.show(supportFragmentManager, "c");
        }
        this.getSupportLoaderManager().initLoader(10001, null, this).forceLoad();
    }

    /**
     * Needs a live activity behind the weak reference, a billing slot, and a ready connection; if
     * any is missing the event is dropped silently. Otherwise it builds a one-entry query of
     * product type "inapp" and asks for product details asynchronously, with
     * ProductDetailsListener kind 3 handling the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUnlockEvent(final UnlockEvent event) {
        final ActivityHolder holder = this.activityHolder;
        final Activity activity = (Activity) ((WeakReference) holder.activityRef).get();
        if (activity != null) {
            final NotificationSlot billingSlot = (NotificationSlot) holder.billingSlot;
            if (billingSlot != null) {
                final BillingConnection connection = (BillingConnection) billingSlot.first;
                if (connection.isReady()) {
                    final ProductQuery query = new ProductQuery();
                    final List list = Collections.singletonList(new ProductEntry());
                    if (list == null || list.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    final HashSet set = new HashSet<>();
                    for (final ProductEntry entry : (List<ProductEntry>) list) {
                        set.add("inapp");
                    }
                    if (set.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    if ((query.products = com.google.android.gms.internal.play_billing.t_2.j(list)) == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }
                    final QueryParams params = new QueryParams(query);
                    ((BillingConnection) billingSlot.first).queryProductDetails(params, new ProductDetailsListener(3, billingSlot, activity));
                    return;
                }
            }
        }
    }

    /**
     * held true binds the manager to the device list and rebuilds it from the MIDI addresses the
     * manager reports. It then posts hold-off unless the selected entry has kind 2, or kind 1 with
     * no connect requested. held false only binds the manager and runs the scan check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateBLEEvent(final HoldStateEvent event) {
        final JuceActivity.BluetoothManager androidBluetoothManager = this.getAndroidBluetoothManager();
        if (androidBluetoothManager != null) {
            if (event.held) {
                final BluetoothDeviceListView listView = this.deviceWindow.listPage;
                final ArrayList devices = BluetoothDeviceListView.devices;
                BluetoothDeviceListView.bluetoothManager = androidBluetoothManager;
                // When the manager still scans but the list's scan flag is off, play-stopped is
                // posted.
                if (!BluetoothDeviceListView.scanActive && androidBluetoothManager.isScanning()) {
                    DjState.postPlayStopped();
                }
                devices.clear();
                // The list is rebuilt from scratch on every full update. Only addresses whose
                // readable name contains supportedControllers[0] are kept; null or empty names are
                // skipped.
                for (final String address : BluetoothDeviceListView.bluetoothManager.getMidiBluetoothAddresses()) {
                    final String humanReadableStringForBluetoothAddress = BluetoothDeviceListView.bluetoothManager.getHumanReadableStringForBluetoothAddress(address);
                    if (humanReadableStringForBluetoothAddress != null
                            && !humanReadableStringForBluetoothAddress.isEmpty()
                            && humanReadableStringForBluetoothAddress.contains(BluetoothDeviceListView.supportedControllers[0])) {
                        final int bluetoothDeviceStatus = BluetoothDeviceListView.bluetoothManager.getBluetoothDeviceStatus(address);
                        devices.add(new BluetoothDeviceEntry(bluetoothDeviceStatus, humanReadableStringForBluetoothAddress, address));
                    }
                }
                listView.refreshDeviceList();
                // Keep the selection pointing at the refreshed entry for the same device
                final BluetoothDeviceEntry selected = BluetoothDeviceListView.selectedDevice;
                if (selected != null) {
                    // An entry not found in the rebuilt list clears the selection instead of
                    // leaving a stale entry selected.
                    final int indexOf = devices.indexOf(selected);
                    if (indexOf >= 0 && indexOf < devices.size()) {
                        BluetoothDeviceListView.selectedDevice = (BluetoothDeviceEntry) devices.get(indexOf);
                    } else {
                        BluetoothDeviceListView.selectedDevice = null;
                    }
                }
                if (BluetoothDeviceListView.bluetoothManager != null) {
                    final BluetoothDeviceEntry current = BluetoothDeviceListView.selectedDevice;
                    if (current != null) {
                        final int status = current.kind;
                        // Returns early, with no hold-off, for kind 2, or for kind 1 while no
                        // connect is requested. Kind 0, kind 1 with a connect requested, any other
                        // kind, or no selection all fall through to postHoldOff.
                        if (status != 0 && (status == 1 ? !BluetoothDeviceListView.connectRequested : status == 2)) {
                            return;
                        }
                    }
                }
                DjState.postHoldOff();
                return;
            }
            BluetoothDeviceListView.bluetoothManager = androidBluetoothManager;
            if (!BluetoothDeviceListView.scanActive && androidBluetoothManager.isScanning()) {
                DjState.postPlayStopped();
            }
        }
    }

    /**
     * A null title cancels the notification for that deck id. Otherwise the deck's slot gets the
     * play or pause action, the artwork, the title, the artist and a time line, and the
     * notification is posted with the deck id as its notification id, through the side channel
     * when its extras ask for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateNotificationEvent(final UpdateNotificationEvent event) {
        final TrackInfo info = event.info;
        final int id = event.id;
        if (info.title != null) {
            NotificationSlot slot;
            if (id == 0) {
                slot = this.deckOneBinding;
            } else {
                slot = this.deckTwoBinding;
            }
            // Play state 2 counts as playing: the slot's second action replaces action 0 and flag
            // 2 is set; any other state uses the first action and clears the flag.
            final boolean playing = info.playState == 2;
            ((NotificationBuilder) slot.third).actions.set(0, (NotificationAction) (playing ? slot.second : slot.first));
            ((NotificationBuilder) slot.third).setFlag(2, playing);
            final Bitmap[] jacketBitmaps = DeckUtils.artworks;
            // artworks is indexed by deck id, so the id is checked against the two entries before
            // the read.
            Preconditions.check(Preconditions.isValidIndex(id, 2));
            final Bitmap bitmap = jacketBitmaps[id];
            final NotificationBuilder builder = (NotificationBuilder) slot.third;
            builder.largeIcon = bitmap;
            builder.contentTitle = NotificationBuilder.limitLength(info.title);
            builder.contentText = NotificationBuilder.limitLength(info.artist);
            final int position = info.position;
            final int duration = info.duration;
            final Locale locale = Locale.getDefault(Locale.Category.DISPLAY);
            // Values are whole seconds split into minutes and seconds. Example: position 125 and
            // duration 3600 give "02:05 / 60:00"; %02d only pads, so minutes above 99 print with
            // more digits.
            final String time = String.format(locale, "%02d:%02d / %02d:%02d", position / 60, position % 60, duration / 60, duration % 60);
            builder.subText = NotificationBuilder.limitLength(time);
            final NotificationHelper helper = this.notificationHelper;
            final Notification notification = ((NotificationBuilder) slot.third).build();
            final NotificationManager notificationManager = helper.notificationManager;
            final BaseBundle extras = notification.extras;
            // With the side-channel flag, the notification goes to the side channel's handler as a
            // NotifyTask and the regular one for this id is cancelled; the shared channel is
            // created lazily under NotificationHelper.lock.
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                final NotifyTask task = new NotifyTask(helper.context.getPackageName(), id, notification);
                synchronized (NotificationHelper.lock) {
                    if (NotificationHelper.sideChannel == null) {
                        NotificationHelper.sideChannel = new SideChannelManager(helper.context.getApplicationContext());
                    }
                    NotificationHelper.sideChannel.handler.obtainMessage(0, task).sendToTarget();
                }
                notificationManager.cancel(null, id);
                return;
            }
            notificationManager.notify(null, id, notification);
            return;
        }
        this.notificationHelper.notificationManager.cancel(null, id);
    }

    /**
     * The performance panel gets visibility 4 while the settings popup is showing and 0 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdatePreferenceButtonEvent(final UpdatePreferenceButtonEvent event) {
        final PerformancePanel panel = this.getPerformanceView();
        if (panel != null) {
            final PopupWindow popup = this.deviceWindow;
            panel.setPerfVisibility(popup != null && popup.isShowing() ? 4 : 0);
        }
    }

    /**
     * First returns the popup to its first page without animation, ending a running scan when the
     * detail page showed the autoCueItem title. Then it runs its checks in order: an unsupported
     * connected controller, a permission that was denied earlier, missing scan and connect
     * permissions, and a disabled adapter. The first two each show a dialog and return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWarningScanBLEEvent(final ReloadEvent event) {
        final SettingsPopup popup = this.deviceWindow;
        final ViewAnimator contentView = (ViewAnimator) popup.getContentView();
        if (contentView.getDisplayedChild() != 0) {
            contentView.setInAnimation(null);
            contentView.setOutAnimation(null);
            contentView.setDisplayedChild(0);
            if (popup.autoCueItem.equals(popup.detailPanel.getTitle())) {
                BluetoothDeviceListView.scanActive = false;
                DjState.postPlayStopped();
            }
        }
        final boolean hasPermission = BluetoothDeviceListView.checkPermissions(this);
        // Asks the engine for the connected controller's name.
        final String currentController = DJSystemFunctionIO.getCurrentController();
        // A connected controller whose name lacks supportedControllers[0] gets only this warning;
        // permission and adapter checks are skipped.
        if (currentController != null && !currentController.isEmpty() && !currentController.contains(BluetoothDeviceListView.supportedControllers[0])) {
            final DialogFragment dialog = MessageDialog.newOkMessage(this.getResources().getString(2131755129), new EmptyChoiceListener(),
                    this.getSupportFragmentManager());
            dialog.T(false);
            dialog.show(this.getSupportFragmentManager(), "WarningScanBLEDialog");
            return;
        }
        if (hasPermission) {
            // permissionDenied is cleared before the dialog is shown, so the settings prompt
            // appears once per denial.
            if (BluetoothDeviceListView.permissionDenied) {
                BluetoothDeviceListView.permissionDenied = false;
                final DialogFragment dialog = MessageDialog.newThreeButtonMessage(this.getResources().getString(2131755095),
                        this.getResources().getString(2131755367), this.getResources().getString(2131755149), new OpenSettingsListener(),
                        this.getSupportFragmentManager());
                dialog.T(false);
                dialog.show(this.getSupportFragmentManager(), "request_permission_message");
                return;
            }
        } else {
            // Requests only when at least one of the two permissions is missing. pairing stays
            // true until onRequestPermissionsResult gets request code 4.
            final int scanPermission = PermissionChecker.check("android.permission.BLUETOOTH_SCAN", this);
            final int connectPermission = PermissionChecker.check("android.permission.BLUETOOTH_CONNECT", this);
            if (scanPermission != 0 || connectPermission != 0) {
                BluetoothDeviceListView.pairing = true;
                ActivityPermissions.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"},
                        4);
            }
        }
        // EnableBluetoothListener starts the enable request with code 2846, which onActivityResult
        // uses to reopen menu item 3 once Bluetooth is on.
        if (hasPermission) {
            final BluetoothAdapter adapter = StringUtils.getBluetoothAdapter(this);
            if (adapter != null && !adapter.isEnabled()) {
                final DialogFragment dialog = MessageDialog.newThreeButtonMessage(this.getResources().getString(2131755096),
                        this.getResources().getString(2131755168), this.getResources().getString(2131755149), new EnableBluetoothListener(),
                        this.getSupportFragmentManager());
                dialog.T(false);
                dialog.show(this.getSupportFragmentManager(), "request_permission_message");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWaveRangeEvent(final DeckValueChangedEvent event) {
        event.toString();
        t0_2.l();
    }

    /**
     * Replaces the performance panel and updates the popup's mode items for the controller type
     * and connection state. A connected type 3 selects menu item 3; any other connected type shows
     * the no-device alert. A disconnect does only the first two steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeGOEvent(final WeGOEvent event) {
        event.toString();
        final int controllerType = event.controllerType;
        t0_2.l();
        this.recreatePerformanceView();
        final boolean connected = event.state == 1;
        this.deviceWindow.updateModeItems(controllerType, connected);
        if (connected && controllerType == 3) {
            this.deviceWindow.selectMenuItem(3);
        }
        if (connected && controllerType != 3) {
            try {
                AudioDeviceManager.showNoDeviceAlert(this);
                return;
            } catch (IllegalStateException e) {
                // The alert cannot be shown now; it is shown again in onResume
                this.pendingWeGoNotice = true;
                return;
            }
        }
    }

    /**
     * Returns the field directly; it changes after every recreatePerformanceView.
     */
    public final PerformancePanel getPerformanceView() {
        Thread.currentThread().equals(this.getMainLooper().getThread());
        return this.performanceView;
    }

    /**
     * Looks the fragment up in loading_overlay_sub; returns null when none is attached.
     */
    public final AnimatedDeckFragment getAnimatedDeckFragment() {
        Thread.currentThread().equals(this.getMainLooper().getThread());
        return (AnimatedDeckFragment) StringUtils.findFragment(AnimatedDeckFragment.class, this, R.id.loading_overlay_sub);
    }

    /**
     * Each call builds a fresh loader and result object. Verify gets the firmware version and
     * download gets the update URL, both read from updateManager when the loader is created. Any
     * other id returns null.
     */
    @Override
    public final Loader onCreateLoader(final int id, final Bundle bundle) {
        if (id == 10001) {
            t0_2.l();
            final int firmwareVersion = this.updateManager.firmwareVersion;
            final VerifyLoader loader = new VerifyLoader(this);
            loader.firmwareVersion = firmwareVersion;
            loader.state = new VerifyState();
            loader.result = new VerifyResult();
            return loader;
        }
        if (id == 10002) {
            t0_2.l();
            final String updateUrl = this.updateManager.updateUrl;
            final DownloadLoader loader = new DownloadLoader(this);
            loader.url = updateUrl;
            loader.result = new DownloadResult();
            return loader;
        }
        return null;
    }

    /**
     * The track data is copied into LoadedTrackChangedTask and handled later on the UI thread, or
     * dropped if the activity is finishing.
     */
    @Override
    public final void loadedTrackChanged(final int n, final char c, final char c2, final long n2, final char c3, final char c4, final String s) {
        this.runIfAlive(new LoadedTrackChangedTask(this, n, c, c2, n2, c3, c4, s));
    }

    /**
     * Acts only while the library drawer is visible. It commits an animated transaction on the
     * drawer fragment, turns the artwork animation back on for both jog views (indices 0 and 1),
     * and sets the panel's visibility to 0. openLibrary does the reverse with false and 4.
     */
    public final void revealPerformance() {
        if (this.isLibraryVisible()) {
            final LibraryDrawerFragment libraryFragment = this.getLibraryDrawerFragment();
            if (libraryFragment != null) {
                final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                final BackStackRecord record = new BackStackRecord(supportFragmentManager);
                record.setCustomAnimations(2130771981, 2130771980, 0, 0);
                record.i(libraryFragment);
                record.d(true);
            }
            final DeckFragment fragment = this.getDeckFragment();
            if (fragment != null) {
                final DeckModePager pager = fragment.deckPager;
                if (pager != null) {
                    final JogLayout jogLayout = pager.jogLayout;
                    if (jogLayout != null) {
                        final JogView view = jogLayout.jogViews[0];
                        if (view != null) {
                            view.setJogArtworkBitmapAnimationEnabled(true);
                        }
                    }
                    final JogLayout jogLayout2 = fragment.deckPager.jogLayout;
                    if (jogLayout2 != null) {
                        final JogView view = jogLayout2.jogViews[1];
                        if (view != null) {
                            view.setJogArtworkBitmapAnimationEnabled(true);
                        }
                    }
                }
            }
            final PerformancePanel panel = this.getPerformanceView();
            if (panel != null) {
                panel.setPerfVisibility(0);
            }
        }
    }

    /**
     * Posts TaskRunner kind 21 after 1000 ms on the main looper only when the animated deck is
     * visible, permissions are granted, DjState.launched is true (read under the DjState lock),
     * and no check was posted before. onLaunchedApp and onResume both call it, and checkHandler
     * makes only the first qualifying call post.
     */
    public final void scheduleDelayedCheck() {
        final boolean granted = this.hasRequiredPermissions();
        if (this.isAnimatedDeckVisible() && granted) {
            final boolean launchedSnapshot = DjState.launched;
            boolean launched;
            synchronized (DjState.class) {
                launched = DjState.launched;
            }
            if (launched && this.checkHandler == null) {
                (this.checkHandler = new Handler(Looper.getMainLooper())).postDelayed(new TaskRunner(21, this), 1000L);
                return;
            }
        }
    }

    /**
     * RoutingTask kind 2 runs on the UI thread unless the activity is finishing.
     */
    @Override
    public final void notifyChangeAudioRouting() {
        t0_2.l();
        this.runIfAlive(new RoutingTask(2));
    }

    /**
     * Queues DeviceChangeTask for the UI thread, then updates the split-output switch directly on
     * the calling thread. split is true when DjState.layout is 0, and the child index uses the
     * same locked offset as handleOutputSplitEvent.
     */
    @Override
    public final void notifyChangeConnectedDevice(final String s, final boolean b) {
        final Locale english = Locale.ENGLISH;
        t0_2.l();
        this.runIfAlive(new DeviceChangeTask(this, s, b));
        final SettingsPopup popup = this.deviceWindow;
        final boolean launched = DjState.launched;
        boolean split;
        synchronized (DjState.class) {
            split = DjState.layout == 0;
        }
        final int offset = DjState.isLocked() ? -1 : 0;
        ((AudioSettingsView) ((ViewAnimator) popup.detailPanel.getChildAt(1)).getChildAt(offset + 1)).setSplitOutput(split);
    }

    @Override
    public final void notifyChangeRecordingState(final boolean b) {
        t0_2.l();
        this.runIfAlive(new RecordingStateTask(this, b));
    }

    /**
     * The message argument is not shown; the warning always uses the fixed unable-to-connect
     * string. If the dialog cannot be shown, onResume shows it later.
     */
    @Override
    public final void notifyDetectOtherDevice(final String message) {
        final DialogFragment dialog = MessageDialog.newOkMessage(this.getResources().getString(R.string.bluetooth_unable_connect_weget), new EmptyChoiceListener(), this.getSupportFragmentManager());
        dialog.T(false);
        try {
            dialog.show(this.getSupportFragmentManager(), "WarningUnableConnectWeGO");
        } catch (IllegalStateException ex) {
            // The warning cannot be shown now; it is shown again in onResume
            this.pendingUnableConnectWarning = true;
        }
    }

    /**
     * Apart from the t0_2 call, nothing is done here.
     */
    @Override
    public final void notifyEndAutoCrossFaderControl() {
        t0_2.l();
    }

    /**
     * Converts a 0..1 fraction to a whole percent by truncation, for example 0.456 gives 45. The
     * dialog is updated only when the percent changes, and the value is still stored when no
     * dialog exists yet.
     */
    @Override
    public final void notifyFWUpdateProgress(final float n) {
        t0_2.l();
        final FirmwareProgressDialog progressDialog = this.updateManager.progressDialog;
        final int progress = (int) (n * 100.0F);
        if (progress != progressDialog.progress) {
            progressDialog.progress = progress;
            final ProgressDialog dialog = progressDialog.dialog;
            if (dialog != null) {
                dialog.setProgress(progress);
            }
        }
    }

    /**
     * The status is queued as StatusTask kind 1 only while the progress dialog is shown; otherwise
     * it is dropped.
     */
    @Override
    public final void notifyFWUpdateStatus(final int n) {
        t0_2.l();
        final UpdateManager manager = this.updateManager;
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final UpdateDialog progressDialog = manager.progressDialog;
        if (progressDialog.shown) {
            progressDialog.postAction(new StatusTask(n, 1, manager, supportFragmentManager));
        }
    }

    /**
     * May run on the engine thread; the MAIN-mode subscriber handleStartVerifyUpdateEvent then
     * runs on the main thread and reads the version just stored.
     */
    @Override
    public final void notifyFWVersion(final int n) {
        t0_2.l();
        this.updateManager.firmwareVersion = n;
        // The controller's firmware is known: check the update server for a newer one.
        EventBus.getDefault().post(new StartVerifyUpdateEvent());
    }

    /**
     * The three MIDI values are copied into MidiCCTask for the UI thread.
     */
    @Override
    public final void notifyMidiCC(final int n, final int n2, final int n3) {
        final Locale english = Locale.ENGLISH;
        t0_2.l();
        this.runIfAlive(new MidiCCTask(this, n, n2, n3));
    }

    /**
     * Note events go to StateDispatchTask, with the same drop-while-finishing rule as every
     * runIfAlive call.
     */
    @Override
    public final void notifyMidiNote(final int n, final boolean b, final int n2) {
        final Locale english = Locale.ENGLISH;
        t0_2.l();
        this.runIfAlive(new StateDispatchTask(this, n, b, n2));
    }

    /**
     * The four UiUpdateTask callbacks differ only in their kind code: 0 beat grid, 1 recording
     * time, 2 pad FX, 3 wave range sync.
     */
    @Override
    public final void notifySyncWaveRange(final int n) {
        t0_2.l();
        this.runIfAlive(new UiUpdateTask(this, n, 3));
    }

    @Override
    public final void notifyUpdateBeatGrid(final int n) {
        t0_2.l();
        this.runIfAlive(new UiUpdateTask(this, n, 0));
    }

    @Override
    public final void notifyUpdatePadFx(final int n) {
        t0_2.l();
        this.runIfAlive(new UiUpdateTask(this, n, 2));
    }

    @Override
    public final void notifyUpdateRecordingTime(final int n) {
        this.runIfAlive(new UiUpdateTask(this, n, 1));
    }

    /**
     * Skipped while finishing or when the window or its decor view is missing; called from
     * onCreate and whenever the window regains focus.
     */
    public final void hideSystemUi() {
        if (!this.isFinishing()) {
            if (this.getWindow() != null) {
                if (this.getWindow().getDecorView() != null) {
                    this.getWindow().getDecorView().setSystemUiVisibility(5638);
                }
            }
        }
    }

    /**
     * Only request code 2846, the enable-Bluetooth request from EnableBluetoothListener, is
     * handled. If the adapter is now on and the popup is showing, the Bluetooth page (menu item 3)
     * is opened.
     */
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n != 2846) {
            return;
        }
        final BluetoothAdapter bluetoothAdapter = StringUtils.getBluetoothAdapter(this);
        if (bluetoothAdapter != null) {
            final PopupWindow popup = this.deviceWindow;
            if (bluetoothAdapter.isEnabled() && popup != null && popup.isShowing()) {
                this.deviceWindow.selectMenuItem(3);
            }
        }
    }

    /**
     * While the library is visible, back first goes to the drawer's search fragment. If that is a
     * LibraryFragment and handleBack returns true, nothing else happens; otherwise the performance
     * view is revealed. With the library hidden, back finishes the activity.
     */
    @Override
    public final void onBackPressed() {
        if (this.isLibraryVisible()) {
            final Fragment libraryFragment = this.getLibraryDrawerFragment();
            if (libraryFragment != null) {
                final Fragment fragment = libraryFragment.g().z(R.id.search_fragment);
                boolean b = true;
                if (LibraryFragment.class.isInstance(fragment)) {
                    b = !((LibraryFragment) fragment).handleBack();
                }
                if (b) {
                    // fromFragment returns null for a finishing host, so no reveal runs then.
                    final WeDJActivity fromFragment = fromFragment(libraryFragment);
                    if (fromFragment != null) {
                        fromFragment.revealPerformance();
                    }
                }
            }
            else {
                this.revealPerformance();
            }
        }
        else {
            this.finish();
        }
    }

    /**
     * Order matters. Stored state and DjState preferences are loaded under the DjState lock before
     * any view is built, the engine callbacks are set after the database is ready, and EventBus
     * registration comes after all fields it uses exist. The permission request is the last step
     * that can open UI.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFormat(1);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = this.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView));
        this.hideSystemUi();
        final boolean launched = DjState.launched;
        synchronized (DjState.class) {
            // Both stores are private SharedPreferences: "wedj_status" holds engine state and
            // "preference" holds user settings, and the static editor used by the preference
            // handlers comes from the latter.
            final SharedPreferences preferences = DjState.preferences = this.getSharedPreferences("wedj_status", Context.MODE_PRIVATE);
            PreferenceStore.editor = (PreferenceStore.preferences = this.getSharedPreferences("preference", Context.MODE_PRIVATE)).edit();
            LayoutIds.selectedIndex = PreferenceStore.preferences.getInt("preference.view.color.wave", 0);
            final Display defaultDisplay = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // Pixels divided by dots per inch give inches. Example: 1920 px at 320 xdpi is 6.0,
            // 1200 px at 320 ydpi is 3.75, the diagonal is about 7.08, and the stored default
            // becomes 1 ^ 1 = 0.
            final double width = metrics.widthPixels / metrics.xdpi;
            final double height = metrics.heightPixels / metrics.ydpi;
            // Screens with a diagonal of 7 inches or more default to device mode 0, smaller ones to 1
            DjState.deviceMode = preferences.getInt("device_mode", (Math.sqrt(height * height + width * width) >= 7.0 ? 1 : 0) ^ 1);
            // Per-deck time display modes and master tempo flags for decks 0 and 1 are restored,
            // each defaulting to 0 (false for the flags).
            final int[] savedStates = DjState.deckFlags;
            final String[] stateKeys = DeckConstants.timeDisplayModeKeys;
            savedStates[0] = DjState.preferences.getInt(stateKeys[0], 0);
            savedStates[1] = DjState.preferences.getInt(stateKeys[1], 0);
            final boolean[] flags = DjState.deckEnabledFlags;
            final String[] flagKeys = DeckConstants.masterTempoKeys;
            flags[0] = DjState.preferences.getInt(flagKeys[0], 0) != 0;
            flags[1] = DjState.preferences.getInt(flagKeys[1], 0) != 0;
        }
        this.deviceWindow = SettingsPopup.create(this);
        this.activityHolder = new ActivityHolder(this);
        this.bleHelper = new TrackObserver(this);
        // One PlaylistTrackObserver is registered per playlist and stored under its parsed id; a
        // repeated id replaces the earlier array entry.
        final PlaylistObserver playlistObserver = new PlaylistObserver(this);
        playlistObserver.playlistTracks = new LongSparseArray<>();
        final ArrayList playlists = MediaLibrary.getPlaylists(playlistObserver.context, 0, false).items;
        final int size = playlists.size();
        int index = 0;
        while (index < size) {
            final Object item = playlists.get(index);
            index++;
            final long playlistId = ItemModel.parseLongOrDefault(((ItemModel) item).mId);
            final PlaylistTrackObserver trackObserver = new PlaylistTrackObserver(playlistObserver.context, playlistId);
            MediaLibrary.registerObserver(trackObserver);
            playlistObserver.playlistTracks.put(playlistId, trackObserver);
        }
        this.libraryTracks = playlistObserver;
        this.billingDialog = new BillingDialog();
        this.notificationHelper = new NotificationHelper(this);
        this.deckOneBinding = NotificationSlot.create(this, 0);
        this.deckTwoBinding = NotificationSlot.create(this, 1);
        // -1 marks an unknown firmware version until notifyFWVersion stores a real one.
        final UpdateManager manager = new UpdateManager();
        manager.firmwareVersion = -1;
        manager.verifyDialog = new VerifyDialog();
        manager.resultDialog = new ResultDialog();
        manager.downloadDialog = new DownloadDialog();
        manager.progressDialog = new FirmwareProgressDialog();
        manager.callbacks = new UpdateCallbacks();
        manager.handler = new Handler(Looper.getMainLooper());
        this.updateManager = manager;
        new InfoInitializer();
        this.performanceView = new PerformancePanel(this);
        // Each container is inserted at index 0, so the final order is performance panel, library,
        // loading overlay; in a FrameLayout later children draw on top, which puts the overlay
        // above the library and the library above the panel.
        final View deckContainer = new FrameLayout(this);
        deckContainer.setId(R.id.deck_view_sub);
        final View libraryContainer = new FrameLayout(this);
        libraryContainer.setId(R.id.center_view_sub);
        final View loadingContainer = new FrameLayout(this);
        loadingContainer.setId(R.id.loading_overlay_sub);
        final View contentView = this.findViewById(android.R.id.content);
        ViewGroup group;
        if (contentView instanceof FrameLayout) {
            group = (FrameLayout) contentView;
        } else {
            group = new FrameLayout(this);
            this.setContentView(group);
        }
        group.addView(loadingContainer, 0, new FrameLayout.LayoutParams(-1, -1));
        group.addView(libraryContainer, 0, new FrameLayout.LayoutParams(-1, -1));
        group.addView(this.performanceView, 0, new FrameLayout.LayoutParams(-1, -1));
        // The deck container lives inside the panel; recreatePerformanceView moves this same
        // container to the new panel.
        this.performanceView.addView(deckContainer, 0, new RelativeLayout.LayoutParams(-1, -1));
        final Fragment newDeckFragment = new DeckFragment();
        newDeckFragment.setArguments(new Bundle());
        final Fragment libraryDrawerFragment = new LibraryDrawerFragment();
        libraryDrawerFragment.setArguments(new Bundle());
        final Fragment animatedDeckFragment = new AnimatedDeckFragment();
        animatedDeckFragment.setArguments(new Bundle());
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // All three fragments are placed in their containers in one transaction.
        final BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
        backStackRecord.m(R.id.deck_view_sub, newDeckFragment);
        backStackRecord.m(R.id.center_view_sub, libraryDrawerFragment);
        backStackRecord.m(R.id.loading_overlay_sub, animatedDeckFragment);
        backStackRecord.i(libraryDrawerFragment);
        backStackRecord.d(true);
        // The engine's database and analysis files are set up before it is called back.
        DatabaseIO.setContext(this.getApplicationContext());
        DatabaseIO.init();
        AnalyzeIO.setAnalyzeRootDirPath(this.getFilesDir().getAbsolutePath());
        AlertIO.setActivity(this);
        // From here the engine can call back into this instance; onDestroy sets both callbacks
        // back to null.
        DJSystemFunctionIO.setCallback(this);
        AnalyzeIO.setCallback(this);
        this.notificationHelper.notificationManager.cancelAll();
        // AudioDeviceManager state is static and shared. The device callback is registered once,
        // only if the MIDI and audio services exist, and its known-device list is reset at that
        // point.
        synchronized (AudioDeviceManager.class) {
            if (AudioDeviceManager.connection == null && (MidiManager) this.getSystemService("midi") != null) {
                final AudioManager audioManager = (AudioManager) this.getSystemService("audio");
                if (audioManager != null) {
                    AudioDeviceManager.knownDevices = new ArrayList<>();
                    audioManager.registerAudioDeviceCallback(AudioDeviceManager.connection = new AudioDeviceWatcher(),
                            new Handler(Looper.getMainLooper()));
                }
            }
        }
        // Without the audio device callback, headset changes are tracked through broadcasts
        synchronized (AudioDeviceManager.class) {
            // The headset and becoming-noisy broadcasts are watched only when no device callback
            // was registered above.
            if (AudioDeviceManager.connection == null && AudioDeviceManager.fallbackConnection == null) {
                this.registerReceiver(AudioDeviceManager.fallbackConnection = new HeadsetReceiver(),
                        new IntentFilter("android.intent.action.HEADSET_PLUG"));
                this.registerReceiver(AudioDeviceManager.fallbackConnection, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            }
        }
        int sdkInt;
        // The media session is created once for the process. The PendingIntent flag value depends
        // on the SDK level, and the new session is made active with its playback state set through
        // updatePlaybackState(0, 1).
        synchronized (AudioDeviceManager.class) {
            sdkInt = Build.VERSION.SDK_INT;
            if (AudioDeviceManager.mediaSession == null) {
                final Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                if (sdkInt >= 34) {
                    final PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 50331648);
                    AudioDeviceManager.mediaSession = new android.support.v4.media.session.m_2(this, broadcast);
                } else {
                    final PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 33554432);
                    AudioDeviceManager.mediaSession = new android.support.v4.media.session.m_2(this, broadcast);
                }
                final android.support.v4.media.session.m_2 session = AudioDeviceManager.mediaSession;
                final android.support.v4.media.session.g_2 callback = new android.support.v4.media.session.g_2(1);
                session.a.c(callback, new Handler());
                AudioDeviceManager.mediaSession.a.a.setFlags(3);
                final android.support.v4.media.session.m_2 activeSession = AudioDeviceManager.mediaSession;
                activeSession.a.a.setActive(true);
                final Iterator iterator = activeSession.b.iterator();
                if (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
                AudioDeviceManager.updatePlaybackState(0, 1);
            }
        }
        // From here every @Subscribe method can run; onDestroy unregisters this instance.
        EventBus.getDefault().register(this);
        // When the animated deck is not visible, it is committed with its enter animations showing
        // child 0, and viewsCreated is set true.
        if (!this.isAnimatedDeckVisible()) {
            final AnimatedDeckFragment fragment = this.getAnimatedDeckFragment();
            if (fragment != null) {
                final ViewAnimator animator = fragment.viewFlipper;
                if (animator != null) {
                    fragment.viewsCreated = true;
                    animator.setDisplayedChild(0);
                }
                final FragmentManager fragmentManager = this.getSupportFragmentManager();
                final BackStackRecord record = new BackStackRecord(fragmentManager);
                record.setCustomAnimations(2130772026, 2130772025, 0, 0);
                record.o(fragment);
                record.d(true);
            }
        }
        // Request code 10 is matched in onRequestPermissionsResult, which clears
        // permissionRequestPending.
        if (!this.hasRequiredPermissions()) {
            this.permissionRequestPending = true;
            if (sdkInt >= 34) {
                ActivityPermissions.requestPermissions(this, new String[]{
                        "android.permission.POST_NOTIFICATIONS",
                        "android.permission.READ_MEDIA_AUDIO"
                }, 10);
            }
            else {
                ActivityPermissions.requestPermissions(this, new String[]{
                        "android.permission.POST_NOTIFICATIONS",
                        "android.permission.READ_MEDIA_AUDIO"
                }, 10);
            }
        }
        final InsetsApplier insetsApplier = new InsetsApplier();
        final WeakHashMap animatorMap = ViewTagStore.tags;
        // Insets are applied to the root group that holds all three containers.
        InsetsHelper.apply(group, insetsApplier);
    }

    /**
     * Teardown follows onCreate's registrations: content observers, EventBus, audio device
     * watchers, media session, engine callbacks, billing connection and notifications, with
     * super.onDestroy last.
     */
    @Override
    public final void onDestroy() {
        final UriChangeObserver playlistObserver = this.libraryTracks;
        final SparseArray cache = MediaLibrary.defaultListCache;
        if (playlistObserver != null) {
            playlistObserver.context.getContentResolver().unregisterContentObserver(playlistObserver);
            final LongSparseArray tracks = this.libraryTracks.playlistTracks;
            // Uses this activity's resolver for the per-playlist observers, while the playlist
            // observer itself is unregistered through its own context.
            for (int i = 0; i < tracks.size(); i++) {
                this.getContentResolver().unregisterContentObserver((ContentObserver) tracks.valueAt(i));
            }
        }
        final UriChangeObserver trackObserver = this.bleHelper;
        if (trackObserver != null) {
            trackObserver.context.getContentResolver().unregisterContentObserver(trackObserver);
        }

        EventBus.getDefault().unregister(this);

        // Each teardown block mirrors its onCreate registration: the broadcast receiver exists
        // only when no device callback was set, and each static field is nulled so the next
        // onCreate registers again.
        synchronized (AudioDeviceManager.class) {
            if (AudioDeviceManager.connection == null) {
                final HeadsetReceiver receiver = AudioDeviceManager.fallbackConnection;
                if (receiver != null) {
                    this.unregisterReceiver(receiver);
                    AudioDeviceManager.fallbackConnection = null;
                }
            }
        }
        synchronized (AudioDeviceManager.class) {
            if (AudioDeviceManager.connection != null) {
                final AudioManager audioManager = (AudioManager) this.getSystemService("audio");
                if (audioManager != null) {
                    audioManager.unregisterAudioDeviceCallback(AudioDeviceManager.connection);
                    AudioDeviceManager.connection = null;
                }
            }
        }
        // The session's callback is removed before release, and the static reference is cleared so
        // the next onCreate creates a new session.
        synchronized (AudioDeviceManager.class) {
            final android.support.v4.media.session.m_2 session = AudioDeviceManager.mediaSession;
            if (session != null) {
                final android.support.v4.media.session.k_2 impl = session.a;
                impl.d = true;
                impl.e.kill();
                final MediaSession mediaSession = impl.a;
                mediaSession.setCallback(null);
                mediaSession.release();
                AudioDeviceManager.mediaSession = null;
            }
        }

        // The engine stops calling into this instance; callbacks already queued through runIfAlive
        // meet the isFinishing check.
        AnalyzeIO.setCallback(null);
        DJSystemFunctionIO.setCallback(null);
        AlertIO.setActivity(null);

        final PerformancePanel panel = this.performanceView;
        EventBus.getDefault().unregister(panel);

        // Only a billing slot that exists has its connection ended; the holder is not otherwise
        // cleared here.
        final NotificationSlot billingSlot = (NotificationSlot) this.activityHolder.billingSlot;
        if (billingSlot != null) {
            ((BillingConnection) billingSlot.first).endConnection();
        }

        this.notificationHelper.notificationManager.cancelAll();

        super.onDestroy();
    }

    /**
     * Under the DjState lock it marks the app launched, loads saved state, and pushes auto-loop
     * lengths, combo FX and pad FX choices for both decks to the engine. It then restores DjState
     * and posts a DeviceModeChangedEvent whose old and new modes are equal, so the popup and panel
     * are rebuilt but the deck fragment is kept. scheduleDelayedCheck runs last and now sees
     * launched true.
     */
    @Override
    public final void onLaunchedApp() {
        super.onLaunchedApp();
        final boolean launched = DjState.launched;
        synchronized (DjState.class) {
            DjState.launched = true;
            AppStateHolder.state.loadState(this);
            for (int deck = 0; deck < 2; deck++) {
                final AutoLoopSettings setting = AutoLoopSettings.forDeck(deck);
                DJSystemFunctionIO.setAutoLoopLength(deck, (char) setting.getNumerator(), (char) setting.getDenominator());
            }
            // Map the stored effect indices to the native effect ids
            final int[] cfxIds = {0, 1, 2, 3, 4};
            // Stored indices are positions in these tables. Example: fx index 3 sends native id 7,
            // while cfx indices map to themselves.
            final int[] fxIds = {2, 4, 3, 7, 0, 1, 5, 6};
            for (int deck = 0; deck < 2; deck++) {
                final ComboFxSettings setting = ComboFxSettings.forDeck(deck);
                final int cfxIndex = setting.getCfx();
                final int fxIndex = setting.getFx();
                DJSystemFunctionIO.selectCfx(deck, cfxIds[cfxIndex]);
                DJSystemFunctionIO.selectFx(deck, fxIds[fxIndex]);
            }
            for (int deck = 0; deck < 2; deck++) {
                final PadFxSettings setting = PadFxSettings.forPads(deck);
                for (int pad = 0; pad < 6; pad++) {
                    final int fxType = setting.getCategory(pad);
                    final int level = setting.getParam(pad);
                    final int group = PerfPadFxLayout.groupIndices[fxType];
                    // Pad FX types with a group take their value from the group table at the
                    // stored level; ungrouped type 17 uses level * -20 and other ungrouped types
                    // level * 20. Example: level 3 gives -60 for type 17 and 60 for another
                    // ungrouped type.
                    final int value = group >= 0 ? PerfPadFxLayout.groupValues[group][level] : fxType == 17 ? level * -20 : level * 20;
                    DJSystemFunctionIO.selectPadFx(deck, pad, PerfPadFxLayout.nativeIds[fxType], value);
                }
            }
            DjState.restoreState(this);
            final int deviceMode;
            // Posted while the DjState lock is held; from the main thread the MAIN-mode subscriber
            // runs right away inside that lock.
            EventBus.getDefault().post(new DeviceModeChangedEvent(deviceMode = DjState.deviceMode, deviceMode));
        }
        this.getApplicationContext();
        this.scheduleDelayedCheck();
    }

    /**
     * For a search intent the query extra is read, but only a payload-free RefreshEvent is posted.
     */
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            intent.getStringExtra("query");
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * Clearing deckFragment here makes the zoom callbacks drop their data until onResume looks the
     * fragment up again.
     */
    @Override
    public final void onPause() {
        this.paused = true;
        this.deckFragment = null;
        super.onPause();
    }

    /**
     * The grant results are not read; onResume checks the permissions again. Codes 0 and 1 are
     * ignored. Code 2 clears pairing and opens menu item 3, code 4 clears the pairing flag set by
     * the scan warning, and code 10 ends the pending startup request.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0 || requestCode == 1) {
            return;
        }
        if (requestCode == 2) {
            BluetoothDeviceListView.pairing = false;
            SettingsPopup d = this.deviceWindow;
            d.selectMenuItem(3);
        } else if (requestCode == 4) {
            BluetoothDeviceListView.pairing = false;
        } else if (requestCode == 10) {
            permissionRequestPending = false;
        }
    }

    /**
     * Runs normally when permissions are granted or the startup request is still open. Otherwise
     * it shows a dialog whose listener opens the app settings and finishes the activity.
     */
    @Override
    public final void onResume() {
        super.onResume();
        paused = false;

        if (hasRequiredPermissions() || permissionRequestPending) {
            scheduleDelayedCheck();
            // Both observers are registered again on every resume; onDestroy is the only place
            // shown that unregisters them.
            MediaLibrary.registerObserver(this.bleHelper);
            MediaLibrary.registerObserver(this.libraryTracks);
            this.deckFragment = this.getDeckFragment();

            if (this.pendingUnableConnectWarning) {
                DialogFragment infoDialog = MessageDialog.newOkMessage(this.getResources().getString(R.string.bluetooth_unable_connect_weget), new EmptyChoiceListener(), this.getSupportFragmentManager());
                infoDialog.T(false);
                infoDialog.show(this.getSupportFragmentManager(), "WarningUnableConnectWeGO");
                this.pendingUnableConnectWarning = false;
            }

            // Both deferred dialogs clear their flags only after a successful show call.
            if (this.pendingWeGoNotice) {
                AudioDeviceManager.showNoDeviceAlert(this);
                this.pendingWeGoNotice = false;
            }
        } else {
            DialogFragment infoDialog = MessageDialog.newOkMessage(this.getResources().getString(R.string.permission_set), new OpenSettingsFinishListener(), this.getSupportFragmentManager());
            infoDialog.T(false);
            infoDialog.show(this.getSupportFragmentManager(), "PermissionDeniedDialog");
        }
    }

    /**
     * Regaining focus, for example after a dialog or the notification shade, hides the system bars
     * again.
     */
    @Override
    public final void onWindowFocusChanged(final boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            this.hideSystemUi();
        }
    }

    /**
     * Stores element 3 of the array in jogScales[n] of the layout on the current deck page. The
     * array needs at least four elements and n must index jogScales. Page routing and drop cases
     * match onZoom.
     */
    @Override
    public final void onZoomPos(final int n, final int[] array, final int n2) {
        if (!this.isFinishing()) {
            final DeckFragment fragment = this.deckFragment;
            if (fragment != null) {
                fragment.pendingZoom = false;
                final DeckModePager pager = fragment.deckPager;
                if (pager != null) {
                    final int pageToDeck = DeckModePager.pageToDeck(pager.getCurrentItem());
                    if (pageToDeck == 1) {
                        final DeckBaseLayout firstDeckLayout = pager.firstDeckLayout;
                        if (firstDeckLayout != null && firstDeckLayout.hasWaveData()) {
                            final DeckBaseLayout layout = pager.firstDeckLayout;
                            if (layout.waveView == null) {
                                Preconditions.fail();
                                throw null;
                            }
                            layout.jogScales[n] = array[3];
                            return;
                        }
                    }
                    if (pageToDeck == 2) {
                        final DeckBaseLayout secondDeckLayout = pager.secondDeckLayout;
                        if (secondDeckLayout != null && secondDeckLayout.hasWaveData()) {
                            final DeckBaseLayout layout = pager.secondDeckLayout;
                            if (layout.waveView == null) {
                                Preconditions.fail();
                                throw null;
                            }
                            layout.jogScales[n] = array[3];
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * False when the drawer fragment is not attached.
     */
    public final boolean isLibraryVisible() {
        final Fragment fragment = this.getLibraryDrawerFragment();
        return fragment != null && fragment.n();
    }

    /**
     * False when the overlay fragment is not attached.
     */
    public final boolean isAnimatedDeckVisible() {
        final Fragment fragment = this.getAnimatedDeckFragment();
        return fragment != null && fragment.n();
    }

    /**
     * The new panel takes the old one's index and layout params, so it keeps its place under the
     * library and overlay containers. Without a current panel nothing happens.
     */
    public final void recreatePerformanceView() {
        final PerformancePanel oldPanel = this.getPerformanceView();
        if (oldPanel != null) {
            final ViewGroup group = (ViewGroup) this.findViewById(android.R.id.content);
            final int indexOfChild = group.indexOfChild(oldPanel);
            final ViewGroup.LayoutParams layoutParams = oldPanel.getLayoutParams();
            group.removeView(oldPanel);
            group.addView(this.performanceView = new PerformancePanel(this), indexOfChild, layoutParams);
            // The deck container with its fragment moves over to the new panel
            final ViewGroup deckContainer = (ViewGroup) oldPanel.findViewById(R.id.deck_view_sub);
            oldPanel.removeView(deckContainer);
            this.performanceView.addView(deckContainer, 0);
        }
    }

    /**
     * The finishing check runs when the task is posted; the DeferredTask kind 17 wrapper runs the
     * runnable later. runOnUiThread runs it at once when already on the UI thread.
     */
    public final void runIfAlive(final Runnable runnable) {
        if (this.isFinishing()) {
            return;
        }
        this.runOnUiThread(new DeferredTask(17, this, runnable));
    }

    /**
     * Acts only while the library is hidden: it stops the jog artwork animations, stores n as the
     * tab mode before committing the drawer transaction, and sets the panel's visibility to 4.
     */
    public final void openLibrary(final int n) {
        if (!this.isLibraryVisible()) {
            final DeckFragment fragment = this.getDeckFragment();
            if (fragment != null) {
                final DeckModePager pager = fragment.deckPager;
                if (pager != null) {
                    final JogLayout jogLayout = pager.jogLayout;
                    if (jogLayout != null) {
                        final JogView view = jogLayout.jogViews[0];
                        if (view != null) {
                            view.setJogArtworkBitmapAnimationEnabled(false);
                        }
                    }
                    final JogLayout jogLayout2 = fragment.deckPager.jogLayout;
                    if (jogLayout2 != null) {
                        final JogView view = jogLayout2.jogViews[1];
                        if (view != null) {
                            view.setJogArtworkBitmapAnimationEnabled(false);
                        }
                    }
                }
            }
            final LibraryDrawerFragment libraryFragment = this.getLibraryDrawerFragment();
            if (libraryFragment != null) {
                AppStateHolder.state.setTabMode(n);
                final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                final BackStackRecord record = new BackStackRecord(supportFragmentManager);
                record.setCustomAnimations(2130771982, 2130771981, 0, 0);
                record.o(libraryFragment);
                record.d(true);
            }
            final PerformancePanel panel = this.getPerformanceView();
            if (panel != null) {
                panel.setPerfVisibility(4);
            }
        }
    }

    /**
     * When the overlay is hidden, sub-mode 3 shows child 2 with its second panel views at alpha 0,
     * and any other sub-mode shows child 1 with its first panel views at alpha 0. The event is
     * kept as pendingDeck before the animated transaction. If the overlay is already visible, the
     * call is retried every 1000 ms through DeferredTask kind 16 until it is hidden.
     */
    public final void showSplash(final DeckController event) {
        if (!this.isAnimatedDeckVisible()) {
            final AnimatedDeckFragment fragment = this.getAnimatedDeckFragment();
            if (fragment != null) {
                final ViewAnimator animator = fragment.viewFlipper;
                if (animator != null) {
                    fragment.viewsCreated = false;
                    if (event.subMode == 3) {
                        animator.setDisplayedChild(2);
                        fragment.pendingDeck = event;
                        for (final View view : fragment.secondPanelViews) {
                            view.setAlpha(0.0F);
                        }
                    } else {
                        animator.setDisplayedChild(1);
                        fragment.pendingDeck = event;
                        for (final View view : fragment.firstPanelViews) {
                            view.setAlpha(0.0F);
                        }
                    }
                }
                final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                final BackStackRecord record = new BackStackRecord(supportFragmentManager);
                record.setCustomAnimations(2130772026, 2130772025, 0, 0);
                record.o(fragment);
                record.d(true);
            }
            return;
        }
        // The splash is still visible, so try again later
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(this, event, 16, false), 1000L);
    }

    /**
     * Only an empty BeatInfoEvent is posted; the beat data is not forwarded.
     */
    @Override
    public final void updateBeatInfoData(final long n, final short n2, final String s, final short[] array, final short[] array2, final int[] array3, final long n3, final int n4) {
        t0_2.l();
        EventBus.getDefault().post(new BeatInfoEvent());
    }

    /**
     * Cue point values are copied into BeatGridUpdateTask for the UI thread.
     */
    @Override
    public final void updateCurrentCuePoint(final int n, final int n2, final int n3, final int n4) {
        t0_2.l();
        this.runIfAlive(new BeatGridUpdateTask(this, n, n2, n3, n4));
    }

    @Override
    public final void updateDeckButtonPressed(final int n, final int n2, final boolean b) {
        t0_2.l();
    }

    /**
     * Button state goes through DeckButtonStateTask on the UI thread.
     */
    @Override
    public final void updateDeckButtonState(final int n, final int n2, final int n3) {
        final Locale english = Locale.ENGLISH;
        t0_2.l();
        this.runIfAlive(new DeckButtonStateTask(this, n, n2, n3));
    }

    /**
     * The five hot cue values are handed to HotCueUpdateTask.
     */
    @Override
    public final void updateHotCue(final int n, final int n2, final int n3, final int n4, final int n5) {
        t0_2.l();
        this.runIfAlive(new HotCueUpdateTask(this, n, n2, n3, n4, n5));
    }

    /**
     * The loop values, including the boolean, are handed to LoopUpdateTask.
     */
    @Override
    public final void updateLoopPoint(final int n, final int n2, final int n3, final int n4, final boolean b, final int n5, final int n6) {
        final Locale english = Locale.ENGLISH;
        t0_2.l();
        this.runIfAlive(new LoopUpdateTask(this, n, n2, n3, n4, b, n5, n6));
    }

    @Override
    public final void updatePadButtonPressed(final int n, final int n2) {
        t0_2.l();
    }

    /**
     * Only an empty ProgressEvent is posted; the progress value is not forwarded.
     */
    @Override
    public final void updateProgress(final long n, final short n2, final String s, final int n3) {
        t0_2.l();
        EventBus.getDefault().post(new ProgressEvent());
    }

    /**
     * The slider index and position are copied into SliderPosTask for the UI thread.
     */
    @Override
    public final void updateSliderPos(final int n, final float n2) {
        t0_2.l();
        this.runIfAlive(new SliderPosTask(this, n, n2));
    }

    /**
     * The same six arrays go both to the event, posted on the engine thread, and to
     * WholeWaveDataTask, run later on the UI thread; this method makes no copies.
     */
    @Override
    public final void updateWholeWaveData(final long n, final short n2, final String s, final byte[] array, final byte[] array2, final byte[] array3, final byte[] array4,
            final byte[] array5, final byte[] array6, final int n3, final int n4) {
        t0_2.l();
        EventBus.getDefault().post(new AnalyzeWholeWaveDataEvent(s, array, array2, array3, array4, array5, array6, n3, n4));
        this.runIfAlive(new WholeWaveDataTask(this, n, n2, s, array, array2, array3, array4, array5, array6, n3, n4));
    }

    /**
     * dismissRequested is set by handleProgressBLEEvent when the progress ends.
     */
    public static class ProgressBleListener extends ListenerFragment
    {
        public boolean dismissRequested = false;
        public boolean started = false;
    }

    /**
     * Used as the target for OK-only dialogs; any choice is ignored.
     */
    public static class EmptyChoiceListener extends ChoiceTargetFragment
    {
        @Override
        public final void onChoiceSelected(int choiceIndex)
        {
        }
    }

    /**
     * Choice 0 opens this app's system settings page; any other choice does nothing.
     */
    public static class OpenSettingsListener extends ChoiceTargetFragment
    {
        @Override
        public final void onChoiceSelected(int choiceIndex)
        {
            if (choiceIndex == 0) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + h().getPackageName()));
                P(intent);
            }
        }
    }

    /**
     * Any choice starts the system enable-Bluetooth request with code 2846, which onActivityResult
     * handles.
     */
    public static class EnableBluetoothListener extends ChoiceTargetFragment
    {
        @Override
        public final void onChoiceSelected(int choiceIndex)
        {
            f().startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2846);
        }
    }

    /**
     * Any choice opens this app's settings page and then finishes the activity, so permissions are
     * checked again on the next launch.
     */
    public static class OpenSettingsFinishListener extends ChoiceTargetFragment
    {
        @Override
        public final void onChoiceSelected(int choiceIndex)
        {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + h().getPackageName()));
            P(intent);
            f().finish();
        }
    }
}
