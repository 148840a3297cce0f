/*
 * Acts as several different services depending on how it was built, with its four untyped fields
 * cast to whatever each method needs. The int constructor fills the fields with collections or
 * with a lock object and a main-looper Handler, and getInstance fills them with four trackers. The
 * ActionCallback methods forward to an ActionMode.Callback held in callback, passing adapters from
 * getWrapper and menus cached in menuCache. visitDependencies walks a dependency map in handler,
 * get builds a MediatedTask from four providers, and the popup methods treat items as the current
 * PopupRecord, menuCache as the pending one and handler as the timer. A method throws
 * ClassCastException when the fields hold other types than it casts to.
 */
package app.hub;

import actionmode.ActionCallback;
import actionmode.ActionModeAdapter;
import actionmode.BaseActionMode;

import android.content.Context;

import app.handler.HandlerCallback;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import collection.CompactMap;
import collection.CompactSet;
import collection.CompactTable;

import compat.InternalMenuItem;

import config.Config;

import app.model.TaskExecutor;

import exec.TaskProvider;

import factory.Factory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

import mediation.MediatedTask;
import mediation.Mediator;

import menu.InternalMenu;
import menu.WrappedMenu;
import menu.WrappedMenuItem;

import pool.SizedPool;

import popup.PopupHost;
import popup.PopupRecord;
import popup.PopupTarget;

import provider.Provider;

import transform.Transformer;

public final class ServiceHub implements Factory, ActionCallback {
    /**
     * Process-wide hub created once by getInstance, with tracker objects in all four fields.
     */
    public static ServiceHub instance;
    /**
     * Lazily created by getDefault with variant 1, which takes the constructor's default branch.
     */
    public static ServiceHub fallbackInstance;
    public Object callback;
    public Object handler;
    public Object items;
    public Object menuCache;

    /**
     * Variant 5 and variant 7 fill all four fields with collections. Any other value puts a plain
     * lock object in callback and a main-looper Handler in handler, whose callback receives this
     * hub; items and menuCache then stay null, which the popup queue reads as nothing current and
     * nothing pending.
     */
    public ServiceHub(int variant) {
        switch (variant) {
            case 5:
                callback = new CompactSet(0);
                handler = new SparseArray<>();
                items = new CompactTable();
                menuCache = new CompactSet(0);
                break;
            case 7:
                callback = new SizedPool(10);
                handler = new CompactMap();
                items = new ArrayList<>();
                menuCache = new HashSet<>();
                break;
            default:
                callback = new Object();
                handler = new Handler(Looper.getMainLooper(), new HandlerCallback(0, this));
                break;
        }
    }

    /**
     * Variant 1 gives the shared hub the lock object and Handler that pauseTimeout,
     * scheduleTimeout and notifyDismiss use.
     */
    public static ServiceHub getDefault() {
        if (fallbackInstance == null) {
            fallbackInstance = new ServiceHub(1);
        }
        return fallbackInstance;
    }

    /**
     * Synchronized on the class, so only the first call builds the hub; later calls ignore their
     * context and source and return that first hub. The trackers get the application context
     * rather than the caller's context.
     */
    public static synchronized ServiceHub getInstance(Context context, TaskExecutor source) {
        if (instance == null) {
            ServiceHub hub = new ServiceHub();
            Context applicationContext = context.getApplicationContext();
            hub.callback = new StateTracker(applicationContext, source);
            hub.handler = new StatusTracker(applicationContext, source);
            hub.items = new ConditionTracker(applicationContext, source);
            hub.menuCache = new SignalTracker(applicationContext, source);
            instance = hub;
        }
        return instance;
    }

    // ActionCallback methods
    @Override
    public boolean onActionItemClicked2(BaseActionMode actionMode, MenuItem item) {
        // The menu item is cast to InternalMenuItem and wrapped anew on every click, with handler
        // serving as the Context; unlike menus, item wrappers are not cached.
        return ((ActionMode.Callback) callback).onActionItemClicked(getWrapper(actionMode), new WrappedMenuItem((Context) handler, (InternalMenuItem) item));
    }

    @Override
    public boolean onCreateActionMode(BaseActionMode actionMode, Menu menu) {
        ActionMode.Callback target = (ActionMode.Callback) callback;
        ActionModeAdapter wrapper = getWrapper(actionMode);

        // Menu wrappers are cached by the raw menu, and onPrepareActionMode uses the same cache,
        // so create and prepare calls for one menu hand the callback the same WrappedMenu.
        CompactMap cache = (CompactMap) menuCache;
        Menu existing = (Menu) cache.getOrDefault(menu, null);
        if (existing == null) {
            existing = new WrappedMenu((Context) handler, (InternalMenu) menu);
            cache.put(menu, existing);
        }
        return target.onCreateActionMode(wrapper, existing);
    }

    @Override
    public void onDestroyActionMode2(BaseActionMode actionMode) {
        ((ActionMode.Callback) callback).onDestroyActionMode(getWrapper(actionMode));
    }

