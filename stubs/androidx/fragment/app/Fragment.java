// Stand-in for androidx.fragment.app.Fragment (the fragment framework, written from the app's calls).
// Every app fragment extends it. Members carry the app's obfuscated names and, where called, the
// readable ones.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

public class Fragment {
    /** Arguments (g), also read as arguments. */
    public Bundle g;
    public Bundle arguments;
    /** Set by the callbacks of this class, as their "super was called" mark (E, called). */
    public boolean E;
    public boolean called;
    public g_2 J;
    /** The parent fragment, when this one lives in a child manager. */
    public Fragment v;
    /** Tag. */
    public String y_3;
    /** Menu visible. */
    public boolean D = true;
    /** Hidden. */
    public boolean z_3;
    /** The view made by s(..). */
    public View G;
    /** Lifecycle state: -1 none, 0 attached, 1 created, 2 view created, 3 started, 4 resumed. */
    public int b = -1;
    /** Saved state handed to the next create. */
    public Bundle c;
    /** Unique id, the key of the manager's store. */
    public String f = UUID.randomUUID().toString();
    /** The manager this fragment is in. */
    public FragmentManager s;

    int containerId;
    boolean added;
    boolean deferStart;
    Fragment target;
    FragmentManager child;

    public Fragment() {
    }

    public void M() {
        b = -1;
    }

    public void K(Bundle args) {
        g = args;
        arguments = args;
    }

    public void setArguments(Bundle args) {
        K(args);
    }

    public g_2 e() {
        if (J == null) {
            J = new g_2();
        }
        return J;
    }

    public FragmentActivity f() {
        return s == null ? null : (FragmentActivity) s.n;
    }

    public FragmentManager g() {
        if (child == null) {
            child = new FragmentManager(s == null ? null : s.n, this);
            child.dispatch(b);
        }
        return child;
    }

    public Context h() {
        return f();
    }

    public FragmentManager i() {
        if (s == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return s;
    }

    public Resources j() {
        Context context = h();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context.getResources();
    }

    public Fragment k() {
        return target;
    }

    public boolean l() {
        return s != null && added;
    }

    public boolean n() {
        return l() && !z_3 && G != null && G.getWindowToken() != null && G.getVisibility() == View.VISIBLE;
    }

    public void N(Fragment fragment) {
        target = fragment;
    }

    /** setUserVisibleHint: a fragment not yet started waits to start until it is visible. */
    public void O(boolean visibleToUser) {
        boolean wasDeferred = deferStart;
        deferStart = !visibleToUser && b < 3;
        if (wasDeferred && !deferStart && l()) {
            s.move(this);
        }
    }

    public void P(Intent intent) {
        Context context = h();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        context.startActivity(intent);
    }

    /** onSaveInstanceState. */
    public void A(Bundle outState) {
    }

    /** onCreate. */
    public void r(Bundle savedInstanceState) {
        E = true;
    }

    /** onCreateView. */
    public View s(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onActivityCreated. */
    public void o(Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        E = true;
        called = true;
    }

    /** onDestroy. */
    public void t() {
        E = true;
    }

    /** onDestroyView. */
    public void u() {
        E = true;
    }

    /** onHiddenChanged. */
    public void x(boolean hidden) {
    }

    /** onPause. */
    public void y() {
        E = true;
    }

    /** onResume. */
    public void z() {
        E = true;
    }

    /** Steps the lifecycle one state at a time up or down to the given state. */
    final void moveTo(int state) {
        while (b < state) {
            int next = b + 1;
            if (next == 0) {
                v = s.parent;
                if (child != null) {
                    child.n = s.n;
                }
            } else if (next == 1) {
                r(c);
            } else if (next == 2) {
                createView();
                o(c);
                c = null;
            } else if (next == 3) {
                started();
            } else {
                z();
            }
            b = next;
            if (child != null) {
                child.dispatch(b);
            }
        }
        while (b > state) {
            int current = b;
            if (child != null) {
                child.dispatch(current - 1);
            }
            if (current == 4) {
                y();
            } else if (current == 3) {
                stopped();
            } else if (current == 2) {
                destroyView();
            } else if (current == 1) {
                t();
            } else {
                v = null;
            }
            b = current - 1;
        }
    }

    void createView() {
        ViewGroup container = s.container(containerId, this);
        G = s(LayoutInflater.from(f()), container);
        if (G != null) {
            restoreViewState();
            if (z_3) {
                G.setVisibility(View.GONE);
            }
            if (container != null) {
                container.addView(G);
            }
        }
    }

    final void restoreViewState() {
        SparseArray<android.os.Parcelable> state = c == null ? null : c.getSparseParcelableArray("android:view_state");
        if (state != null) {
            G.restoreHierarchyState(state);
        }
    }

    void destroyView() {
        u();
        if (G != null && G.getParent() instanceof ViewGroup) {
            ((ViewGroup) G.getParent()).removeView(G);
        }
        G = null;
    }

    void started() {
    }

    void stopped() {
    }

    /** Hides or shows the view and tells the fragment. */
    final void setHidden(boolean hidden) {
        if (z_3 == hidden) {
            return;
        }
        z_3 = hidden;
        if (G != null) {
            G.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        x(hidden);
    }

    /** The state the fragment saves when its page or its activity goes away. */
    final Bundle saveState() {
        Bundle out = new Bundle();
        A(out);
        if (G != null) {
            SparseArray<android.os.Parcelable> viewState = new SparseArray<>();
            G.saveHierarchyState(viewState);
            if (viewState.size() > 0) {
                out.putSparseParcelableArray("android:view_state", viewState);
            }
        }
        return out.isEmpty() ? null : out;
    }
}
