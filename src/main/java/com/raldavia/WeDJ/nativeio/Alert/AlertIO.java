/*
 * Maps integer alert types and string action keys to localized resources, and shows them either as
 * a modal AlertDialog or as a bottom bar built on SnackbarContentLayout, both anchored to one
 * FragmentActivity held weakly. setActivity must be called before any show or localize call,
 * because every path reads s_activityrReference and the first call also builds the per-type cache
 * that show(int, Runnable...) draws from. Native callers pass a nonzero pointer, and the listeners
 * hand it back through onAction when a button is pressed and through onDismissed when the dialog
 * or bar goes away. Java callers pass Runnables and a zero pointer instead. At most one dialog
 * (s_dialog) and one bar (s_snackbar) are tracked at a time, and a new one first dismisses or
 * hides the old.
 */
package com.raldavia.WeDJ.nativeio.Alert;

import G1.f_2;
import G1.h_2;
import G1.o_2;
import G1.p_2;
import G1.r_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.lang.ref.WeakReference;

/**
 * All state is static, so the instance methods only forward to static ones, and every instance
 * shares the same dialog slot, bar slot and cache.
 */
public class AlertIO {
    /**
     * Integer keys shared by show, the instance overloads, localizeMessage and s_alert_data. The
     * values run without gaps from 1000 to 1042 in declaration order.
     */
    public static class AlertType {
        public static final int OperateSlipDuringHotcueSampler		= 1000;
        public static final int OperateSyncDuringAnalyze			= 1001;
        public static final int OperateSlipDuringSlicer				= 1002;
        public static final int OperateThisDuringSlicer				= 1003;
        public static final int OperateLoadDuringLoadLock			= 1004;
        public static final int OperateSlicerLackOfTime				= 1005;
        public static final int OperateSyncLackOfGrid				= 1006;
        public static final int OperateBeatAdjustmentLackOfGrid		= 1007;
        public static final int OperateRecordingLackOfStorage		= 1008;
        public static final int OperateSyncOutOfTempoRange			= 1009;
        public static final int OperateCueOutOfTimeRange			= 1010;
        public static final int OperateLoadUnsupportedFormat		= 1011;
        public static final int OperateLoadMissingFile              = 1012;
        public static final int OperateAutomixMissingList			= 1013;
        public static final int OperateMasterVolumeWithController	= 1014;
        public static final int OperateHeadPhoneVolumeWithController	= 1015;
        public static final int OperateCueMasterRatioWithController	= 1016;
        public static final int OperateAudioSplitWithoutSplitCable	= 1017;
        public static final int OperateTutorialMovieWithoutInternetConnection = 1018;
        public static final int OperateTaglistOverUpperLimit		= 1019;
        public static final int OperateLoadSpotifyNotLogedin		= 1020;
        public static final int OperateDeleteSamplerPack			= 1021;
        public static final int OperateSaveSamplerPack				= 1022;
        public static final int OperateClearTagList					= 1023;
        public static final int OperateResetSort					= 1024;
        public static final int OperateSlicerUnder30Sec				= 1025;
        public static final int OperateDeleteRecFile				= 1026;
        public static final int OperateVersionupWeGO4				= 1027;
        public static final int OperateUpdateLater					= 1028;
        public static final int OperateCompleteUpdate				= 1029;
        public static final int OperateNetworkError					= 1030;
        public static final int OperateCheckSettingNetwork			= 1031;
        public static final int OperateWeGO4ConnectionError			= 1032;
        public static final int OperateCheckConnectionWeGO4			= 1033;
        public static final int OperateUpdateError					= 1034;
        public static final int OperateRebootWeGO4					= 1035;
        public static final int OperateUpdateLatest					= 1036;
        public static final int OperateSameRecList					= 1037;
        public static final int OperateUpdateRetry1					= 1038;
        public static final int OperateUpdateRetry2					= 1039;
        public static final int OperateUpdateRetry3					= 1040;
        public static final int OperateDeleteHistoryFile			= 1041;
        public static final int OperateWeGO4AudioDeviceError		= 1042;
    }

    /**
     * Keys that localizeActionTitle matches case-insensitively. Each value is spelled the same as
     * its field name.
     */
    public static class ActionTitle {
        public static final String ClearTagList				= "ClearTagList";
        public static final String CommonButtunCancel		= "CommonButtunCancel";
        public static final String CommonButtunOK			= "CommonButtunOK";
        public static final String DeleteSamplerPack		= "DeleteSamplerPack";
        public static final String LeanMore                 = "LeanMore";
        public static final String LoadAgainstLoadLock      = "LoadAgainstLoadLock";
        public static final String ResetSort				= "ResetSort";
        public static final String VerUpLater               = "VerUpLater";
        public static final String VerUpNow					= "VerUpNow";
    }

