/*
 * Hosts the library drawer. It inflates a drawer layout that is locked closed, then builds a
 * BackStackRecord for R.id.search_fragment with a new LibraryFragment for a Library taken from the
 * shared LibraryState. The view starts with library 0, and a new transaction is committed whenever
 * a library-select or device-mode event arrives. On a device-mode change, every LibraryTabFragment
 * in the list from manager.c.H() is also passed to a second transaction. Registration on the
 * default EventBus happens in r and is undone in t.
 */
package app.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.DeviceModeChangedEvent;
import com.raldavia.WeDJ.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.index.Library;
import app.theme.DeckUtils;
import j.d_2;
import app.events.LibrarySelectEvent;
import com.raldavia.WeDJ.ModeResetEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

public class LibraryDrawerFragment extends Fragment {

    public LibraryDrawerFragment() {
        M();
    }

    /**
     * Clones the inflater onto a new d_2 built from the activity and R.style.OBDesign_Base. With
     * attachToRoot false the view is not added to container, and the caller returns it.
     * BrowseListFragment also uses this helper.
     */
    public static View inflateView(androidx.fragment.app.FragmentActivity activity, LayoutInflater inflater,
                                   ViewGroup container, int layoutId) {
        LayoutInflater inflaterWithContext = inflater.cloneInContext(new d_2(activity, R.style.OBDesign_Base));

        return inflaterWithContext.inflate(layoutId, container, false);
    }

    /**
     * Each call commits its own transaction with a fresh LibraryFragment for the given library.
     */
    public final void showLibrary(Library library) {
        LibraryFragment fragment = LibraryFragment.newInstance(library);
        FragmentManager manager = g();
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.m(R.id.search_fragment, fragment);
        transaction.d(true);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleDeviceModeEvent(DeviceModeChangedEvent event) {
        LibraryState state = AppStateHolder.state;
        Library library;
        synchronized(state) {
            // The current library type is looked up while holding the state lock.
            library = state.findLibrary(state.libraryType);
        }
        showLibrary(library);

        FragmentManager manager = this.g();
        BackStackRecord transaction = new BackStackRecord(manager);
        Iterator iterator = manager.c.H().iterator();

        while(iterator.hasNext()) {
            Fragment fragment = (Fragment)iterator.next();
            if (LibraryTabFragment.class.isInstance(fragment)) {
                transaction.l(fragment);
            }
        }

        transaction.d(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLibrarySelectEvent(LibrarySelectEvent event) {
        LibraryState state = AppStateHolder.state;
        Library library = state.findLibrary(event.libraryType);
        showLibrary(library);
    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public final View s(LayoutInflater inflater,
                           ViewGroup container) {
        // Always shows library 0 at first, whatever library type the state holds.
        View view = inflateView(f(), inflater, container, R.layout.fragment_library_drawer);
        DrawerLayout drawer = view.findViewById(R.id.drawerLayout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LibraryState state = AppStateHolder.state;
        Library library = state.findLibrary(0);
        showLibrary(library);
        return view;
    }

    @Override
    public final void t() {
        EventBus.getDefault().unregister(this);
        E = true;
    }

    @Override
    public final void x(boolean menuVisible) {
        // When the menu is hidden, it posts a ModeResetEvent only if DjState is not locked and
        // DeckUtils.counter exceeds 5.
        if (!menuVisible) {
            com.google.android.material.datepicker.c_2[] deckProperties = DeckUtils.deckData;
            if (!DjState.isLocked() && 5 < DeckUtils.counter) {
                EventBus.getDefault().post(new ModeResetEvent());
            }
        }

    }
}
