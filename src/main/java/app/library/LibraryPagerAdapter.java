/*
 * Supplies a ViewPager with one LibraryTabFragment per tab of tabConfig, and gives the page count
 * and titles from those tabs. f creates or reuses the fragment for a position and adds it through
 * curTransaction. a takes a fragment out again and keeps its saved bundle in savedStates. b runs
 * the pending transaction and drops it, so adds and removals made before one b call share one
 * transaction. fragments and savedStates are indexed by position and padded with nulls as needed;
 * i writes the saved states and the ids of added fragments into a Bundle that h reads back, and j
 * tracks which fragment is currentPrimary.
 */
package app.library;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.C_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h_2;
import androidx.viewpager.widget.ViewPager;

import app.index.Library;
import app.index.TabModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class LibraryPagerAdapter extends r0.a_2 {
    public final Library tabConfig;
    public final Resources resources;
    public final FragmentManager fragmentManager;
    /**
     * Created on demand by a() or f() and shared until b() runs and sets it back to null.
     */
    public androidx.fragment.app.BackStackRecord curTransaction = null;
    /**
     * One entry per page position: the state saved when that page was removed, or null.
     */
    public final ArrayList savedStates = new ArrayList();
    /**
     * The live fragment for each position, or null once a() has removed it.
     */
    public final ArrayList fragments = new ArrayList();
    public Fragment currentPrimary = null;
    /**
     * Guards b() so that a call made while a transaction is already running does not start another
     * run.
     */
    public boolean inTransaction;

    public LibraryPagerAdapter(FragmentManager fragmentManager, Resources resources, Library tabConfig) {
        this.fragmentManager = fragmentManager;
        this.resources = resources;
        this.tabConfig = tabConfig;
    }

    @Override
    public final void a(ViewPager pager, int position, Object obj) {
        Fragment fragment = (Fragment)obj;
        FragmentManager manager = this.fragmentManager;
        if (this.curTransaction == null) {
            this.curTransaction = new androidx.fragment.app.BackStackRecord(manager);
        }

        // Pads with nulls so that set(position) below is in range; for position 3 on an empty
        // list, four nulls are added.
        while(this.savedStates.size() <= position) {
            this.savedStates.add((Object)null);
        }

        h_2 state;
        if (fragment.l()) {
            // The fragment must be the one the manager has recorded under its id f; otherwise a0
            // is given the error and the method ends with throw null.
            C_2 r = (C_2) ((HashMap) manager.c.d).get(fragment.f);
            Fragment f;
            if (r == null || !(f = r.b).equals(fragment)) {
                manager.a0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                throw null;
            }

            Bundle b;
            // State is kept only when the fragment's b is above -1 and the record returns a
            // non-null bundle; otherwise null is stored, and f() later builds that page from
            // scratch.
            if (f.b > -1 && (b = r.b()) != null) {
                state = new h_2(b);
            } else {
                state = null;
            }
        } else {
            state = null;
        }

        this.savedStates.set(position, state);
        // The slot is cleared so that f() creates a new fragment for this position next time
        // rather than returning the removed one.
        this.fragments.set(position, (Object)null);
        this.curTransaction.l(fragment);
        // A removed fragment can no longer be primary, so j() treats the next fragment it gets as
        // a change.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }

    }

    @Override
    public final void b() {
        androidx.fragment.app.BackStackRecord transaction = this.curTransaction;
        if (transaction != null) {
            // A call made while inTransaction is true skips the run but still sets curTransaction
            // to null below.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }

                    transaction.h = false;
                    FragmentManager manager = transaction.q;
                    // Runs the pending transaction right away
                    if (manager.n != null && !manager.v) {
                        // These steps run only when the manager's n is set and its v is false;
                        // otherwise the transaction is dropped without being run.
                        manager.v(true);
                        transaction.a(manager.x, manager.y);
                        manager.b = true;
                        try {
                            manager.Q(manager.x, manager.y);
                        } finally {
                            manager.f();
                        }

                        manager.b0();
                        if (manager.w) {
                            manager.w = false;
                            manager.Z();
                        }

                        ((HashMap) manager.c.d).values().removeAll(Collections.singleton(null));
                    }
                } finally {
                    this.inTransaction = false;
                }
            }

            this.curTransaction = null;
        }
    }

    @Override
    public final int c() {
        // The page count is the tab count, so e() and f() receive positions below it.
        return this.tabConfig.tabs.size();
    }

    @Override
    public final CharSequence e(int position) {
        // A position with no TabModel gets an empty title instead of a resource lookup.
        TabModel model = this.tabConfig.getTab(position);
        if (model != null) {
            int nameResId = model.nameResId;
            return this.resources.getString(nameResId);
        } else {
            return (CharSequence)"";
        }
    }

    @Override
    public final Object f(ViewGroup container, int position) {
        // An existing fragment for the position is returned as is, with no transaction work.
        if (this.fragments.size() > position) {
            Fragment fragment = (Fragment)this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (this.curTransaction == null) {
            this.curTransaction = new androidx.fragment.app.BackStackRecord(this.fragmentManager);
        }

        Library library = this.tabConfig;
        TabModel model = library.getTab(position);
        Fragment item;
        if (model != null) {
            int libType = library.libraryType;
            int tabType = model.tabType;
            // The tag-edit flag passed to each tab is the library's visible field.
            boolean tagEdit = library.visible;
            item = new LibraryTabFragment();
            Bundle args = new Bundle();
            args.putInt("BUNDLE_KEY_LIBRARY_TYPE", libType);
            args.putInt("BUNDLE_KEY_TAB_TYPE", tabType);
            args.putBoolean("BUNDLE_KEY_TAG_EDIT", tagEdit);
            item.K(args);
        } else {
            item = null;
        }

        // A state saved by a() for this position is put into the new fragment's c before the
        // fragment is added; the check on s stops this for a fragment already attached to a
        // manager.
        if (this.savedStates.size() > position) {
            h_2 savedFragment = (h_2)this.savedStates.get(position);
            if (savedFragment != null) {
                if (item.s != null) {
                    throw new IllegalStateException("Fragment already added");
                }

                Bundle args = savedFragment.b;
                Fragment fragment = item;
                if (args == null) {
                    args = null;
                }

                fragment.c = args;
            }
        }

        // Example: position 2 with a list of size 1 adds two nulls, so set(2) fits.
        while(this.fragments.size() <= position) {
            this.fragments.add((Object)null);
        }

        if (item.D) {
            item.D = false;
        }

        // New pages start with D cleared and O(false); j() switches on only the page that becomes
        // primary.
        item.O(false);
        this.fragments.set(position, item);
        this.curTransaction.e(container.getId(), item, (String)null, 1);
        return item;
    }

    @Override
    public final boolean g(View view, Object object) {
        // A page object matches the view held in its G field.
        return ((Fragment)object).G == view;
    }

    @Override
    public final void h(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle)state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle alone; a null state leaves them untouched.
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for(int i = 0; i < fss.length; ++i) {
                    this.savedStates.add((h_2)fss[i]);
                }
            }

            // Keys "f<index>" hold the ids of the fragments that were added
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    // Example: key "f3" gives index 3 and pads fragments to size 4; the "states"
                    // key is skipped because it does not start with f.
                    int index = Integer.parseInt(key.substring(1));
                    FragmentManager manager = this.fragmentManager;
                    String id = bundle.getString(key);
                    Fragment f;
                    if (id == null) {
                        f = null;
                    } else {
                        f = manager.c.B(id);
                        // An id the manager no longer finds is passed to a0, and the method ends
                        // with throw null, so restored ids must still be present.
                        if (f == null) {
                            manager.a0(new IllegalStateException("Fragment no longer exists for key " + key + ": unique id "
                                    + id));
                            throw null;
                        }
                    }

                    if (f != null) {
                        while(this.fragments.size() <= index) {
                            this.fragments.add((Object)null);
                        }

                        if (f.D) {
                            f.D = false;
                        }

                        this.fragments.set(index, f);
                    }
                }
            }
        }

    }

    @Override
    public final Parcelable i() {
        Bundle bundle = null;
        // The result stays null when there are no saved states and no added fragments.
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            h_2[] fss = new h_2[this.savedStates.size()];
            this.savedStates.toArray(fss);
            bundle.putParcelableArray("states", (Parcelable[])fss);
        }

        for(int i = 0; i < this.fragments.size(); ++i) {
            Fragment fragment = (Fragment)this.fragments.get(i);
            if (fragment != null && fragment.l()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }

                // Example: fragments [A, null, B] with A and B passing l() give keys "f0" and
                // "f2", each holding that fragment's f.
                String key = "f" + i;
                FragmentManager manager = this.fragmentManager;
                if (fragment.s != manager) {
                    manager.a0(new IllegalStateException("Fragment " + fragment
                            + " is not currently in the FragmentManager"));
                    throw null;
                }

                bundle.putString(key, fragment.f);
            }
        }

        return (Parcelable)bundle;
    }

    @Override
    public final void j(Object object) {
        Fragment fragment = (Fragment)object;
        Fragment previous = this.currentPrimary;
        // Nothing changes when the same fragment is set again. Otherwise the previous primary gets
        // D cleared and O(false), and the new one gets D set and O(true).
        if (fragment != previous) {
            if (previous != null) {
                if (previous.D) {
                    previous.D = false;
                }

                previous.O(false);
            }

            if (!fragment.D) {
                fragment.D = true;
            }

            fragment.O(true);
            this.currentPrimary = fragment;
        }

    }

    @Override
    public final void k(ViewPager pager) {
        // An id of -1, which is View.NO_ID, is rejected before the pager is used.
        if (pager.getId() == -1) {
            StringBuilder message = new StringBuilder("ViewPager with adapter ");
            message.append(this);
            message.append(" requires a view id");
            throw new IllegalStateException(message.toString());
        }
    }
}
