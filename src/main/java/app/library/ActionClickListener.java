/*
 * Turns a click on one of the library header buttons into an action picked by an integer code
 * fixed at construction. Codes 0 to 5 do the following: go back, open the tab list, toggle the
 * wave display, open the sort menu, start analysis through the event bus, or cancel tag editing.
 * Any other code saves the pending tag selection. Saving runs in two separate database
 * transactions, deletions first and then insertions capped at 100 tagged rows. It finishes by
 * clearing the shared selection and refreshing the owning fragment's tag edit view.
 */
package app.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.WeDjDatabaseHelper;
import app.events.AnalyzeStartEvent;
import app.index.ItemModel;
import app.selection.TagSelection;
import app.tracklist.Constants;
import app.tracklist2.SortMenuDialog;

import com.raldavia.WeDJ.WeDJActivity;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Code chosen by LibraryFragment.s per button: 0 back, 1 tab list, 2 wave, 3 sort, 4 analyze,
     * 5 cancel, 6 save; 6 and any other unlisted value fall into the default save branch.
     */
    public final int action;
    public final LibraryFragment fragment;

    public ActionClickListener(LibraryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // In tag edit mode the back button only refreshes the edit view; outside it
                // revealPerformance is called on the hosting WeDJActivity, skipped when
                // fromFragment finds none.
                if (fragment.getLibraryArgs().visible) {
                    fragment.refreshTagEdit();
                } else {
                    WeDJActivity button = WeDJActivity.fromFragment(fragment);
                    if (button != null) {
                        button.revealPerformance();
                    }
                }
                break;
            }
            case 1: {
                fragment.openTabList(fragment.getLibraryArgs().currentTabType);
                break;
            }
            case 2: {
                AppStateHolder.state.toggleWaveVisibility();
                break;
            }
            case 3: {
                final LibraryFragment fragment2 = fragment;
                SortMenuDialog.showSortMenu(fragment2.i(), fragment2.views.sortButton, fragment2.getLibraryArgs().libraryType, fragment2.getLibraryArgs().currentTabType);
                break;
            }
            case 4: {
                EventBus.getDefault().post(new AnalyzeStartEvent());
                break;
            }
            case 5: {
                // Cancel discards both pending lists without touching the database, then refreshes
                // the edit view.
                Constants.selection.clear();
                fragment.refreshTagEdit();
                break;
            }
            default: {
                final TagSelection selection = Constants.selection;
                final LibraryFragment libraryFragment = fragment;
                final Context context = libraryFragment.h();
                // Pending additions and removals are read as raw lists of ItemModel; removals are
                // applied before additions, each in its own transaction.
                final ArrayList adds = (ArrayList) selection.added;
                final ArrayList removals = (ArrayList) selection.removed;
                if (removals.size() > 0) {
                    final ArrayList<String> list = new ArrayList<>();
                    for (final Object item : removals) {
                        list.add(((ItemModel) item).uri);
                    }
                    final WeDjDatabaseHelper helper = WeDjDatabaseHelper.getInstance(context);
                    // Caches are invalidated here once the deletes commit. The add branch
                    // invalidates them again at its end.
                    final SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    if (writableDatabase != null) {
                        writableDatabase.beginTransaction();
                        removed: {
                            try {
                                // One delete per uri; a uri with no tag row deletes nothing and
                                // does not stop the loop.
                                for (int j = 0; j < list.size(); j++) {
                                    writableDatabase.delete("tag", "uri = ?", new String[]{list.get(j)});
                                }
                                // If renumbering fails, the break skips setTransactionSuccessful
                                // and the cache invalidation, so endTransaction rolls back every
                                // delete of this batch.
                                if (!WeDjDatabaseHelper.renumberTags(writableDatabase)) {
                                    break removed;
                                }
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            helper.invalidateTagCaches(false);
                        }
                    }
                }
                if (adds.size() > 0) {
                    // Three parallel lists indexed alike: entry j of each describes the same
                    // selected item, with the id parsed by parseLongOrDefault and the playback
                    // type code narrowed to short.
                    final ArrayList<String> uris = new ArrayList<>();
                    final ArrayList<Long> ids = new ArrayList<>();
                    final ArrayList<Short> audioTypes = new ArrayList<>();
                    for (final Object item : adds) {
                        final ItemModel itemModel = (ItemModel) item;
                        uris.add(itemModel.uri);
                        ids.add(Long.valueOf(ItemModel.parseLongOrDefault(itemModel.mId)));
                        audioTypes.add(Short.valueOf((short) itemModel.getPlaybackTypeCode()));
                    }
                    final WeDjDatabaseHelper instance = WeDjDatabaseHelper.getInstance(context);
                    final int size = uris.size();
                    // Skips the insert block for an empty add list or lists whose lengths
                    // disagree.
                    if (size > 0 && ids.size() == size && audioTypes.size() == size) {
                        final SQLiteDatabase writableDatabase = instance.getWritableDatabase();
                        // New rows continue after the highest existing itemOrder, for example last
                        // order 4 gives 5, 6 and so on; the i > 0 check below requires
                        // getLastTagOrder to return 0 or more.
                        int i = WeDjDatabaseHelper.getLastTagOrder(writableDatabase) + 1;
                        final int countTags = WeDjDatabaseHelper.countTags(writableDatabase);
                        // A tag list already holding 100 or more rows accepts nothing, and a
                        // negative count is rejected too.
                        if (writableDatabase != null && i > 0 && countTags >= 0 && countTags < 100) {
                            int size2 = size;
                            // Insert no more tags than the list can still hold.
                            if (countTags + size > 100) {
                                // Example: 95 existing tags and 10 selected items give size2 = 5,
                                // so at most five rows are inserted.
                                size2 = 100 - countTags;
                            }
                            writableDatabase.beginTransaction();
                            added: {
                                try {
                                    // size2 counts inserted rows. An item that is already tagged
                                    // is skipped without using a slot or advancing itemOrder.
                                    int inserted = 0;
                                    for (int j = 0; j < size && inserted < size2; ++j) {
                                        final String uri = uris.get(j);
                                        final long longValue = ids.get(j);
                                        final Short audioType = audioTypes.get(j);
                                        final short shortValue = audioType;
                                        if (!WeDjDatabaseHelper.isTagged(writableDatabase, uri)) {
                                            // A tag row needs a matching content row; when none
                                            // exists one is created with placeholder metadata, and
                                            // a failed creation aborts the whole add batch.
                                            if (WeDjDatabaseHelper.findContentByUri(writableDatabase, uri) == null && !instance.insertContent(writableDatabase, uri,
                                                    longValue, shortValue, null, 0L, null, -1.0, -1.0, 0L, 0.0, 0L)) {
                                                break added;
                                            }
                                            final ContentValues contentValues = new ContentValues();
                                            contentValues.put("uri", uri);
                                            contentValues.put("audioType", audioType);
                                            contentValues.put("itemOrder", Integer.valueOf(i));
                                            // insert returns -1 on failure; breaking out leaves
                                            // the transaction unmarked, so every row inserted in
                                            // this batch rolls back and the cache invalidation is
                                            // skipped.
                                            if (writableDatabase.insert("tag", null, contentValues) < 0L) {
                                                break added;
                                            }
                                            ++i;
                                            ++inserted;
                                        }
                                    }
                                    writableDatabase.setTransactionSuccessful();
                                }
                                finally {
                                    writableDatabase.endTransaction();
                                }
                                instance.invalidateTagCaches(false);
                            }
                        }
                    }
                }
                // Runs whether or not the writes committed, so a failed save still discards the
                // pending selection.
                selection.clear();
                libraryFragment.refreshTagEdit();
                break;
            }
        }
    }
}
