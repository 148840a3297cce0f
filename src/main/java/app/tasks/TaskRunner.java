/*
 * Runs one of many small jobs chosen by an integer kind, and each job casts the shared target to
 * the type it expects, so the kind and target given to the constructor must match. The jobs cover
 * constraint checks for a work-manager delegate, buffered stream flushes, animated list and drawer
 * scrolling, fragment and dialog housekeeping, a wait for a Bluetooth controller, menu rebuilding,
 * a refresh of invalidated tables and tag deletion. Several jobs repost this same runner with
 * postOnAnimation, so it runs again on the next frame until its stop test holds. Kind 14 polls and
 * then hands a new kind-13 runner, which wraps it, to runOnUiThread; kind 13 reads the gate
 * fragment back through the wrapped runner's target. Kind 27 calls getInvalidatedTableIds, which
 * needs the target to be a TrackerHolder.
 */
package app.tasks;

import app.insets.JogViewOwner;

import app.model.WorkSpec;

import app.io.StreamBuffer;

import app.db.BindConstants;
import app.db.QueryHolder;
import app.db.QueryInterface;
import app.db.SqlQuery;

import app.dialog.MessageDialog;
import com.raldavia.WeDJ.WeDJActivity.ProgressBleListener;
import app.dialog.ResumeGateFragment;
import app.dialog.TagDismissible;

import app.library.AppStateHolder;
import app.library.BrowseListFragment;
import app.library.LibraryState;

import app.recycler.AnimatorHolder;
import app.recycler.EdgeScroller;
import app.recycler.LayoutHelper;

import app.resource.ResourceHolder;

import app.database.ObserverEntry;
import app.database.TrackerHolder;

import app.database.WeDjDatabaseHelper;

import app.work.FailureResult;
import worker.Logger;
import app.work.RetryResult;
import app.work.WorkerFactoryHelper;

import app.work.impl.WorkManagerImpl;

import app.constraints.WorkConstraintsTracker;

import app.transaction.TransactionHelper;

import app.defer.DeferredResult;

import utils.DeferredToggleAction;

import app.fling.FlingSession;
import app.fling.FlingState;

import app.tracklist.AlertClickListener;
import app.tracklist.TrackListFragment;

import app.tracklist2.ItemAdapter;

import app.panel.PanelHolder;

import app.adapter.AdapterDataObserver;

import app.drawer.DrawerLayoutParams;
import app.drawer.DrawerSettleTask;

import app.scroll.ScrollController;

import org.greenrobot.eventbus.EventBus;

import app.deck.anim.AnimatedDeckFragment;

import app.settings.ui.BluetoothDeviceListView;
import app.settings.ui.SelectionEvent;

import app.ui.VideoDialogFragment;

import app.collections.EntryIterator;

import app.scheduling.ConnectionHolder;
import app.scheduling.ConnectionManager;

import app.connection.ConnectionLogger;

import app.actionbar.MenuCallbackWrapper;
import app.actionbar.ToolbarMenuHost;

import app.menu.PanelMenu;

import app.widget.AutoScrollListView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.g_2;
import androidx.fragment.app.l_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Each instance is a fixed pair of job kind and target, and run may be called many times; the
 * frame-driven kinds rely on that by reposting this same object.
 */
public final class TaskRunner implements Runnable {
    /**
     * Each kind casts this to a different type, so a target that does not match its kind fails
     * with ClassCastException when run.
     */
    public final Object target;
    /**
     * Selects the switch branch in run; any value outside 0 to 28 falls to the default branch,
     * which expects a TrackListFragment target.
     */
    public final int kind;
    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind-12 runner that holds only the query; the manager argument is not stored.
     */
    public TaskRunner(ConnectionManager manager, QueryInterface query) {
        this.kind = 12;
        this.target = query;
    }