    /**
     * Native entry invoked by the button and action listeners with the nonzero pointer given to
     * the show call. Each listener calls it at most once.
     */
    public static native void onAction(long pointer);

    /**
     * Native entry invoked by the dismiss listener and dismiss callback with the nonzero pointer
     * given to the show call, at most once per dialog or bar.
     */
    public static native void onDismissed(long pointer);

    public static native void resetVM();

    /**
     * Only a weak reference is kept, so the activity can still be collected. Every later call
     * checks get() for null and isFinishing before touching views or resources.
     */
    public static void setActivity(FragmentActivity activity) {
        s_activityrReference = new WeakReference<FragmentActivity>(activity);

        // The cache is filled only on the first call that finds it empty. Its strings are
        // localized against the activity given at that time, and a later setActivity with another
        // activity keeps those strings.
        setAlertDatas();
    }

    public static native void setVM();

    /**
     * Fills s_alert_data once, keyed by AlertType. If the activity is already finishing when this
     * runs, localizeMessage and localizeActionTitle return null, and those nulls are stored in the
     * entries.
     */
    private static void setAlertDatas() {
        // A non-empty cache means it was built earlier, so repeated setActivity calls do not
        // rebuild it or overwrite it.
        if (s_alert_data.size() > 0) {
            return;
        }

        // Entries built with 0 carry only a message. Every entry built with 1 also carries one or
        // two localized button titles, and in the two-title entries the second title comes after
        // the first.
        s_alert_data.put(AlertType.OperateSlipDuringHotcueSampler,					new AlertData(0, localizeMessage(AlertType.OperateSlipDuringHotcueSampler)));
        s_alert_data.put(AlertType.OperateSyncDuringAnalyze,						new AlertData(0, localizeMessage(AlertType.OperateSyncDuringAnalyze)));
        s_alert_data.put(AlertType.OperateSlipDuringSlicer,							new AlertData(0, localizeMessage(AlertType.OperateSlipDuringSlicer)));
        s_alert_data.put(AlertType.OperateThisDuringSlicer,                         new AlertData(0, localizeMessage(AlertType.OperateThisDuringSlicer)));
        // LoadDuringLoadLock is the only type below 1021 built with the 1 form, using its own
        // action title followed by the common OK title.
        s_alert_data.put(AlertType.OperateLoadDuringLoadLock,                       new AlertData(1, localizeMessage(AlertType.OperateLoadDuringLoadLock), localizeActionTitle(ActionTitle.LoadAgainstLoadLock), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateSlicerLackOfTime,                         new AlertData(0, localizeMessage(AlertType.OperateSlicerLackOfTime)));
        s_alert_data.put(AlertType.OperateSyncLackOfGrid,                           new AlertData(0, localizeMessage(AlertType.OperateSyncLackOfGrid)));
        s_alert_data.put(AlertType.OperateBeatAdjustmentLackOfGrid,                 new AlertData(0, localizeMessage(AlertType.OperateBeatAdjustmentLackOfGrid)));
        s_alert_data.put(AlertType.OperateRecordingLackOfStorage,                   new AlertData(0, localizeMessage(AlertType.OperateRecordingLackOfStorage)));
        s_alert_data.put(AlertType.OperateSyncOutOfTempoRange,                      new AlertData(0, localizeMessage(AlertType.OperateSyncOutOfTempoRange)));
        s_alert_data.put(AlertType.OperateCueOutOfTimeRange,                        new AlertData(0, localizeMessage(AlertType.OperateCueOutOfTimeRange)));
        s_alert_data.put(AlertType.OperateLoadUnsupportedFormat,                    new AlertData(0, localizeMessage(AlertType.OperateLoadUnsupportedFormat)));

        s_alert_data.put(AlertType.OperateLoadMissingFile,                          new AlertData(0, localizeMessage(AlertType.OperateLoadMissingFile)));
        s_alert_data.put(AlertType.OperateAutomixMissingList,                       new AlertData(0, localizeMessage(AlertType.OperateAutomixMissingList)));
        s_alert_data.put(AlertType.OperateMasterVolumeWithController, 				new AlertData(0, localizeMessage(AlertType.OperateMasterVolumeWithController)));
        s_alert_data.put(AlertType.OperateHeadPhoneVolumeWithController, 			new AlertData(0, localizeMessage(AlertType.OperateHeadPhoneVolumeWithController)));
        s_alert_data.put(AlertType.OperateCueMasterRatioWithController, 			new AlertData(0, localizeMessage(AlertType.OperateCueMasterRatioWithController)));
        s_alert_data.put(AlertType.OperateAudioSplitWithoutSplitCable, 				new AlertData(0, localizeMessage(AlertType.OperateAudioSplitWithoutSplitCable)));
        s_alert_data.put(AlertType.OperateTutorialMovieWithoutInternetConnection, 	new AlertData(0, localizeMessage(AlertType.OperateTutorialMovieWithoutInternetConnection)));
        s_alert_data.put(AlertType.OperateTaglistOverUpperLimit, 					new AlertData(0, localizeMessage(AlertType.OperateTaglistOverUpperLimit)));
        s_alert_data.put(AlertType.OperateLoadSpotifyNotLogedin, 					new AlertData(0, localizeMessage(AlertType.OperateLoadSpotifyNotLogedin)));

        s_alert_data.put(AlertType.OperateDeleteSamplerPack,                        new AlertData(1, localizeMessage(AlertType.OperateDeleteSamplerPack), localizeActionTitle(ActionTitle.DeleteSamplerPack), localizeActionTitle(ActionTitle.CommonButtunCancel)));

        s_alert_data.put(AlertType.OperateSaveSamplerPack,                        	new AlertData(1, localizeMessage(AlertType.OperateSaveSamplerPack), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateClearTagList,                             new AlertData(1, localizeMessage(AlertType.OperateClearTagList), localizeActionTitle(ActionTitle.ClearTagList), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateResetSort, 								new AlertData(1, localizeMessage(AlertType.OperateResetSort), localizeActionTitle(ActionTitle.ResetSort), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateSlicerUnder30Sec,                         new AlertData(1, localizeMessage(AlertType.OperateSlicerUnder30Sec), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateDeleteRecFile,                            new AlertData(1, localizeMessage(AlertType.OperateDeleteRecFile), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateVersionupWeGO4,                           new AlertData(1, localizeMessage(AlertType.OperateVersionupWeGO4), localizeActionTitle(ActionTitle.VerUpNow), localizeActionTitle(ActionTitle.VerUpLater)));
        s_alert_data.put(AlertType.OperateUpdateLater,                              new AlertData(1, localizeMessage(AlertType.OperateUpdateLater), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateCompleteUpdate,                           new AlertData(1, localizeMessage(AlertType.OperateCompleteUpdate), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateNetworkError,                             new AlertData(1, localizeMessage(AlertType.OperateNetworkError), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateCheckSettingNetwork,                      new AlertData(1, localizeMessage(AlertType.OperateCheckSettingNetwork), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateWeGO4ConnectionError,                     new AlertData(1, localizeMessage(AlertType.OperateWeGO4ConnectionError), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateCheckConnectionWeGO4,                     new AlertData(1, localizeMessage(AlertType.OperateCheckConnectionWeGO4), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateUpdateError,                       		new AlertData(1, localizeMessage(AlertType.OperateUpdateError), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateRebootWeGO4,                            	new AlertData(1, localizeMessage(AlertType.OperateRebootWeGO4), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateUpdateLatest,                           	new AlertData(1, localizeMessage(AlertType.OperateUpdateLatest), localizeActionTitle(ActionTitle.CommonButtunOK)));
        s_alert_data.put(AlertType.OperateSameRecList,                           	new AlertData(1, localizeMessage(AlertType.OperateSameRecList), localizeActionTitle(ActionTitle.CommonButtunOK)));
        // The retry entry's message joins the three localized retry strings in order 1, 2, 3 with
        // no separator. Types 1039 and 1040 get no entry of their own, so show() with either of
        // them does nothing.
        s_alert_data.put(AlertType.OperateUpdateRetry1,                           	new AlertData(1, localizeMessage(AlertType.OperateUpdateRetry1) + localizeMessage(AlertType.OperateUpdateRetry2) + localizeMessage(AlertType.OperateUpdateRetry3), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        s_alert_data.put(AlertType.OperateDeleteHistoryFile,                        new AlertData(1, localizeMessage(AlertType.OperateDeleteHistoryFile), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.CommonButtunCancel)));
        // The second title here is LeanMore, not the common Cancel title used by the other
        // two-button entries.
        s_alert_data.put(AlertType.OperateWeGO4AudioDeviceError,                    new AlertData(1, localizeMessage(AlertType.OperateWeGO4AudioDeviceError), localizeActionTitle(ActionTitle.CommonButtunOK), localizeActionTitle(ActionTitle.LeanMore)));
    }

    /**
     * Looks up the cached entry built by setAlertDatas. An unknown type, or a call before
     * setActivity has filled the cache, is silently ignored. The same AlertData object serves
     * every call for a type, and setActions is applied to it just before show.
     */
    public static void show(int alert_type, Runnable... actions) {
        AlertData data = s_alert_data.get(alert_type);
        if (data != null) {
            data.setActions(actions);
            data.show();
        }
    }

    /**
     * Native-facing overload: localizes the type and shows a dialog with no buttons. The pointer
     * is reported back only through onDismissed.
     */
    public void showDialog(int alert_type, long pointer) {
        showDialog(localizeMessage(alert_type), pointer);
    }

    /**
     * Native-facing overload: localizes the type and shows a bar with no action. The pointer is
     * reported back only through onDismissed.
     */
    public void showMessage(int alert_type, long pointer) {
        showMessage(localizeMessage(alert_type), pointer);
    }

    /**
     * The action key passes through localizeActionTitle, so a null key still yields a button
     * labelled with the system OK string. An unrecognized key yields no button at all.
     */
    public void showDialog(int alert_type, String actionTitle, long pointer) {
        showDialog(localizeMessage(alert_type), localizeActionTitle(actionTitle), pointer);
    }

    /**
     * A null key becomes the system OK string here, so the bar always gets a visible action unless
     * the key is unrecognized, in which case localizeActionTitle returns null and no action is set
     * up.
     */
    public void showMessage(int alert_type, String actionTitle, long pointer) {
        showMessage(localizeMessage(alert_type), localizeActionTitle(actionTitle), pointer);
    }

    /**
     * Private instance overloads pass null titles and Runnables, which leaves the pointer as the
     * only way back to the caller.
     */
    private void showDialog(String message, long pointer) {
        showDialog(message, null, null, null, null, pointer);
    }

    private void showMessage(String message, long pointer) {
        showMessage(message, null, null, pointer);
    }

    private void showDialog(String message, String actionTitle, long pointer) {
        showDialog(message, actionTitle, null, null, null, pointer);
    }

    private void showMessage(String message, String actionTitle, long pointer) {
        showMessage(message, actionTitle, null, pointer);
    }

    /**
     * Java-facing overloads pass a zero pointer, so the native onAction and onDismissed are never
     * called for these alerts.
     */
    public static void showDialog(String message) {
        showDialog(message, null, null, null, null, 0);
    }

    public static void showMessage(String message) {
        showMessage(message, null, null, 0);
    }

    /**
     * With a null action the button is still added, but clicking it runs nothing beyond the
     * dialog's own handling.
     */
    public static void showDialog(String message, String actionTitle, Runnable action) {
        showDialog(message, actionTitle, null, action, null, 0);
    }

    public static void showMessage(String message, String actionTitle, Runnable action) {
        showMessage(message, actionTitle, action, 0);
    }

    /**
     * The only public form that can add a negative button. It does so only because the pointer is
     * zero.
     */
    public static void showDialog(String message, String okActionTitle, String cancelActionTitle, Runnable okAction, Runnable cancelAction) {
        showDialog(message, okActionTitle, cancelActionTitle, okAction, cancelAction, 0);
    }

    /**
     * Shared worker for every dialog overload. It dismisses any tracked dialog, builds a new
     * non-cancelable one on the activity and records it in s_dialog. It does nothing if the
     * activity is gone or finishing.
     */
    private static void showDialog(String message, String okActionTitle, String cancelActionTitle, Runnable okAction, Runnable cancelAction, long pointer) {
        // The old dialog's dismiss listener fires its own native onDismissed for its own pointer,
        // separately from the dialog built below.
        if (s_dialog != null) {
            s_dialog.dismiss();
        }

        // Throws NullPointerException if setActivity was never called, because the reference
        // itself is still null.
        FragmentActivity activity = s_activityrReference.get();
        if (activity != null && activity.isFinishing() == false) {
            // The builder uses the activity wrapped in a fixed theme resource, so these dialogs do
            // not take the activity's default dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, 2131820778));

            builder.setMessage(message);

            // With a nonzero pointer only a positive button is possible. cancelActionTitle,
            // okAction and cancelAction are ignored, and the outcome reaches native code only
            // through onAction and onDismissed.
            if (pointer != 0) {
                if (okActionTitle != null) {
                    builder.setPositiveButton(okActionTitle, new DialogInterface.OnClickListener() {
                        // The pointer is copied into a field of the listener so it can be cleared
                        // after the first click. A second click therefore cannot call onAction
                        // again with the same pointer.
                        private long nativePointer = pointer;

                        public void onClick(DialogInterface dialog, int which) {
                            if (nativePointer != 0) {
                                onAction(nativePointer);

                                nativePointer = 0;
                            }
                        }
                    });
                }
            } else {
                // Zero-pointer path: each title that is present adds a button, and each non-null
                // Runnable runs when its button is clicked.
                if (okActionTitle != null) {
                    // A null listener still shows the button. AlertDialog buttons close the dialog
                    // on click by default, so the button works as a plain close.
                    builder.setPositiveButton(okActionTitle, okAction != null ? new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            okAction.run();
                        }
                    } : null);
                }

                // The negative button follows the same rule as the positive one. Both buttons can
                // be present only on this zero-pointer path.
                if (cancelActionTitle != null) {
                    builder.setNegativeButton(cancelActionTitle, cancelAction != null ? new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancelAction.run();
                        }
                    }: null);
                }
            }

            // Every dialog gets this listener, whichever path built its buttons, so a native
            // caller always hears about dismissal exactly once.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                private long nativePointer = pointer;

                public void onDismiss(DialogInterface dialog) {
                    // Dialog dismiss notifications can arrive after showDialog has already stored
                    // a newer dialog. The identity check stops a late callback from the old dialog
                    // from clearing the new one.
                    if (s_dialog == dialog) {
                        s_dialog = null;
                    }

                    // Same once-only guard as the button listener: the pointer is zeroed after the
                    // first native call.
                    if (nativePointer != 0) {
                        onDismissed(nativePointer);

                        nativePointer = 0;
                    }
                }
            });

            // Back presses and outside taps cannot close the dialog. A dialog with no buttons
            // therefore closes only through hideDialog or through the next showDialog.
            builder.setCancelable(false);

            // s_dialog is assigned before show, so hideDialog and isShowDialog can see the dialog
            // as soon as this returns.
            s_dialog = builder.create();
            s_dialog.show();
        }
    }

    /**
     * Dismissing triggers the dismiss listener, which clears s_dialog and reports the pointer, so
     * this method does not null the field itself.
     */
    public static void hideDialog() {
        if (s_dialog != null) {
            s_dialog.dismiss();
        }
    }

    /**
     * Shared worker for every bar overload. It calls a(3) on any previous bar, finds a parent
     * view, inflates and configures a new bar, and registers a dismiss callback. It then queues
     * the bar in z0.h_2 with a timeout. It does nothing if the activity is gone or finishing.
     */
    private static void showMessage(String message, String actionTitle, Runnable action, long pointer) {
        // The same call that hideMessage makes. The previous bar's own dismiss callback is what
        // reports its pointer and clears s_snackbar.
        if (s_snackbar != null) {
            s_snackbar.a(3);
        }

        // Throws NullPointerException if setActivity was never called, because the reference
        // itself is still null.
        FragmentActivity activity = s_activityrReference.get();
        if (activity != null && activity.isFinishing() == false) {
            // -2 keeps the snackbar until it is dismissed
            int duration = (actionTitle != null ? -2 : 0);

            // The search starts at the activity's content view. If findViewById returns null, the
            // loop body never runs, targetParent stays null, and the IllegalArgumentException
            // below is thrown.
            View view = activity.findViewById(android.R.id.content);

            // parentAttrs is not read again. The attribute array is fetched a second time from
            // p_2.r further down.
            ViewGroup targetParent = null;
            int[] parentAttrs = p_2.r;
            // Walks up through getParent until a CoordinatorLayout is found or the content
            // FrameLayout is reached. For example, if the content view is itself a FrameLayout
            // with that id, the first pass ends the loop with that view. Any other FrameLayout
            // passed on the way is kept as a fallback in case the walk runs out of View parents.
            while (view != null) {
                if (view instanceof CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    targetParent = (ViewGroup) view;
                    break;
                } else if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        targetParent = (ViewGroup) view;
                        break;
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        targetParent = (ViewGroup) view;
                    }
                }

                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    final ViewParent parent = view.getParent();
                    // A parent that is not a View, such as the root's ViewParent, ends the walk by
                    // setting view to null.
                    view = parent instanceof View ? (View) parent : null;
                }
            }

            // Reached with null only when no CoordinatorLayout or FrameLayout lay on the path, so
            // the whole call fails instead of showing nothing.
            if (targetParent == null) {
                throw new IllegalArgumentException(
                        "No suitable parent found from the given view. Please provide a valid view.");
            } else {
                final Context context = targetParent.getContext();
                final LayoutInflater inflater = LayoutInflater.from(context);

                // Reads the two attributes in p_2.r against the parent's theme. The first layout
                // resource is chosen only when both indexes 0 and 1 resolve to a resource. If
                // either is missing, the second layout is used.
                TypedArray a = context.obtainStyledAttributes(p_2.r);
                boolean hasBackgroundSplit =
                        a.getResourceId(0, -1) != -1 && a.getResourceId(1, -1) != -1;
                // TypedArray instances must be recycled after use, so this happens right after the
                // two reads.
                a.recycle();

                // Inflated with attachToRoot false, so the layout is only built here and is not
                // yet added to targetParent.
                final SnackbarContentLayout contentView =
                        (SnackbarContentLayout)
                                inflater.inflate(
                                        hasBackgroundSplit
                                                ? 2131493114
                                                : 2131493002,
                                        targetParent,
                                        false);

                // The inflated layout goes into two argument slots of the p_2 constructor.
                final p_2 snackbar = new p_2(context, targetParent, contentView, contentView);

                // The message and action views are taken from the first child of the bar's field
                // c, not from the local contentView.
                SnackbarContentLayout contentlayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
                TextView messageTextView = contentlayout.getMessageView();

                messageTextView.setText(message);
                // Field e carries the duration. It is read again below to choose the timeout
                // handed to the manager.
                snackbar.e = duration;

                // Stored before the action listener and dismiss callback are attached, so
                // hideMessage inside the click handler and the identity check in onDismissed both
                // refer to this bar.
                s_snackbar = snackbar;

                // The action is configured only for a non-null title. The duration was fixed at -2
                // for the same condition, so a bar with an action stays shown until it is
                // dismissed.
                if (actionTitle != null) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        // The pointer is held in a field so the native onAction runs only on the
                        // first tap of this bar's action.
                        private long nativePointer = pointer;

                        public void onClick(View view) {
                            if (nativePointer != 0) {
                                onAction(nativePointer);

                                nativePointer = 0;
                            }

                            // The Runnable runs after the native callback. Native-facing overloads
                            // pass a null Runnable, and Java-facing ones pass a zero pointer, so
                            // usually only one of the two fires.
                            if (action != null) {
                                action.run();
                            }

                            // After the action runs, the bar is hidden through the same path as
                            // hideMessage, which in turn leads to the dismiss callback below.
                            hideMessage();
                        }
                    };

                    SnackbarContentLayout sclayout = (SnackbarContentLayout)s_snackbar.c.getChildAt(0);
                    Button actionView = sclayout.getActionView();

                    // An empty title hides the action view and clears q. Because the title is
                    // non-null, the duration stays at -2, so for example showMessage("x", "",
                    // null) gives a lasting bar with no visible action.
                    if (!TextUtils.isEmpty(actionTitle)) {
                        s_snackbar.q = true;
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionTitle);
                        // The click listener is wrapped in o_2 together with the bar and 0.
                        actionView.setOnClickListener(new o_2(s_snackbar, listener, 0));
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        s_snackbar.q = false;
                    }
                }

                // Registered for every bar, with or without an action, so native callers always
                // receive onDismissed once.
                s_snackbar.addCallback(new h_2() {
                    private long nativePointer = pointer;

                    // The Object-typed overload just casts and forwards to the p_2-typed overload
                    // below.
                    public void onDismissed(Object transientBottomBar, int from) {
                        onDismissed((p_2) transientBottomBar, from);
                    }

                    public void onDismissed(p_2 transientBottomBar, int from) {
                        // Another showMessage may already have replaced s_snackbar by the time
                        // this runs, so only the matching bar clears the slot.
                        if (s_snackbar == transientBottomBar) {
                            s_snackbar = null;
                        }

                        if (nativePointer != 0) {
                            // Qualified with AlertIO because the unqualified name would resolve to
                            // this callback's own onDismissed overloads.
                            AlertIO.onDismissed(nativePointer);

                            nativePointer = 0;
                        }
                    }
                });

                // Hand the snackbar over to the snackbar manager to be shown
                z0.h_2 manager = z0.h_2.h();
                // A duration of -2 is passed through as the timeout unchanged. Otherwise the
                // timeout comes from getRecommendedTimeoutMillis on field p, with flags 3 | 4 = 7
                // when the action is enabled (q true) and 3 when it is not.
                int timeout = -2;
                if (s_snackbar.e != -2) {
                    timeout = s_snackbar.p.getRecommendedTimeoutMillis(s_snackbar.e, 3 | (s_snackbar.q ? 4 : 0));
                }

                // Field m is the key the manager uses to tell whether this bar is already its
                // current record.
                f_2 managerCallback = s_snackbar.m;
                // Every read and write of the manager's d and e records happens while holding its
                // lock object b.
                synchronized (manager.b) {
                    // When j reports that the key is not current, the next record is updated or
                    // created with this timeout. If a current record exists and e(current, 4)
                    // returns true, the method returns early. Otherwise the current slot is
                    // cleared and n() is called.
                    if (!manager.j(managerCallback)) {
                        r_2 next = (r_2) manager.e;
                        // A next record that already holds the same key only has its timeout
                        // replaced, so the same bar is not queued twice.
                        if (next != null && next.a.get() == managerCallback) {
                            next.b = timeout;
                        } else {
                            manager.e = new r_2(timeout, managerCallback);
                        }

                        r_2 current = (r_2) manager.d;
                        if (current != null && manager.e(current, 4)) {
                            return;
                        }
                        manager.d = null;
                        manager.n();
                    } else {
                        // When the key is already current, its timeout is replaced, the handler's
                        // pending messages for that record are removed, and m is called on it
                        // again.
                        r_2 current = (r_2) manager.d;
                        current.b = timeout;
                        ((Handler) manager.c).removeCallbacksAndMessages(current);
                        manager.m((r_2) manager.d);
                    }
                }
            }
        }
    }

    /**
     * Safe to call with nothing shown. The cleanup of s_snackbar and the pointer report both
     * happen in the dismiss callback, not here.
     */
    public static void hideMessage() {
        if (s_snackbar != null) {
            s_snackbar.a(3);
        }
    }

    /**
     * Reports false both when no dialog is tracked and when the tracked one is no longer showing.
     */
    public static boolean isShowDialog() {
        return (s_dialog != null && s_dialog.isShowing());
    }

    /**
     * Reports true only when a bar is tracked and its b() returns true.
     */
    public static boolean isShowMessage() {
        return (s_snackbar != null && s_snackbar.b());
    }

    /**
     * Maps an alert type to a string resource and reads it from the current activity. It returns
     * null when the activity is gone or finishing, or when the type has no case. Different types
     * can map to the same resource.
     */
    private static String localizeMessage(int alert_type) {
        FragmentActivity activity = s_activityrReference.get();
        if (activity == null || activity.isFinishing() == true) {
            return null;
        }

        int resId = 0;

        // OperateUpdateRetry2 and OperateUpdateRetry3 have cases here even though they have no
        // cache entry, because setAlertDatas localizes them to build the combined retry message.
        switch (alert_type) {
            case AlertType.OperateSlipDuringHotcueSampler:
                resId = 2131755123;
                break;
            case AlertType.OperateSyncDuringAnalyze:
                resId = 2131755128;
                break;
            case AlertType.OperateSlipDuringSlicer:
                resId = 2131755124;
                break;
            case AlertType.OperateThisDuringSlicer:
                resId = 2131755103;
                break;
            case AlertType.OperateLoadDuringLoadLock:
                resId = 2131755110;
                break;
            case AlertType.OperateSlicerLackOfTime:
                resId = 2131755103;
                break;
            case AlertType.OperateSyncLackOfGrid:
                resId = 2131755126;
                break;
            case AlertType.OperateBeatAdjustmentLackOfGrid:
                resId = 2131755109;
                break;
            case AlertType.OperateRecordingLackOfStorage:
                resId = 2131755125;
                break;
            case AlertType.OperateSyncOutOfTempoRange:
                resId = 2131755127;
                break;
            case AlertType.OperateCueOutOfTimeRange:
                resId = 2131755121;
                break;
            case AlertType.OperateLoadUnsupportedFormat:
                resId = 2131755112;
                break;
            case AlertType.OperateLoadMissingFile:
                resId = 2131755111;
                break;
            case AlertType.OperateAutomixMissingList:
                resId = 2131755094;
                break;
            case AlertType.OperateMasterVolumeWithController:
                resId = 2131755093;
                break;
            case AlertType.OperateHeadPhoneVolumeWithController:
                resId = 2131755092;
                break;
            case AlertType.OperateCueMasterRatioWithController:
                resId = 2131755091;
                break;
            case AlertType.OperateAudioSplitWithoutSplitCable:
                resId = 2131755100;
                break;
            case AlertType.OperateTutorialMovieWithoutInternetConnection:
                resId = 2131755101;
                break;
            case AlertType.OperateTaglistOverUpperLimit:
                resId = 2131755090;
                break;
            case AlertType.OperateLoadSpotifyNotLogedin:
                resId = 2131755113;
                break;
            case AlertType.OperateDeleteSamplerPack:
                resId = 2131755369;
                break;
            case AlertType.OperateSaveSamplerPack:
                resId = 2131755142;
                break;
            case AlertType.OperateClearTagList:
                resId = 2131755119;
                break;
            case AlertType.OperateResetSort:
                resId = 2131755118;
                break;
            case AlertType.OperateSlicerUnder30Sec:
                resId = 2131755122;
                break;
            case AlertType.OperateDeleteRecFile:
                resId = 2131755104;
                break;
            case AlertType.OperateVersionupWeGO4:
                resId = 2131755139;
                break;
            case AlertType.OperateUpdateLater:
                resId = 2131755132;
                break;
            case AlertType.OperateCompleteUpdate:
                resId = 2131755099;
                break;
            case AlertType.OperateNetworkError:
                resId = 2131755115;
                break;
            case AlertType.OperateCheckSettingNetwork:
                resId = 2131755098;
                break;
            case AlertType.OperateWeGO4ConnectionError:
                resId = 2131755141;
                break;
            case AlertType.OperateCheckConnectionWeGO4:
                resId = 2131755097;
                break;
            case AlertType.OperateUpdateError:
                resId = 2131755131;
                break;
            case AlertType.OperateRebootWeGO4:
                resId = 2131755117;
                break;
            case AlertType.OperateUpdateLatest:
                resId = 2131755133;
                break;
            case AlertType.OperateSameRecList:
                resId = 2131755120;
                break;
            case AlertType.OperateUpdateRetry1:
                resId = 2131755134;
                break;
            case AlertType.OperateUpdateRetry2:
                resId = 2131755135;
                break;
            case AlertType.OperateUpdateRetry3:
                resId = 2131755136;
                break;
            case AlertType.OperateDeleteHistoryFile:
                resId = 2131755104;
                break;
            case AlertType.OperateWeGO4AudioDeviceError:
                resId = 2131755140;
                break;
            default:
                resId = 0;
                break;
        }

        // Zero is kept as the no-match marker, since the default case sets it and no case assigns
        // it.
        if (resId == 0) {
            return null;
        }
        return activity.getResources().getString(resId);
    }

    /**
     * Maps an ActionTitle key to a button label. A null key maps to the platform's
     * android.R.string.ok, and an unrecognized key returns null, which the dialog and bar code
     * treat as no button.
     */
    private static String localizeActionTitle(String actionTitle) {
        FragmentActivity activity = s_activityrReference.get();
        if (activity == null || activity.isFinishing() == true) {
            return null;
        }

        int resId = 0;

        if (actionTitle != null) {
            // Matching ignores case, so "commonbuttunok" selects the same resource as
            // ActionTitle.CommonButtunOK.
            if (actionTitle.equalsIgnoreCase(ActionTitle.CommonButtunOK)) {
                resId = 2131755168;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.CommonButtunCancel)) {
                resId = 2131755149;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.LoadAgainstLoadLock)) {
                resId = 2131755183;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.DeleteSamplerPack)) {
                resId = 2131755150;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.ClearTagList) || actionTitle.equalsIgnoreCase(ActionTitle.ResetSort)) {
                resId = 2131755076;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.VerUpNow)) {
                resId = 2131755377;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.VerUpLater)) {
                resId = 2131755378;
            } else if (actionTitle.equalsIgnoreCase(ActionTitle.LeanMore)) {
                resId = 2131755380;
            } else {
                resId = 0;
            }
        } else {
            // Because null maps to a real label rather than to null, callers that pass a null key
            // through here still get a button.
            resId = android.R.string.ok;
        }

        if (resId == 0) {
            return null;
        }
        return activity.getResources().getString(resId);
    }

    /**
     * Set only by setActivity. Every show and localize path dereferences it, so it must be
     * assigned before any of them run.
     */
    private static WeakReference<FragmentActivity>  s_activityrReference;
    /**
     * The bar most recently built by showMessage. It is cleared only by that bar's own dismiss
     * callback.
     */
    private static p_2 								s_snackbar;
    /**
     * The dialog most recently created by showDialog. It is cleared only by that dialog's own
     * dismiss listener.
     */
    private static Dialog 							s_dialog;
    /**
     * Per-type cache keyed by AlertType values and filled once by setAlertDatas. show(int,
     * Runnable...) reads from it and nothing removes entries.
     */
    private static final SparseArray<AlertData> 	s_alert_data = new SparseArray<AlertData>();
}
