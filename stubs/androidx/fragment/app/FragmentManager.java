// Stand-in for androidx.fragment.app.FragmentManager, written from the app's calls.
// Transactions are queued by commit and run soon on the main thread, or at once by w(..) and N().
package androidx.fragment.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentManager {
    /** The back stack. */
    public final ArrayList<BackStackRecord> d = new ArrayList<>();
    public final FragmentStore c = new FragmentStore();
    /** The host activity. */
    public Object n;
    /** Destroyed. */
    public boolean v;
    /** A deferred start is waiting for Z(). */
    public boolean w;
    /** Records being run and whether each is a pop. */
    public final ArrayList x = new ArrayList();
    public final ArrayList y = new ArrayList();
    /** Running transactions. */
    public boolean b;

    final Fragment parent;
    int state = -1;
    boolean backEnabled;
    private final ArrayList<BackStackRecord> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execCommit = () -> w(true);

    FragmentManager(Object host, Fragment parent) {
        this.n = host;
        this.parent = parent;
    }

    /** findFragmentByTag. */
    public Fragment A(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = c.added.size() - 1; i >= 0; i--) {
            if (tag.equals(c.added.get(i).y_3)) {
                return c.added.get(i);
            }
        }
        for (C_2 entry : c.d.values()) {
            if (tag.equals(entry.b.y_3)) {
                return entry.b;
            }
        }
        return null;
    }

    /** findFragmentById: the fragment last added into that container. */
    public Fragment z(int id) {
        for (int i = c.added.size() - 1; i >= 0; i--) {
            if (c.added.get(i).containerId == id) {
                return c.added.get(i);
            }
        }
        for (C_2 entry : c.d.values()) {
            if (entry.b.containerId == id) {
                return entry.b;
            }
        }
        return null;
    }

    /** popBackStackImmediate. */
    public boolean N() {
        w(false);
        if (d.isEmpty()) {
            return false;
        }
        x.add(d.remove(d.size() - 1));
        y.add(Boolean.TRUE);
        b = true;
        try {
            Q(x, y);
        } finally {
            f();
        }
        b0();
        return true;
    }

    /** execPendingActions: runs every queued transaction now. */
    public void w(boolean allowStateLoss) {
        v(allowStateLoss);
        while (true) {
            synchronized (pending) {
                if (pending.isEmpty()) {
                    break;
                }
                for (BackStackRecord record : pending) {
                    record.a(x, y);
                }
                pending.clear();
                handler.removeCallbacks(execCommit);
            }
            b = true;
            try {
                Q(x, y);
            } finally {
                f();
            }
        }
        b0();
        if (w) {
            w = false;
            Z();
        }
        c.d.values().removeAll(Collections.singleton(null));
    }

    /** ensureExecReady. */
    public void v(boolean allowStateLoss) {
        if (b) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        if (n == null) {
            throw new IllegalStateException(v ? "FragmentManager has been destroyed" : "FragmentManager has not been attached to a host.");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from main thread of fragment host");
        }
    }

    /** Runs the records, popping those marked so. */
    public void Q(ArrayList records, ArrayList isPop) {
        for (int i = 0; i < records.size(); i++) {
            BackStackRecord record = (BackStackRecord) records.get(i);
            if ((Boolean) isPop.get(i)) {
                record.pop();
            } else {
                record.run();
            }
        }
    }

    /** Cleans up after a run. */
    public void f() {
        b = false;
        x.clear();
        y.clear();
    }

    /** Back presses pop this manager's back stack while it has entries. */
    public void b0() {
        backEnabled = !d.isEmpty();
    }

    /** Starts the fragments whose start was deferred. */
    public void Z() {
        for (Fragment fragment : c.H()) {
            if (fragment.deferStart) {
                fragment.deferStart = false;
                move(fragment);
            }
        }
    }

    public void a0(RuntimeException e) {
        throw e;
    }

    void enqueue(BackStackRecord record) {
        synchronized (pending) {
            pending.add(record);
            if (pending.size() == 1) {
                handler.post(execCommit);
            }
        }
    }

    void addFragment(Fragment fragment) {
        Fragment f = fragment;
        if (f.added) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.s = this;
        f.added = true;
        c.added.add(f);
        c.d.put(f.f, new C_2(f));
        move(f);
    }

    void removeFragment(Fragment fragment) {
        Fragment f = fragment;
        f.added = false;
        c.added.remove(f);
        move(f);
    }

    /** Brings a fragment to the state this manager allows it. */
    void move(Fragment f) {
        if (!f.added) {
            if (f.s == this) {
                f.moveTo(-1);
                c.d.remove(f.f);
                f.s = null;
            }
            return;
        }
        if (f.deferStart && state > 2) {
            w = true;
        }
        f.moveTo(Math.min(state, f.deferStart ? 2 : 4));
    }

    /** Moves every added fragment with this manager's host or parent to the given state. */
    void dispatch(int newState) {
        boolean down = newState < state;
        state = newState;
        ArrayList<Fragment> fragments = new ArrayList<>(c.added);
        if (down) {
            Collections.reverse(fragments);
        }
        for (Fragment fragment : fragments) {
            move(fragment);
        }
    }

    /** Lets every fragment save its state before the host saves its own. */
    void save() {
        for (Fragment fragment : c.H()) {
            fragment.A(new android.os.Bundle());
            if (fragment.child != null) {
                fragment.child.save();
            }
        }
    }

    /** The container a fragment's view goes into: in the parent fragment's view, or the activity's. */
    ViewGroup container(int id, Fragment fragment) {
        if (id == 0) {
            return null;
        }
        View view = parent != null ? (parent.G == null ? null : parent.G.findViewById(id)) : ((Activity) n).findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment " + fragment);
        }
        return (ViewGroup) view;
    }
}