    /**
     * Reads the ids of tables flagged as invalidated from the modification log through the target
     * TrackerHolder's database, and asks its tracker to refresh when at least one id comes back;
     * an empty result leaves the tracker untouched and returns an empty set.
     */
    public HashSet<Integer> getInvalidatedTableIds() {
        TrackerHolder tracker = (TrackerHolder) this.target;
        HashSet<Integer> tableIds = new HashSet<>();
        SqlQuery simpleSQLiteQuery = new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;");
        Cursor cursor = tracker.database.query(simpleSQLiteQuery);

        try {
            while(cursor.moveToNext()) {
                // Each id is taken from column 0 of its row, the first column that SELECT *
                // returns for the log table.
                tableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }

        if (!tableIds.isEmpty()) {
            tracker.tracker.refresh();
        }

        return tableIds;
    }

    @Override
    public void run() {
        // Every outer case ends with a return or a throw, so none falls into the next.
        switch(this.kind) {
            // Runs a delegate worker in place of this one, but only after checking the constraints
            // of its own WorkSpec, and maps each early exit to failure or retry.
            case 0:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;

                // The delegate's class name comes from the worker's input data, and a value that
                // is not a String is treated like a missing name.
                Object classNameValue = worker.c.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String className = classNameValue instanceof String ? (String) classNameValue : null;
                if (TextUtils.isEmpty(className)) {
                    Logger.get().error();
                    // Without a class name no delegate can be built, so the work ends as failed
                    // rather than retried.
                    worker.i.j(new FailureResult());
                } else {
                    worker.j = WorkerFactoryHelper.createWorker(worker.b, className, worker.f);
                    if (worker.j == null) {
                        Logger.get().debug();
                        worker.i.j(new FailureResult());
                    } else {
                        // Looks up the WorkSpec by this worker's id string; if no spec is found,
                        // the work ends as failed.
                        WorkSpec wl = WorkManagerImpl.getInstance(worker.b).database.workSpecDao().getWorkSpec(worker.c.a.toString());
                        if (wl == null) {
                            worker.i.j(new FailureResult());
                            return;
                        }

                        // Tracks the constraints of this one spec only; if they are not met now,
                        // the result is a retry rather than a failure.
                        WorkConstraintsTracker com = new WorkConstraintsTracker(worker.b, WorkManagerImpl.getInstance(worker.b).taskExecutor, worker);
                        com.replaceTrackedWork(Collections.singletonList(wl));
                        if (!com.isEligible(worker.c.a.toString())) {
                            Logger.get().debug();
                            worker.i.j(new RetryResult());
                            return;
                        }

                        Logger.get().debug();
                        try {
                            // Starts the delegate and completes this worker through a
                            // DeferredToggleAction listener run on the executor in c.c, so the
                            // outcome is set when the delegate's future finishes, not here.
                            DeferredResult future = worker.j.e();
                            future.addListener(new DeferredToggleAction(worker, future, 4, false), worker.c.c);
                        } catch (final Throwable throwable) {
                            Logger logger = Logger.get();
                            Throwable[] array = new Throwable[]{throwable};
                            logger.debug(array);
                            // A delegate that throws while starting still becomes a retry when the
                            // worker's h flag is set, and that flag is read while holding the g
                            // lock.
                            synchronized (worker.g) {
                                if (worker.h) {
                                    Logger.get().debug();
                                    worker.i.j(new RetryResult());
                                } else {
                                    worker.i.j(new FailureResult());
                                }
                            }
                        }
                        return;
                    }
                }
                return;

            case 1:
                // The flush, the reset and the counter clear happen as one step under the buffer's
                // monitor, so a writer that also locks it cannot add bytes between them.
                synchronized (((StreamBuffer) this.target).buffer) {
                    // With nothing pending the run does nothing, so repeated or early posts are
                    // harmless.
                    if (((StreamBuffer) this.target).pending > 0) {
                        ((StreamBuffer) this.target).flush(((StreamBuffer) this.target).buffer.toByteArray());
                        ((StreamBuffer) this.target).buffer.reset();
                        ((StreamBuffer) this.target).pending = 0;
                    }
                }
                return;

            case 2:
                ((ResourceHolder) this.target).handle.release();
                return;

            case 3:
                ((QueryHolder) this.target).statement.setIndex(0);
                ((QueryHolder) this.target).statement.bind(24, BindConstants.BIND_VALUE);
                ((QueryHolder) this.target).deliver(BindConstants.BIND_VALUE);
                return;

            // One frame of an animated list scroll: it works out a distance from the elapsed time,
            // scrolls by it, and reposts itself until the session stops or is no longer active.
            case 4:
                final AutoScrollListView fl_view = ((FlingSession) this.target).view;
                final FlingState fl_state = ((FlingSession) this.target).state;
                final FlingSession fl_this = ((FlingSession) this.target);
                int fl_dx;

                if (fl_this.running) {
                    // The first frame stamps the start time and the previous time from the
                    // animation clock, so the first delta below is measured from now rather than
                    // from zero.
                    if (fl_this.firstFrame) {
                        fl_this.firstFrame = false;
                        fl_state.startTime = (long) AnimationUtils.currentAnimationTimeMillis();
                        // A lastTime of -1 keeps the duration test below from firing until
                        // lastTime is given a positive value.
                        fl_state.lastTime = -1;
                        fl_state.previousTime = fl_state.startTime;
                        fl_state.speed = 0.5F;
                    }

                    // For example, with lastTime 1000 and maxDuration 500 the session stops once
                    // the clock passes 1500; stopping only clears running and skips the repost,
                    // which ends the frame chain.
                    if ((fl_state.lastTime > 0 && ((long) AnimationUtils.currentAnimationTimeMillis() > fl_state.lastTime + (long) fl_state.maxDuration))
                            || !fl_this.isActive()) {
                        fl_this.running = false;
                    } else {
                        // A single ACTION_CANCEL is sent to the view so its own touch
                        // handling lets go, and the event is recycled right after.
                        if (fl_this.cancelPending) {
                            fl_this.cancelPending = false;
                            final long fl_now = SystemClock.uptimeMillis();
                            final MotionEvent fl_cancel = MotionEvent.obtain(fl_now, fl_now, MotionEvent.ACTION_CANCEL, 0.f, 0.f, 0);
                            fl_view.onTouchEvent(fl_cancel);
                            fl_cancel.recycle();
                        }

                        // A previousTime of 0 means the start stamp was never taken, and a delta
                        // against it would be the whole clock value.
                        if (fl_state.previousTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            final long fl_currentTime = AnimationUtils.currentAnimationTimeMillis();
                            final float fl_rel = fl_state.valueAt(fl_currentTime);
                            // Delta is the time since the previous frame, and previousTime moves
                            // forward each frame, so the deltas never overlap.
                            final long fl_delta = fl_currentTime - fl_state.previousTime;
                            fl_state.previousTime = fl_currentTime;
                            // scale the elapsed time by the interpolated value
                            fl_dx = (int) (fl_delta * (fl_rel * 4.0F + -4.0F * fl_rel * fl_rel) * fl_state.factor);

                            // The factor 4r(1−r) is 0 when r is 0 or 1 and peaks at 1 when r is
                            // 0.5; for example, a 16 ms frame at r 0.5 with factor 2 scrolls 16 ×
                            // 1 × 2 = 32 pixels, and the int cast drops fractions.
                            fl_this.recycler.scrollListBy(fl_dx);
                            // Reposting this same runner schedules the next frame; the chain goes
                            // on only while running stays true.
                            fl_view.postOnAnimation(this);
                        }
                    }
                }
                return;

            // Creates the panel holder once, with selectedIndex -1 and collapsed, then binds the
            // adapter's items to it; later runs find the holder already set and do nothing.
            case 5: {
                if ((((ItemAdapter) this.target).panelHolder) == null) {
                    PanelHolder holder = new PanelHolder();
                    holder.selectedIndex = -1;
                    holder.expanded = false;
                    holder.owner = ((ItemAdapter) this.target);
                    holder.data = null;
                    ((ItemAdapter) this.target).panelHolder = holder;
                    holder.bind((((ItemAdapter) this.target).items));
                }

                return;
            }
            case 6:
                // The observer's owner must be an ItemAdapter, and its panel is made visible only
                // when isPanelAttached returns true.
                ItemAdapter itemAdapter = (ItemAdapter) ((AdapterDataObserver) this.target).owner;
                if (itemAdapter.isPanelAttached()) {
                    itemAdapter.panelHolder.setVisible(true);
                }
                return;

            case 7:
                ((ScrollController) this.target).scrollTo(0);
                return;

            case 8:
                // An Exception from the wrapped runnable is logged and swallowed, so the calling
                // thread keeps running; an Error is not caught.
                try {
                    ((Runnable) this.target).run();
                } catch (final Exception e) {
                    String str = "TRuntime.".concat("Executor");
                    // The tag is built as TRuntime.Executor, and failures go unlogged when that
                    // tag is not loggable at ERROR.
                    if (Log.isLoggable(str, Log.ERROR)) {
                        Log.e(str, "Background execution failure.", e);
                    }
                }
                return;

            // Peeks a drawer in from its edge: the drawer on the task's gravity side is slid so
            // that edgeSize pixels of it show, and the children receive one cancel event so any
            // touch in progress stops.
            case 9:
                final DrawerLayout dl_layout = ((DrawerSettleTask) this.target).layout;
                final int dl_minDistanceForVelocity = ((DrawerSettleTask) this.target).dragHelper.edgeSize;
                final int dl_gravity = ((DrawerSettleTask) this.target).gravity;

                View dl_toOpen;
                int dl_offset;

                final boolean dl_openLeftDrawer = (dl_gravity == Gravity.LEFT);
                if (dl_openLeftDrawer) {
                    dl_toOpen = dl_layout.d(Gravity.LEFT);
                    // For the left drawer the left edge moves to minus its width plus edgeSize; a
                    // 300 px drawer with edgeSize 20 goes to −280, leaving 20 px in view. With no
                    // drawer the offset is just edgeSize, but nothing is moved.
                    dl_offset = (dl_toOpen != null ? -dl_toOpen.getWidth() : 0) + dl_minDistanceForVelocity;
                } else {
                    dl_toOpen = dl_layout.d(Gravity.RIGHT);
                    // For the right drawer the target is the layout width minus edgeSize, so a
                    // 1080 px layout with edgeSize 20 puts the drawer's left edge at 1060.
                    dl_offset = dl_layout.getWidth() - dl_minDistanceForVelocity;
                }

                if (dl_toOpen != null) {
                    // Slides only when the drawer is further out than the peek position, so a
                    // drawer that is already peeking or open is left alone; a left drawer at −300
                    // moves to −280, but one at −100 does not.
                    if (dl_openLeftDrawer && dl_toOpen.getLeft() < dl_offset || (!dl_openLeftDrawer && dl_toOpen.getLeft() > dl_offset)) {
                        if (dl_layout.f(dl_toOpen) == 0) {
                            final DrawerLayoutParams dl_lp = (DrawerLayoutParams) dl_toOpen.getLayoutParams();
                            ((DrawerSettleTask) this.target).dragHelper.slideViewTo(dl_toOpen, dl_offset, dl_toOpen.getTop());
                            dl_lp.closing = true;

                            dl_layout.invalidate();

                            final View dl_edgeView = dl_layout.d(dl_gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                            if (dl_edgeView != null) {
                                dl_layout.b(dl_edgeView);
                            }

                            // This block runs only while the layout's r field is false and then
                            // sets it to true, so later peeks skip the cancel broadcast until r is
                            // cleared again.
                            if (!dl_layout.r) {
                                final long dl_now = SystemClock.uptimeMillis();
                                final MotionEvent dl_cancel = MotionEvent.obtain(dl_now, dl_now, MotionEvent.ACTION_CANCEL, 0, 0, 0);

                                final int dl_childCount = dl_layout.getChildCount();
                                for (int i = 0; i < dl_childCount; i++)
                                {
                                    // Every child receives the same cancel event, which is
                                    // recycled only after the loop ends.
                                    dl_layout.getChildAt(i).dispatchTouchEvent(dl_cancel);
                                }

                                dl_cancel.recycle();
                                dl_layout.r = true;
                            }
                        }
                    }
                }
                return;

            case 10:
                ((ConnectionHolder) this.target).reconnect();
                return;

            // Only logs, through the owning connection holder's logger and naming the logger's
            // class, that it is disconnecting after sign-out; nothing else happens here.
            case 11: {
                final JogViewOwner view = (JogViewOwner) this.target;
                final ConnectionHolder holder = (ConnectionHolder) view.owner;
                ConnectionLogger ofL = holder.logger;
                ofL.log(ofL.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }

            case 12:
                throw null;

            // The UI-thread half of the controller wait: the target is the kind-14 runner posted
            // below, and that runner's own target is the gate fragment.
            case 13:
                final ResumeGateFragment a_fragment = (ResumeGateFragment) ((TaskRunner) this.target).target;
                FragmentActivity a_host = a_fragment.f();
                // Nothing happens once the host activity is gone or finishing, and that includes
                // the fragment transaction.
                if (a_host != null && !a_host.isFinishing()) {
                    Fragment a_parent = a_fragment.k();
                    // The parent fragment is used only if it is both a TagDismissible and a
                    // ProgressBleListener; otherwise the listener steps are skipped, but the
                    // fragment transaction still runs.
                    ProgressBleListener a_listener = TagDismissible.class.isInstance(a_parent) && ProgressBleListener.class.isInstance(a_parent)
                            ? ProgressBleListener.class.cast(a_parent) : null;
                    if (a_listener != null) {
                        WeDJActivity.ProgressBleListener a_progress = (WeDJActivity.ProgressBleListener) a_listener;
                        boolean a_supported = BluetoothDeviceListView.isSupportedControllerConnected();
                        // With no supported controller there are two paths: if started is set,
                        // which kind 14 does once its wait passes 60 seconds, the
                        // connection-failed dialog is shown unless a dismiss was requested; if
                        // started is clear, connection preparation begins again.
                        if (!a_supported) {
                            if (a_progress.started) {
                                if (!a_progress.dismissRequested) {
                                    DjState.postPlayStopped();
                                    DjState.postPlayStarted();

                                    String a_msg = a_progress.j().getString(R.string.bluetooth_connect_failed);
                                    DialogFragment a_dialog = MessageDialog.newOkMessage(a_msg, new WeDJActivity.EmptyChoiceListener(), a_progress.f().getSupportFragmentManager());
                                    a_dialog.T(false);
                                    // The dialog is shown under the tag ProgressBLEDialog on the
                                    // support fragment manager of the progress fragment's
                                    // activity.
                                    a_dialog.U(a_progress.f().getSupportFragmentManager(), "ProgressBLEDialog");
                                }
                            } else {
                                BluetoothDeviceListView.prepareConnection(a_progress.f());
                            }
                        } else {
                            DjState.postHoldOn();
                        }

                        // Sync off is posted on every path where a listener was found.
                        DjState.postSyncOff();
                    }

                    // Reached whether or not a listener was found, as long as the host is still
                    // alive.
                    FragmentManager afm = a_host.getSupportFragmentManager();
                    BackStackRecord ft = new BackStackRecord(afm);
                    ft.l(a_fragment);
                    ft.d(true);
                }
                return;

            // The background half of the controller wait; it sleeps, so it must not run on the UI
            // thread, and it ends by handing control back to the UI thread.
            case 14:
                ResumeGateFragment f2 = ((ResumeGateFragment) this.target);

                // awaitResumed is called before the parent is read and again before the host is
                // read, so both reads happen while the fragment is resumed.
                f2.awaitResumed();
                Fragment parent = f2.k();
                ProgressBleListener listener = TagDismissible.class.isInstance(parent) && ProgressBleListener.class.isInstance(parent)
                        ? ProgressBleListener.class.cast(parent) : null;
                if (listener != null) {
                    WeDJActivity.ProgressBleListener progress = (WeDJActivity.ProgressBleListener) listener;
                    // The counter makes started true on the 61st pass, about 61 seconds in, which
                    // also ends the loop and later sends kind 13 down its failure path.
                    int seconds = 0;
                    // Polls once a second until a dismiss is requested, started is set, or a
                    // controller name is reported.
                    while(!progress.dismissRequested && !progress.started) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            // An interrupt is printed and the loop goes on; sleep clears the
                            // interrupt flag when it throws, so later sleeps are not cut short by
                            // it.
                            ex.printStackTrace();
                        }
                        String currentController = DJSystemFunctionIO.getCurrentController();
                        // A null or empty name means no controller is connected yet.
                        if (currentController != null && !currentController.isEmpty()) {
                            break;
                        }

                        // give up after about a minute without a controller
                        progress.started = ++seconds > 60;
                    }
                }

                f2.awaitResumed();
                Activity host = f2.f();
                // The result is handed over only while the host exists and is not finishing; the
                // new kind-13 runner wraps this one so it can reach the fragment through its
                // target.
                if (host != null && !host.isFinishing()) {
                    host.runOnUiThread(new TaskRunner(13, this));
                }
                return;

            // Runs the activity's access$001 step but tolerates the IllegalStateException raised
            // after onSaveInstanceState; any other message is rethrown.
            case 15:
                try {
                    androidx.activity.d_2.access$001((androidx.activity.d_2) this.target);
                } catch (final IllegalStateException ignore) {
                    // The message must match exactly, and TextUtils.equals also copes with a null
                    // message, which is rethrown.
                    if (!TextUtils.equals(ignore.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ignore;
                    }
                }
                return;

            case 16:
                ((DialogFragment) this.target).X.onDismiss(((DialogFragment) this.target).e0);
                return;

            // Acts only when the fragment's animation info exists and its a field is set; that
            // field is cleared through e() before the owner's c.r is called with the fragment and
            // d.
            case 17: {
                final l_2 fragmentViewLifecycleOwner = (l_2) this.target;
                Fragment fragment = fragmentViewLifecycleOwner.b;
                g_2 animationInfo = fragment.J;
                if ((animationInfo == null ? null : animationInfo.a) != null) {
                    fragment.e().a = null;
                    fragmentViewLifecycleOwner.c.r(fragment, fragmentViewLifecycleOwner.d);
                }
                return;
            }

            case 18:
                ((FragmentManager) this.target).w(true);
                return;

            // Takes the pending value and puts the k marker back in one step under the a lock, so
            // a value posted after this point becomes a new pending value; i is then called
            // outside the lock.
            case 19:
                final LiveData liveData = (LiveData) this.target;
                Object obj;
                synchronized (liveData.a) {
                    obj = liveData.f;
                    liveData.f = LiveData.k;
                }
                liveData.i(obj);
                return;

            case 20:
                // A target that is not a String fails the cast before anything is posted.
                EventBus.getDefault().post(new SelectionEvent((String)this.target));
                return;

            // Ends the splash: it sets the content background, fades out a loading deck that is
            // ready, may show the video dialog, and drops the splash view reference.
            case 21:
                final WeDJActivity weActivity = (WeDJActivity) this.target;
                View splashContent = weActivity.findViewById(android.R.id.content);
                if (splashContent != null) {
                    splashContent.setBackgroundResource(R.drawable.bg);
                }
                if (weActivity.isAnimatedDeckVisible()) {
                    AnimatedDeckFragment loadingFragment = weActivity.getAnimatedDeckFragment();
                    // The deck fragment is faded out only once its views exist; otherwise it is
                    // left in place.
                    if (loadingFragment != null && loadingFragment.viewsCreated) {
                        FragmentManager loadingFm = weActivity.getSupportFragmentManager();
                        BackStackRecord backStackRecord = new BackStackRecord(loadingFm);
                        backStackRecord.n(R.anim.anim_fadein, R.anim.anim_fadeout, 0, 0);
                        backStackRecord.i(loadingFragment);
                        backStackRecord.d(true);
                        loadingFm.w(true);
                    }
                }
                // The flag is read from the AppLaunchChecker preferences with a default of false,
                // so when nothing is stored the video dialog is shown unless the activity is
                // paused.
                SharedPreferences prefs = weActivity.getApplicationContext().getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE);
                boolean startedFromLauncher = prefs.getBoolean("startedFromLauncher", false);
                if (!startedFromLauncher && !weActivity.paused) {
                    VideoDialogFragment videoDialogFragment = new VideoDialogFragment();
                    videoDialogFragment.U(weActivity.getSupportFragmentManager(), "a");
                }
                weActivity.splashView = null;
                return;

            case 22:
                BrowseListFragment.updateIndexVisibility(((BrowseListFragment)this.target));
                return;

            // Animates the holder's value back to 0 over 500 ms: state 1 cancels the running
            // animator and then runs the state 2 steps, state 2 reverses from the current value,
            // and any other state, including 3, does nothing.
            case 23:
                AnimatorHolder animator1 = (AnimatorHolder) this.target;
                ValueAnimator valueAnimator = animator1.animator;
                switch (animator1.state) {
                    case 1:
                        valueAnimator.cancel();
                    case 2:
                        animator1.state = 3;
                        // The animated value must be a Float; the reverse starts from it, so the
                        // value does not jump.
                        float floatValue = (Float) valueAnimator.getAnimatedValue();
                        valueAnimator.setFloatValues(floatValue, 0.0f);
                        valueAnimator.setDuration(500L);
                        valueAnimator.start();
                    default: return;
                }

            // One frame of edge auto-scroll while an item is held: it measures how far the item's
            // position plus velocity lies past the padded edges, lets the strategy turn that into
            // a step, scrolls, and reposts itself; with no held item it returns at once.
            case 24:
                final EdgeScroller e_Scroller = (EdgeScroller) this.target;
                if (e_Scroller.holder == null) {
                    return;
                }
                final long e_currentTimeMillis = System.currentTimeMillis();
                // A startMillis of Long.MIN_VALUE means no scroll is running, so the elapsed time
                // is 0 on the first frame of a new scroll.
                final long e_sinceStartMillis =
                        (e_Scroller.startMillis != Long.MIN_VALUE) ?
                                e_currentTimeMillis - e_Scroller.startMillis : 0;
                final LayoutHelper e_lm = e_Scroller.recycler.getLayoutManager();
                if (e_Scroller.visibleRect == null) {
                    e_Scroller.visibleRect = new Rect();
                }
                final View e_child = e_Scroller.holder.itemView;
                final RecyclerView e_attached = e_lm.recyclerView;
                // With no attached RecyclerView the rect is zeroed, so distances are measured from
                // the origin.
                if (e_attached == null) {
                    e_Scroller.visibleRect.set(0, 0, 0, 0);
                } else {
                    e_Scroller.visibleRect.set(e_attached.K(e_child));
                }

                int e_dx;
                if (e_lm.canScrollHorizontally()) {
                    // The horizontal distance is the held position plus velocity, minus the item's
                    // left edge and the left padding.
                    final int ox = (int) (e_Scroller.offsetX + e_Scroller.velocityX);
                    e_dx = ox - e_Scroller.visibleRect.left -
                            e_Scroller.recycler.getPaddingLeft();
                    // Moving left with a negative distance keeps that distance as the scroll;
                    // moving right replaces it with how far the right side passes the padded right
                    // edge, clamped at 0; with no velocity nothing scrolls.
                    if (e_Scroller.velocityX < 0 && e_dx < 0) {
                        // there is at least another view on the left, don't left align yet
                    } else if (e_Scroller.velocityX > 0) {
                        final int rightDiff = ox + e_Scroller.holder.itemView.getWidth()
                                + e_Scroller.visibleRect.right
                                - (e_Scroller.recycler.getWidth() -
                                e_Scroller.recycler.getPaddingRight());
                        e_dx = rightDiff > 0 ? rightDiff : 0;
                    } else {
                        // velocityX == 0
                        e_dx = 0;
                    }
                } else {
                    e_dx = 0;
                }

                final int e_dy;
                if (e_lm.canScrollVertically()) {
                    final int oy = (int) (e_Scroller.offsetY + e_Scroller.velocityY);
                    final int topDiff = oy - e_Scroller.visibleRect.top -
                            e_Scroller.recycler.getPaddingTop();
                    // For example, offsetY 10 and velocityY −30 give oy −20; with a rect top of 0
                    // and paddingTop 8, topDiff is −28, so the list scrolls up by whatever the
                    // strategy makes of −28.
                    if (e_Scroller.velocityY < 0 && topDiff < 0) {
                        // there is at least another view above, don't top align yet
                        e_dy = topDiff;
                    } else if (e_Scroller.velocityY > 0) {
                        final int bottomDiff = oy + e_Scroller.holder.itemView.getHeight()
                                + e_Scroller.visibleRect.bottom
                                - (e_Scroller.recycler.getHeight() -
                                e_Scroller.recycler.getPaddingBottom());
                        // A downward move scrolls only when the bottom side passes the padded
                        // bottom edge; a bottomDiff of 0 or less gives no scroll.
                        e_dy = bottomDiff > 0 ? bottomDiff : 0;
                    } else {
                        // velocityY == 0
                        e_dy = 0;
                    }
                } else {
                    e_dy = 0;
                }

                // The strategy turns each raw distance into this frame's step using the item size
                // and the time since the scroll began; a zero distance skips the call.
                final int e_dxConsumed = e_dx != 0 ? e_Scroller.strategy.computeScroll(
                        e_Scroller.recycler, e_Scroller.holder.itemView.getWidth(), e_dx,
                        e_sinceStartMillis) : 0;
                final int e_dyConsumed = e_dy != 0 ? e_Scroller.strategy.computeScroll(
                        e_Scroller.recycler, e_Scroller.holder.itemView.getHeight(), e_dy,
                        e_sinceStartMillis) : 0;

                // When neither axis moves, no repost is made, which ends the chain, and resetting
                // startMillis makes the next scroll time itself from zero.
                if (e_dxConsumed == 0 && e_dyConsumed == 0) {
                    // can't scroll further, stop this
                    e_Scroller.startMillis = Long.MIN_VALUE;
                } else {
                    // The start stamp is set only on the first frame that moves, so the elapsed
                    // time keeps growing across frames.
                    if (e_Scroller.startMillis == Long.MIN_VALUE) {
                        e_Scroller.startMillis = e_currentTimeMillis;
                    }
                    e_Scroller.recycler.scrollBy(e_dxConsumed, e_dyConsumed);

                    if (e_Scroller.holder != null) {
                        e_Scroller.updateHolder(e_Scroller.holder);
                    }

                    // Removes any queued scrollRunnable before this runner reposts itself for the
                    // next frame.
                    e_Scroller.recycler.removeCallbacks(e_Scroller.scrollRunnable);

                    e_Scroller.recycler.postOnAnimation(this);
                }
                return;

            case 25:
                ((StaggeredGridLayoutManager) this.target).A0();
                return;

            // Rebuilds the toolbar menu: item updates pause, the menu is cleared and refilled
            // through the window callback, and updates resume in finally even if a callback
            // throws.
            case 26:
                final ToolbarMenuHost delegate = (ToolbarMenuHost) this.target;
                final MenuCallbackWrapper callback = delegate.callback;

                Menu dw_menu = delegate.getMenu();
                final PanelMenu mb = dw_menu instanceof PanelMenu ? (PanelMenu) dw_menu : null;
                if (mb != null) {
                    mb.stopItemUpdates();
                }

                try {
                    dw_menu.clear();

                    // If creating or preparing panel 0 returns false, the menu is cleared again so
                    // no half-filled menu is left.
                    if (!callback.windowCallback.onCreatePanelMenu(0, dw_menu) ||
                            !callback.onPreparePanel(0, null, dw_menu)) {
                        dw_menu.clear();
                    }
                } finally {
                    if (mb != null) {
                        mb.startItemUpdates();
                    }
                }
                return;

            // Refreshes invalidated tables under the database's read lock, but only when the
            // tracker is ready, a refresh is pending, and no transaction is open on the
            // connection.
            case 27:
                TrackerHolder tracker_ = (TrackerHolder) this.target;
                final Lock i_lock = tracker_.database.lock.readLock();
                Set<Integer> ids_=null;
                try {
                    i_lock.lock();
                    if (tracker_.isReady()) {
                        // compareAndSet clears the pending flag atomically, so concurrent runs for
                        // one request do a single refresh; the flag stays cleared even if the
                        // query then fails.
                        if (tracker_.pendingRefresh.compareAndSet(true, false)) {
                            if (!((SQLiteDatabase) tracker_.database.helper.getTransactionHelper().database).inTransaction()) {
                                // In legacy mode the read is wrapped in a transaction, which is
                                // marked successful only after the read returns.
                                if (!tracker_.database.legacy) {
                                    ids_ = getInvalidatedTableIds();
                                } else {
                                    TransactionHelper transactionHelper = tracker_.database.helper.getTransactionHelper();
                                    transactionHelper.begin();
                                    try {
                                        ids_ = getInvalidatedTableIds();
                                        transactionHelper.markSuccessful();
                                    } finally {
                                        transactionHelper.end();
                                    }
                                }
                            }
                        }
                    }
                } catch (IllegalStateException | SQLiteException illegalStateException) {
                    // a failed refresh is skipped
                } finally {
                    // Released in finally, so a swallowed IllegalStateException or SQLiteException
                    // does not leave the lock held.
                    i_lock.unlock();
                }
                // Observers are consulted only when at least one table id came back, and only
                // while holding the observers' own monitor.
                if (ids_ != null && !ids_.isEmpty()) {
                    synchronized (tracker_.observers) {
                        EntryIterator it = (EntryIterator) tracker_.observers.iterator();
                        if (it.hasNext()) {
                            ((ObserverEntry) ((Map.Entry) it.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                return;

            // Deletes every tag row in one transaction and keeps the deletion only if the deleted
            // count equals the count read first; for example, 5 counted and 5 deleted commits,
            // while 4 deleted rolls back.
            case 28:
                WeDjDatabaseHelper helper = WeDjDatabaseHelper.getInstance(((AlertClickListener)this.target).fragment.h());
                SQLiteDatabase database = helper.getWritableDatabase();
                if (database != null) {
                    int nTagsInDB = WeDjDatabaseHelper.countTags(database);
                    // A count of -1 or 0 skips the deletion entirely.
                    if (nTagsInDB != -1 && nTagsInDB != 0) {
                        database.beginTransaction();
                        boolean deleted;
                        try {
                            deleted = database.delete("tag", null, null) == nTagsInDB;
                            if (deleted) {
                                database.setTransactionSuccessful();
                            }
                        } finally {
                            database.endTransaction();
                        }
                        if (deleted) {
                            // Tag caches are invalidated only after a deletion has been committed.
                            helper.invalidateTagCaches(false);
                        }
                    }
                }
                return;

            // Any kind not listed above expects a TrackListFragment target and resets the sort for
            // its library type and tab type to 0, 0.
            default: {
                LibraryState libraryState = AppStateHolder.state;
                BrowseListFragment fragment = (TrackListFragment) target;
                libraryState.setTabSort(fragment.getLibraryType(), fragment.getTabType(), 0, 0);
                return;
            }
        }
    }
}