    @Override
    public boolean onPrepareActionMode(BaseActionMode actionMode, Menu menu) {
        ActionMode.Callback target = (ActionMode.Callback) callback;
        ActionModeAdapter wrapper = getWrapper(actionMode);

        CompactMap cache = (CompactMap) menuCache;
        Menu existing = (Menu) cache.getOrDefault(menu, null);
        if (existing == null) {
            existing = new WrappedMenu((Context) handler, (InternalMenu) menu);
            cache.put(menu, existing);
        }
        return target.onPrepareActionMode(wrapper, existing);
    }

    /**
     * Returns false when the popup's target has been collected. Otherwise it cancels every pending
     * message queued with this record as token, then posts what 1 with the event as arg1 and the
     * target's payload as obj to PopupHost's handler.
     */
    public boolean notifyDismiss(PopupRecord record, int event) {
        PopupTarget target = (PopupTarget) record.targetRef.get();
        if (target != null) {
            Handler h = (Handler) handler;
            h.removeCallbacksAndMessages(record);
            Handler sink = PopupHost.handler;
            sink.sendMessage(sink.obtainMessage(1, event, 0, target.payload));
            return true;
        }
        return false;
    }

    /**
     * Depth-first topological walk: a node joins visited only after all its dependencies, so
     * visited ends in dependency-first order. visiting holds the nodes on the current path. For A
     * depending on B and B on A, visiting A adds A, visiting B adds B, and then B's dependency A
     * is found in visiting, so the walk throws. Nodes with no map entry are leaves.
     */
    public void visitDependencies(Object node, ArrayList visited, HashSet visiting) {
        if (visited.contains(node)) return;
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((CompactMap) handler).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependencies(dependencies.get(i), visited, visiting);
            }
        }
        visiting.remove(node);
        visited.add(node);
    }

    /**
     * Matches by identity on wrappedMode. On a miss it creates an adapter and keeps it in the
     * list, so later calls with the same mode reuse it.
     */
    public ActionModeAdapter getWrapper(BaseActionMode actionMode) {
        ArrayList list = (ArrayList) items;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ActionModeAdapter current = (ActionModeAdapter) list.get(i);
            if (current != null && current.wrappedMode == actionMode) {
                return current;
            }
        }
        ActionModeAdapter newWrapper = new ActionModeAdapter((Context) handler, actionMode);
        list.add(newWrapper);
        return newWrapper;
    }

    /**
     * Each call pulls fresh values from the four providers and builds a new MediatedTask. items is
     * read as a TaskProvider, and the others as Provider.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) callback).get();
        Transformer transform = (Transformer) ((Provider) handler).get();
        Mediator mediation = (Mediator) ((TaskProvider) items).get();
        Config config = (Config) ((Provider) menuCache).get();
        return new MediatedTask(executor, transform, mediation, config);
    }

    // Popup queue: items holds the current record, menuCache the next one
    public boolean isCurrent(PopupTarget target) {
        // Compares by identity. The result is false when nothing is current, when target is null,
        // or when the record's target has been collected.
        PopupRecord current = (PopupRecord) items;
        return current != null && target != null && current.targetRef.get() == target;
    }

    /**
     * Locks on callback, the lock object in the default variant. The paused flag makes repeated
     * pauses no-ops, and removing the record's messages cancels its pending timeout.
     */
    public void pauseTimeout(PopupTarget target) {
        synchronized (callback) {
            if (isCurrent(target)) {
                PopupRecord current = (PopupRecord) items;
                if (!current.paused) {
                    current.paused = true;
                    ((Handler) handler).removeCallbacksAndMessages(current);
                }
            }
        }
    }

    /**
     * Resuming schedules the full duration again, not the time that was left when the popup was
     * paused.
     */
    public void resumeTimeout(PopupTarget target) {
        synchronized (callback) {
            if (isCurrent(target)) {
                PopupRecord current = (PopupRecord) items;
                if (current.paused) {
                    current.paused = false;
                    scheduleTimeout(current);
                }
            }
        }
    }

    /**
     * Maps record.duration to milliseconds. -2 never schedules anything, and a positive value is
     * used as is. -1 becomes 1500, and 0 or any other negative becomes 2750, so a duration of 0
     * gives 2750. Earlier messages for the record are removed first, so each record has at most
     * one timeout pending.
     */
    public void scheduleTimeout(PopupRecord record) {
        Handler timer = (Handler) handler;
        int duration = record.duration;
        if (duration == -2) return;   // never times out
        if (duration > 0) {
            // use as is
        } else if (duration == -1) {
            duration = 1500;  // short
        } else {
            duration = 2750;  // long
        }
        timer.removeCallbacksAndMessages(record);
        timer.sendMessageDelayed(Message.obtain(timer, 0, record), duration);
    }

    /**
     * Promotes the pending record to current and clears pending. If its target has been collected,
     * current is reset to null, nothing is shown, and no further record is tried.
     */
    public void showNext() {
        PopupRecord pending = (PopupRecord) menuCache;
        if (pending != null) {
            items = pending;
            menuCache = null;
            PopupTarget target = (PopupTarget) pending.targetRef.get();
            if (target != null) {
                Handler sink = PopupHost.handler;
                sink.sendMessage(sink.obtainMessage(0, target.payload));
            } else {
                items = null;
            }
        }
    }

    /**
     * Leaves all four fields null; getInstance fills them afterwards.
     */
    public ServiceHub() {}
}
