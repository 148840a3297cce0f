/*
 * End-to-end Robolectric tests of the music library. Each test fills an in-memory media store
 * through MediaStoreProvider, starts the main activity and drives the library with taps, clicks,
 * popup menus and dialogs, then checks the row titles that are visible. Statics that outlive a
 * test are reset in setUp: engine state, deck data, the database helper and the media list caches.
 * After each action, idle() pumps the main looper until loaders and observer threads have
 * delivered. shown() and list() walk the nested fragment containers to reach whichever list the
 * user is looking at.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;


import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.browse.widget.IndexListView;
import com.raldavia.WeDJ.gui.performance.layout.PerfMixerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.DjState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.TimeUnit;

import app.database.WeDjDatabaseHelper;
import app.dialog.EditTextDialog;
import app.library.loader.MediaLibrary;
import app.theme.DeckUtils;
import engine.EngineState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Tests add tracks through this instance while they run; its inserts notify content observers,
     * so open lists reload.
     */
    private MediaStoreProvider media;
    /**
     * Kept in a field so a test can destroy the activity and build a new one, as the sort test
     * does to check that the order persists.
     */
    private ActivityController<WeDJActivity> controller;
    private WeDJActivity activity;

    @Before
    public void setUp() {
        EngineState.reset();
        // A static counter, reset to 0 so every test starts from the same count.
        DeckUtils.counter = 0;
        DeckUtils.deckData[0].b = DeckUtils.deckData[1].b = null;
        // Drops the static helper so no instance from an earlier test is reused.
        WeDjDatabaseHelper.g_DatabaseHelper = null;
        clearCaches();
        media = MediaStoreProvider.register();
        // Alpha and Gamma share artist Ann (id 1) and album First (id 11), while Beta is Bob on
        // Second. The playlist Party holds only Alpha. Every expected title list below follows
        // from these rows.
        long a = media.addTrack("Alpha", "Ann", 1, "First", 11);
        media.addTrack("Beta", "Bob", 2, "Second", 12);
        media.addTrack("Gamma", "Ann", 1, "First", 11);
        media.addPlaylist("Party", a);
        // Granted up front, so reading media and posting notifications need no runtime prompt
        // during setup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        // setup() takes the activity through create, start and resume before any test step runs.
        controller = Robolectric.buildActivity(WeDJActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Destroying the activity stops its loaders and observers before the caches are cleared
        // again for the next test.
        controller.pause().stop().destroy();
        clearCaches();
    }

    /** The media store lists are cached in statics, which outlive a test. */
    private static void clearCaches() {
        MediaLibrary.defaultListCache.clear();
        MediaLibrary.playlistCache.clear();
        MediaLibrary.artistCache.clear();
        MediaLibrary.albumCache.clear();
    }

    /** Runs the main looper until the background loads (loaders, media observers) have delivered. */
    static void idle() {
        // Runs at least 3 rounds, then keeps going while busy() reports work, up to 200 rounds.
        // Each round advances the main looper clock by 500 ms and sleeps 10 ms so background
        // threads can run.
        for (int round = 0; round < 3 || busy() && round < 200; round++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last second of looper time delivers anything the final round's background work
        // posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // Only a RUNNABLE loader, observer or artwork thread counts as busy; one that is
            // parked waiting for work does not keep idle() looping.
            if ((name.equals("AsyncTaskLoader") || name.endsWith("ObserverThread") || name.equals("ArtworkLoader")) && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        // With no background thread running, work counts as pending only while the main looper
        // still has messages queued.
        return !Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    private static void touch(View view) {
        // A tap: a down and an up at (1,1), 50 ms apart, then idle() so the effects are delivered.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private LibraryFragment library() {
        return (LibraryFragment) activity.getLibraryDrawerFragment().g().z(R.id.search_fragment);
    }

    /** The library the user sees: the tag edit library while it is open, else the main one. */
    private LibraryFragment shown() {
        // A LibraryFragment2 on top is the tag edit screen; its child container may hold a nested
        // LibraryFragment, and that nested one is what the user sees.
        Fragment top = library().g().z(R.id.library_list_container);
        Fragment child = top instanceof LibraryFragment2 ? top.g().z(R.id.library_child_container) : null;
        return child instanceof LibraryFragment ? (LibraryFragment) child : library();
    }

    /** The list the user sees: a child list or search results if open, else the page of the given tab. */
    private BrowseListFragment list(int tab) {
        LibraryFragment library = shown();
        Fragment top = library.g().z(R.id.library_list_container);
        // With a child list or search results open, the list is in that fragment's child
        // container, and the tab argument is ignored.
        if (top instanceof LibraryFragment2 || top instanceof SearchFragment) {
            return (BrowseListFragment) top.g().z(R.id.library_child_container);
        }
        // Selecting the page and idling lets the pager create the page fragment before it is
        // looked up.
        library.selectPage(tab);
        idle();
        LibraryTabFragment page = (LibraryTabFragment) library.pagerAdapter.f(library.pager, tab);
        library.pagerAdapter.b();
        return (BrowseListFragment) page.g().z(R.id.primary_pane);
    }

    private static String titleOf(View row) {
        TextView title = row.findViewById(R.id.title);
        // Rows use either the title or the title_text id. A row with neither gives null, and
        // titles() skips it.
        title = title != null ? title : (TextView) row.findViewById(R.id.title_text);
        return title == null ? null : title.getText().toString();
    }

    private static List<String> titles(BrowseListFragment list) {
        List<String> titles = new ArrayList<>();
        // Only child views that are laid out are read, so rows scrolled off screen never appear in
        // the result.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            String title = titleOf(list.recyclerView.getChildAt(i));
            if (title != null) {
                titles.add(title);
            }
        }
        return titles;
    }

    private static View row(BrowseListFragment list, String title) {
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            if (title.equals(titleOf(list.recyclerView.getChildAt(i)))) {
                return list.recyclerView.getChildAt(i);
            }
        }
        // The failure message lists the titles that were visible, to show what was there instead.
        throw new AssertionError(title + " not in " + titles(list));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the row's menu and picks the item. */
    private void menu(BrowseListFragment list, String title, int item) {
        click(row(list, title).findViewById(R.id.menu_button));
        // performIdentifierAction returns false when the menu has no item with that id, so a
        // missing item fails here.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0));
        idle();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void sortBy(String label) {
        // The sort button opens a dialog holding a ListView. Each item view is built from the
        // adapter to read its label, and the position whose label matches is clicked.
        click(library().views.sortButton);
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (((TextView) item.findViewById(R.id.title_textview)).getText().toString().equals(label)) {
                menu.performItemClick(item, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Searches depth first and includes the root itself. It returns the first view of the type, or
     * null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String today() {
        // Built in an English locale, so the date reads as yyyy-MM-dd whatever the device locale
        // is.
        return "HISTORY " + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private void openLibrary() {
        // The library is opened by tapping deck 0's deck button.
        touch(activity.getDeckFragment().topLayout.trackInfoLayouts[0].deckButton);
    }

    @Test
    public void browseButtonOpensLibraryAndBackWalksUpThenCloses() {
        PerformanceLayout left = (PerformanceLayout) activity.getPerformanceView().getLayouts(-1).get(0);
        left.gridView.performItemClick(null, 0, 0);
        // The mixer opened by the grid click sits at lastClickedPosition + 1 among the animator's
        // children. Its channel fader must be disabled while the library covers it.
        PerfMixerLayout mixer = (PerfMixerLayout) left.contentAnimator.getChildAt(left.lastClickedPosition + 1);
        assertTrue(mixer.chFaderBar.isEnabled());
        openLibrary();
        assertTrue(activity.isLibraryVisible());
        assertFalse(mixer.chFaderBar.isEnabled());
        // As these tests use them, the tabs are 0 tags, 1 tracks, 2 playlists, 3 artists, 4
        // albums, 5 recordings and 6 history. Opening Party shows only Alpha. The first back press
        // returns to the playlists, and the second closes the library.
        click(row(list(2), "Party"));
        assertEquals(Arrays.asList("Alpha"), titles(list(2)));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isLibraryVisible());
        assertEquals(Arrays.asList("Party"), titles(list(2)));
        activity.onBackPressed();
        idle();
        assertFalse(activity.isLibraryVisible());
    }

    @Test
    public void tabsListTheMediaStoreAndTheDatabaseAndOpenTheirTracks() {
        openLibrary();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(list(1)));
        assertEquals(Arrays.asList("Ann", "Bob"), titles(list(3)));
        click(row(list(3), "Ann"));
        assertEquals(Arrays.asList("Alpha", "Gamma"), titles(list(3)));
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("First", "Second"), titles(list(4)));
        click(row(list(4), "Second"));
        assertEquals(Arrays.asList("Beta"), titles(list(4)));
        activity.onBackPressed();
        idle();
        // The tag tab is empty until something is tagged.
        assertEquals(View.VISIBLE, list(0).emptyView.getVisibility());
        // With more rows than fit, the index shows and a letter jumps to its first row.
        for (int i = 0; i < 10; i++) {
            media.addTrack("Zulu " + i, "Zed", 9, "Last", 19);
        }
        idle();
        IndexListView index = list(1).indexList;
        assertEquals(View.VISIBLE, index.getVisibility());
        View letter = null;
        for (int i = 0; i < index.getChildCount(); i++) {
            // Keeps the last index cell whose text is "Z".
            letter = "Z".equals(((TextView) index.getChildAt(i)).getText().toString()) ? index.getChildAt(i) : letter;
        }
        long t = SystemClock.uptimeMillis();
        // Touches the vertical middle of the Z cell, with x fixed at 1.
        float y = letter.getTop() + letter.getHeight() / 2F;
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, y, 0));
        idle();
        // After the jump, the first visible row is the first Zulu track in title order, "Zulu 0".
        assertEquals("Zulu 0", titles(list(1)).get(0));
    }

    @Test
    public void trackAddedToTheMediaStoreAppearsWithoutRestart() throws Exception {
        openLibrary();
        // The insert notifies observers, so the open list reloads without being reopened, and
        // Delta takes its title-order place between Beta and Gamma.
        media.addTrack("Delta", "Dan", 3, "Third", 13);
        idle();
        assertEquals(Arrays.asList("Alpha", "Beta", "Delta", "Gamma"), titles(list(1)));
    }

    @Test
    public void searchListsMatchesAndRemembersTheQuery() {
        openLibrary();
        // Makes the tracks page the shown one before the search starts.
        list(1);
        click(library().views.tabButton);
        AutoCompleteTextView field = activity.findViewById(R.id.search_src_text);
        field.setText("ann");
        // The search action submits "ann". It matches the artist Ann, so the result is Alpha and
        // Gamma.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(Arrays.asList("Alpha", "Gamma"), titles(list(1)));
        // The suggestions adapter is queried directly with "a". Its one row is the query saved by
        // the search above.
        Cursor suggestions = ((CursorAdapter) field.getAdapter()).runQueryOnBackgroundThread("a");
        assertEquals(1, suggestions.getCount());
    }

    @Test
    public void sortMenuOrdersTheTabKeepsItAndResets() {
        openLibrary();
        list(1);
        // Album order puts First (Alpha, Gamma) before Second (Beta). Picking Artist twice
        // reverses to descending: Bob's Beta, then Ann's Gamma and Alpha. The artists tab keeps
        // its own order, and after the activity is rebuilt the tracks keep the artist order until
        // Title resets it.
        sortBy("Album");
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), titles(list(1)));
        sortBy("Artist");
        sortBy("Artist");
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), titles(list(1)));
        assertEquals(Arrays.asList("Ann", "Bob"), titles(list(3)));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(WeDJActivity.class).setup();
        activity = controller.get();
        idle();
        openLibrary();
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), titles(list(1)));
        sortBy("Title");
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(list(1)));
    }

    private void waitForAnalysis() throws InterruptedException {
        // Waits while the progress dialog shows, for at most 100 rounds of 100 ms looper time plus
        // a 50 ms sleep.
        for (int i = 0; i < 100 && list(1).analysisTask != null && list(1).analysisTask.progressDialog != null
                && list(1).analysisTask.progressDialog.isShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        idle();
    }

    private String bpm(String title) {
        return ((TextView) row(list(1), title).findViewById(R.id.bpm)).getText().toString();
    }

    @Test
    public void analysisOfOneTrackOrAllWithProgressAndCancel() throws Exception {
        openLibrary();
        click(library().views.waveButton);
        menu(list(1), "Alpha", R.id.analyze_track);
        // The analysis of Alpha alone gives a BPM of 128.0 and a key of Abm, and the row icon
        // becomes a bitmap.
        assertEquals("128.0", bpm("Alpha"));
        // The mini waveform is drawn from the stored analysis once the row's wave bytes are dropped.
        assertTrue(((ImageView) row(list(1), "Alpha").findViewById(R.id.status_icon)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Abm", ((TextView) row(list(1), "Alpha").findViewById(R.id.key)).getText().toString());
        // Analysing a track adds nothing to the recordings tab.
        assertEquals(View.VISIBLE, list(5).emptyView.getVisibility());
        // Beta was not in the single-track analysis, so it has no BPM.
        assertEquals("", bpm("Beta"));
        BrowseListFragment tracks = list(1);
        // Analyze acts on the page shown: on the tag list it leaves the hidden Tracks page alone.
        list(0);
        click(library().views.analyzeButton);
        assertNull(tracks.analysisTask);
        assertEquals("", bpm("Beta"));
        // Clicked without idle(), so the progress dialog is still showing when it is checked and
        // cancelled.
        library().views.analyzeButton.performClick();
        ProgressDialog progress = tracks.analysisTask.progressDialog;
        assertTrue(progress.isShowing());
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Real time lets the background task see the cancel before the looper is pumped.
        Thread.sleep(300);
        idle();
        assertFalse(progress.isShowing());
        assertTrue(tracks.analysisTask.isCancelled());
        click(library().views.analyzeButton);
        waitForAnalysis();
        // A max of 3 means the run covered every track on the page, and Beta and Gamma now have a
        // BPM.
        assertEquals(3, list(1).analysisTask.progressDialog.getMax());
        assertEquals(Arrays.asList("128.0", "128.0"), Arrays.asList(bpm("Beta"), bpm("Gamma")));
    }

    @Test
    public void tagListAddRemoveBatchEditClearAndLimit() {
        openLibrary();
        // Tagging Alpha adds it to the tag list, and the section_tag_track item then takes it off
        // again.
        menu(list(1), "Alpha", R.id.tag_track);
        assertEquals(Arrays.asList("Alpha"), titles(list(0)));
        menu(list(1), "Alpha", R.id.section_tag_track);
        assertEquals(View.VISIBLE, list(0).emptyView.getVisibility());
        // Batch edit: picks are dropped on cancel and written on save.
        click(list(0).G.findViewById(R.id.tracklist_action_button));
        click(row(list(0), "Beta").findViewById(R.id.add_button));
        click(shown().views.cancelButton);
        assertEquals(View.VISIBLE, list(0).emptyView.getVisibility());
        click(list(0).G.findViewById(R.id.tracklist_action_button));
        click(row(list(0), "Gamma").findViewById(R.id.add_button));
        click(row(list(0), "Beta").findViewById(R.id.add_button));
        click(shown().views.saveButton);
        assertEquals(Arrays.asList("Gamma", "Beta"), titles(list(0)));
        // Reorder: Beta's handle dragged up one row.
        View handle = row(list(0), "Beta").findViewById(R.id.thumbnail_imageview);
        long t = SystemClock.uptimeMillis();
        // Drags Beta's handle from y 200 up by one row height, which moves Beta above Gamma.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 200, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1, 200 - row(list(0), "Beta").getHeight(), 0));
        idle();
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(list(0)));
        // Clear asks first.
        click(list(0).G.findViewById(R.id.tracklist_clear_tags_button));
        // The clear button only asks; the rows stay until the dialog is confirmed.
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(list(0)));
        confirm();
        assertEquals(View.VISIBLE, list(0).emptyView.getVisibility());
        // A full list refuses one more with an alert.
        SQLiteDatabase db = WeDjDatabaseHelper.getInstance(activity).getWritableDatabase();
        // Writes 100 tag rows straight into the database (audioType 5, uris /tagged/1 to
        // /tagged/100), so the list is full before Alpha is offered.
        for (int i = 1; i <= 100; i++) {
            db.execSQL("INSERT INTO tag (uri, audioType, itemOrder) VALUES (?, 5, ?)", new Object[]{"/tagged/" + i, i});
        }
        click(list(0).G.findViewById(R.id.tracklist_action_button));
        row(list(0), "Alpha").findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper();
        // The refusal shows as a Snackbar under the content view.
        assertNotNull(find(activity.findViewById(android.R.id.content), SnackbarContentLayout.class));
    }

    @Test
    public void playedTrackLandsInTodaysHistoryAndDeleteAsksFirst() {
        openLibrary();
        // Loading a track closes the library. Playing deck 0 then records it in today's history
        // entry.
        click(row(list(1), "Alpha"));
        assertFalse(activity.isLibraryVisible());
        touch(activity.getDeckFragment().bottomLayout.playButtons[0]);
        openLibrary();
        assertEquals(Arrays.asList(today()), titles(list(6)));
        click(row(list(6), today()));
        // Opening today's entry lists the track that was played, and back returns to the entries.
        assertEquals(Arrays.asList("Alpha"), titles(list(6)));
        activity.onBackPressed();
        idle();
        menu(list(6), today(), R.id.history_delete);
        assertEquals(Arrays.asList(today()), titles(list(6)));
        confirm();
        assertEquals(View.VISIBLE, list(6).emptyView.getVisibility());
    }

    @Test
    public void recordingsAreListedRenamedAndDeletedAfterAsking() {
        // Two taps on the record button start and stop one take, so the recordings tab lists
        // exactly one.
        touch(activity.getDeckFragment().centerLayout.recordButton);
        touch(activity.getDeckFragment().centerLayout.recordButton);
        openLibrary();
        List<String> takes = titles(list(5));
        assertEquals(1, takes.size());
        menu(list(5), takes.get(0), R.id.add_queue);
        // The add_queue item of a recording's menu opens the rename dialog, which holds an
        // EditText.
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Opening set");
        // The typed text outlives the dialog's recreation from its saved state.
        EditTextDialog dialog = (EditTextDialog) list(5).i().A("EditRecTitle");
        dialog.A(new Bundle());
        dialog.R(null);
        assertEquals("Opening set", dialog.editText.getText().toString());
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the rename changes the listed title to the typed text.
        assertEquals(Arrays.asList("Opening set"), titles(list(5)));
        menu(list(5), "Opening set", R.id.delete_track);
        confirm();
        assertEquals(View.VISIBLE, list(5).emptyView.getVisibility());
    }

    @Test
    public void controllerKnobMovesTheSelectionAndLoadLoadsIt() {
        // The window gets focus first, so the activity takes the MIDI input below.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        // Note 0 opens the library and selects the first track, Alpha.
        activity.notifyMidiNote(0, true, 0);
        idle();
        assertTrue(activity.isLibraryVisible());
        assertEquals("Alpha", list(1).selectedItem.name);
        activity.notifyMidiCC(0, 0, 1);
        idle();
        activity.notifyMidiNote(2, true, 1);
        idle();
        // The controller change moves the selection to Beta, and note 2 loads it on deck 1. The
        // path is the one addTrack stored, /music/Beta.mp3.
        assertEquals("/music/Beta.mp3", EngineState.decks[1].path);
    }

    @Test
    public void moreThanFiveLoadsThenTheLibraryOffersTheUnlockUnlessPaid() {
        // Six loads of Alpha, reopening the library each time because a load closes it.
        for (int i = 0; i < 6; i++) {
            openLibrary();
            click(row(list(1), "Alpha"));
        }
        // The unlock dialog does not appear during the loads; it appears only when the library is
        // next closed.
        assertFalse(activity.billingDialog.showing);
        openLibrary();
        activity.onBackPressed();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.billingDialog.showing);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Set inside try so the finally block resets the static for the tests that follow.
        DjState.locked = true;
        try {
            openLibrary();
            activity.onBackPressed();
            idle();
            assertFalse(activity.billingDialog.showing);
        } finally {
            DjState.locked = false;
        }
    }
}
