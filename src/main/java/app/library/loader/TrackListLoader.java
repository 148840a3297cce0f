/*
 * Loads one library list as an IndexBuckets, a sorted item list plus its index. The constructor
 * reads list type, sort type and order, parent id, query and tag-edit flag from a Bundle filled by
 * putLoaderArgs, replacing rejected values with 0 or a default. f() picks a source by loaderType
 * and then listType, reads MediaStore or the app's SQLite database through WeDjDatabaseHelper,
 * reuses or refills several cached lists, then sorts and indexes the items. b, g, h and i keep the
 * last result in the result field so that h can pass it on again before deciding whether to call
 * e().
 */
package app.library.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;

import app.database.HistoryRecord;
import app.database.WeDjDatabaseHelper;
import app.index.IndexBuckets;
import app.index.IndexEntry;
import app.index.ItemModel;
import app.index.SortModel;
import app.library.AppStateHolder;
import util.StringUtils;
import app.util.Preconditions;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;
import V.b_2;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public final class TrackListLoader extends b_2 {

    /**
     * Fixed by the caller at construction rather than read from the Bundle; f() branches on it
     * first.
     */
    public final int loaderType;

    /**
     * Selects the inner case of f(); a value that Preconditions.isValidIndex with 19 rejects
     * becomes 0, and a valid value with no case gives an empty IndexBuckets.
     */
    public final int listType;
    /**
     * Parsed to a long for the playlist, artist, album and history page lists; other list types
     * ignore it.
     */
    public final String parentId;
    /**
     * Only the search types 10 and 18 read it; null or empty gives an empty result there.
     */
    public final String query;
    /**
     * Handed to every cache lookup, cache write and ItemModel built, without being interpreted
     * here.
     */
    public final boolean tagEdit;
    /**
     * Sort key passed to SortModel.sortTabs and IndexEntry.buildIndex by the list types that
     * honour the request.
     */
    public final int sortType;
    public final int sortOrder;

    /**
     * Last result passed on by b(), kept so h() can hand it out again; g() clears it.
     */
    public IndexBuckets result;

    public TrackListLoader(final Context context, Bundle args, int loaderType) {
        super(context);

        this.loaderType = loaderType;

        int listType = args.getInt("BUNDLE_KEY_LIST_TYPE", 0);
        if (!Preconditions.isValidIndex(listType, 19))
            listType = 0;
        this.listType = listType;

        parentId = args.getString("BUNDLE_KEY_PARENT_ID", null);
        query = args.getString("BUNDLE_KEY_QUERY", null);

        this.tagEdit = args.getBoolean("BUNDLE_KEY_TAG_EDIT", false);

        // A sort type of 0, whether stored or a rejected value, means use the list type's default
        // order.
        int val = args.getInt("BUNDLE_KEY_SORT_TYPE", 0);

        if (!Preconditions.isValidIndex(val, 10))
            val = 0;

        // Example: args with sort type 0 and sort order 1 give sortType mapSortType(listType) and
        // sortOrder 0, so the stored order is ignored.
        if (val == 0) {
            sortType = SortModel.mapSortType(listType);
            sortOrder = 0;
        } else {
            // Reads the same key again, so val ends as the value already checked above.
            val = args.getInt("BUNDLE_KEY_SORT_TYPE", 0);
            if (!Preconditions.isValidIndex(val, 10))
                val = 0;
            this.sortType = val;

            val = args.getInt("BUNDLE_KEY_SORT_ORDER", 0);
            // An order that isInRange(val, 1) rejects falls back to 0.
            if (!Preconditions.isInRange(val, 1))
                val = 0;
            this.sortOrder = val;
        }
    }

    /**
     * Writes the keys the constructor reads; values are stored as given and only checked when a
     * TrackListLoader is built from them, and the order only takes effect with a nonzero sort
     * type.
     */
    public static void putLoaderArgs(Bundle args, int listType, int sortType, int sortOrder, String parentId, String query, boolean tagEdit) {
        args.putInt("BUNDLE_KEY_LIST_TYPE", listType);
        args.putInt("BUNDLE_KEY_SORT_TYPE", sortType);
        args.putInt("BUNDLE_KEY_SORT_ORDER", sortOrder);
        args.putString("BUNDLE_KEY_PARENT_ID", parentId);
        args.putString("BUNDLE_KEY_QUERY", query);
        args.putBoolean("BUNDLE_KEY_TAG_EDIT", tagEdit);
    }

    @Override
    public final void b(Object data) {
        // While flag f is set the data is dropped and result keeps its earlier value.
        if (f) {
            return;
        }
        // Stored before forwarding so a later h() can pass the same object again.
        result = (IndexBuckets) data;
        super.b(data);
    }

    /**
     * Runs the whole load on the copied field values; empty buckets stand for no context, no query
     * or an unknown list type.
     */
    @Override
    public final Object f() {
        int loaderType = this.loaderType;

        String parentId = this.parentId;
        String query = this.query;
        int listType = this.listType;
        int sortType = this.sortType;
        int sortOrder = this.sortOrder;
        boolean tagEdit = this.tagEdit;

        // Loader type 0 reads the MediaStore, every other type reads the app's own database.
        switch (loaderType) {
            // MediaStore branch: each case either delegates to MediaLibrary or builds and caches
            // an artist, album or search list here.
            case 0:  {
                final Context context = this.c;
                IndexBuckets cache;
                switch (listType) {
                    case 0:
                        // The requested sort settings go straight to MediaLibrary.
                        cache = MediaLibrary.getAllTracks(context, sortType, sortOrder, tagEdit);
                        break;
                    case 1:
                        // Playlists ignore the requested sort settings here.
                        cache = MediaLibrary.getPlaylists(context, 1, tagEdit);
                        break;
                    case 2:
                        // parentId is the playlist id; an unparsable id becomes whatever default
                        // parseLongOrDefault gives.
                        cache = MediaLibrary.getPlaylistTracks(
                                context,
                                ItemModel.parseLongOrDefault(parentId),
                                sortType,
                                sortOrder,
                                tagEdit
                        );
                        break;
                    case 3: {
                        if (context != null) {
                            // Artist rows are cached under key 2; a null or empty cached list is
                            // rebuilt from MediaStore, so an empty library is queried on every
                            // load.
                            ArrayList tabs = MediaLibrary.getCachedLists(2, tagEdit);

                            if (tabs == null || tabs.size() == 0) {

                                final Cursor cursor = MediaLibrary.queryContent(
                                        context,
                                        MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                                        null,
                                        null,
                                        null
                                );
                                tabs = new ArrayList<>();
                                // A null cursor or one without rows leaves tabs empty.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int columnIndex;
                                    do {
                                        final ItemModel model = new ItemModel(0, 3, 2, tagEdit);
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                                        // A column that the cursor lacks leaves the model's field
                                        // at its default.
                                        if (columnIndex >= 0)
                                            model.setIdFromLong(cursor.getLong(columnIndex));
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST);
                                        if (columnIndex >= 0) {
                                            model.name = cursor.getString(columnIndex);
                                        }
                                        // Each artist's missing flag comes from the shared app
                                        // state, looked up by its id and list type 3.
                                        model.missing = AppStateHolder.state.isMissing(
                                                model.mId,
                                                3
                                        );
                                        tabs.add(model);
                                    }
                                    while (cursor.moveToNext());
                                }
                                // Closed here because every row has been copied into the models.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Written back whether it came from the cache or from the query, empty
                            // lists included.
                            MediaLibrary.putCachedList(
                                    2,
                                    tabs,
                                    tagEdit
                            );
                            // Artists are always sorted and indexed by sort type 1 in order 0; the
                            // requested sortType and sortOrder are not used.
                            SortModel.sortTabs(tabs, 1, 0);
                            // Built after sorting, from the same list, with the same sort type.
                            final List index = IndexEntry.buildIndex(tabs, 1);
                            cache = new IndexBuckets(tabs, index);
                            break;
                        }
                        // A null context gives empty buckets without touching the cache.
                        cache = new IndexBuckets();
                        break;
                    }
                    case 4:
                        cache = MediaLibrary.getArtistTracks(
                                context,
                                ItemModel.parseLongOrDefault(parentId),
                                sortType,
                                sortOrder,
                                tagEdit
                        );
                        break;
                    case 5: {
                        if (context != null) {
                            // Albums follow the artist path with cache key 3 and list type 5,
                            // adding the album artist and art.
                            ArrayList tabs = MediaLibrary.getCachedLists(3, tagEdit);

                            if (tabs == null || tabs.size() == 0) {
                                final Cursor cursor = MediaLibrary.queryContent(
                                        context,
                                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                                        null,
                                        null,
                                        null
                                );
                                tabs = new ArrayList<>();
                                if (cursor != null && cursor.moveToFirst()) {
                                    int columnIndex;
                                    do {
                                        final ItemModel model = new ItemModel(0, 5, 3, tagEdit);
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                                        if (columnIndex >= 0)
                                            model.setIdFromLong(cursor.getLong(columnIndex));
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM);
                                        if (columnIndex >= 0) {
                                            model.name = cursor.getString(columnIndex);
                                        }
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ARTIST);
                                        if (columnIndex >= 0) {
                                            model.artist = cursor.getString(columnIndex);
                                        }
                                        // The art column's string is stored as is in artworkUri.
                                        columnIndex = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART);
                                        if (columnIndex >= 0) {
                                            model.artworkUri = cursor.getString(columnIndex);
                                        }
                                        // Missing flag looked up with list type 5.
                                        model.missing = AppStateHolder.state.isMissing(
                                                model.mId,
                                                5
                                        );
                                        tabs.add(model);
                                    }
                                    while (cursor.moveToNext());
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            MediaLibrary.putCachedList(
                                    3,
                                    tabs,
                                    tagEdit
                            );
                            // Same fixed sort as the artist list.
                            SortModel.sortTabs(tabs, 1, 0);
                            final List index = IndexEntry.buildIndex(tabs, 1);
                            cache = new IndexBuckets(tabs, index);
                            break;
                        }
                        cache = new IndexBuckets();
                        break;
                    }
                    case 6:
                        cache = MediaLibrary.getAlbumTracks(
                                context,
                                ItemModel.parseLongOrDefault(parentId),
                                sortType,
                                sortOrder,
                                tagEdit
                        );
                        break;
                    case 10: {
                        // A null or empty query gives empty buckets with no MediaStore query.
                        if (context != null && StringUtils.isNotEmpty(query)) {
                            // Wrapping in % makes LIKE match the query anywhere: query love gives
                            // %love%, which matches a title, artist or album containing love; a %
                            // or _ inside the query acts as a wildcard too.
                            final String pattern = "%" + query + "%";
                            // Only rows whose is_music is not 0 are kept; results are not cached,
                            // so each search queries again.
                            final ArrayList items = MediaLibrary.readTracks(
                                    context,
                                    MediaLibrary.queryContent(
                                            context,
                                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                            null,
                                            "is_music!=? AND (title LIKE ? OR artist LIKE ? OR album LIKE ?)",
                                            new String[]{
                                                    String.valueOf(0),
                                                    pattern,
                                                    pattern,
                                                    pattern,
                                            }
                                    ),
                                    10,
                                    false,
                                    tagEdit
                            );
                            // Search results honour the requested sort type and order.
                            SortModel.sortTabs(items, sortType, sortOrder);
                            final List index = IndexEntry.buildIndex(items, sortType);
                            cache = new IndexBuckets(items, index);
                            break;
                        }
                        cache = new IndexBuckets();
                        break;
                    }
                    default:
                        cache = new IndexBuckets();
                        break;
                }
                return cache;
            }
            default:  {
                final Context context = this.c;
                // Database branch: list types 14 to 16 use helper caches keyed 0, 5 and 6; 17
                // delegates; 18 searches without a cache.
                switch (listType) {
                    case 14: {
                        final WeDjDatabaseHelper databaseHelper = WeDjDatabaseHelper.getInstance(
                                context
                        );
                        // Database tag list cached under key 0 with the same empty-means-reload
                        // rule as the MediaStore lists.
                        ArrayList tabs = databaseHelper.getCachedTags(0, tagEdit);
                        if (tabs == null || tabs.size() == 0) {
                            // queryAllTags reads every tag row; its order decides the numbers i
                            // given to buildTrackItem.
                            final ArrayList<DatabaseContentData> contents = databaseHelper.queryAllTags();
                            tabs = new ArrayList();
                            // The index i counts every entry, so skipping a null one leaves a gap
                            // in the numbers given to buildTrackItem.
                            for (int i = 0; i < contents.size(); ++i) {
                                final DatabaseContentData data = contents.get(i);
                                if (data != null) {
                                    tabs.add(
                                            WeDjDatabaseHelper.buildTrackItem(
                                                    i,
                                                    data,
                                                    14,
                                                    0,
                                                    tagEdit
                                            )
                                    );
                                }
                            }
                        }
                        // Sorted with the requested settings after caching.
                        databaseHelper.cacheList(0, tabs, tagEdit);
                        SortModel.sortTabs(tabs, sortType, sortOrder);
                        final List index = IndexEntry.buildIndex(tabs, sortType);
                        return new IndexBuckets(tabs, index);
                    }
                    case 15: {
                        final WeDjDatabaseHelper databaseHelper = WeDjDatabaseHelper.getInstance(
                                context
                        );
                        // Rows with attribute 1 are cached under key 5 and read by a raw query in
                        // oldest-first dateAdded order.
                        ArrayList tabs = databaseHelper.getCachedTags(5, tagEdit);
                        if (tabs == null || tabs.size() == 0) {
                            final ArrayList<DatabaseContentData> contents = new ArrayList();
                            final SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                            Cursor rawQuery = null;
                            try {
                                try {
                                    rawQuery = readableDatabase.rawQuery(
                                            "SELECT * FROM content WHERE attribute=? ORDER BY dateAdded ASC",
                                            new String[]{Long.toString(1L)}
                                    );
                                    if (rawQuery.moveToFirst()) {
                                        do {
                                            final DatabaseContentData databaseContentData = new DatabaseContentData();
                                            // Each column of the content table is copied by name
                                            // into a DatabaseContentData, one object per row.
                                            databaseContentData.setUri(rawQuery.getString(rawQuery.getColumnIndex("uri")));
                                            databaseContentData.setUniqueID(rawQuery.getLong(rawQuery.getColumnIndex("uniqueID")));
                                            databaseContentData.setAudioType(rawQuery.getLong(rawQuery.getColumnIndex("audioType")));
                                            databaseContentData.setAnalyzePath(rawQuery.getString(rawQuery.getColumnIndex("analyzePath")));
                                            databaseContentData.setTitle(rawQuery.getString(rawQuery.getColumnIndex("title")));
                                            databaseContentData.setArtist(rawQuery.getString(rawQuery.getColumnIndex("artist")));
                                            databaseContentData.setAlbum(rawQuery.getString(rawQuery.getColumnIndex("album")));
                                            databaseContentData.setBpm(rawQuery.getLong(rawQuery.getColumnIndex("bpm")));
                                            databaseContentData.setKey(rawQuery.getString(rawQuery.getColumnIndex("key")));
                                            databaseContentData.setGain(rawQuery.getDouble(rawQuery.getColumnIndex("gain")));
                                            databaseContentData.setPeak(rawQuery.getDouble(rawQuery.getColumnIndex("peak")));
                                            databaseContentData.setAnalyzeStatus(rawQuery.getLong(rawQuery.getColumnIndex("analyzeStatus")));
                                            databaseContentData.setDuration(rawQuery.getDouble(rawQuery.getColumnIndex("duration")));
                                            databaseContentData.setUriHash(rawQuery.getLong(rawQuery.getColumnIndex("uriHash")));
                                            databaseContentData.setDateAdded(rawQuery.getLong(rawQuery.getColumnIndex("dateAdded")));
                                            databaseContentData.setAttribute(rawQuery.getLong(rawQuery.getColumnIndex("attribute")));
                                            contents.add(databaseContentData);
                                        }
                                        while (rawQuery.moveToNext());
                                    }
                                }
                                catch (Exception ex) {
                                    // Any exception while reading clears what was read so far, so
                                    // a failure yields an empty list, not a partial one.
                                    contents.clear();
                                    // The message goes to standard output; the load goes on with
                                    // the emptied list.
                                    System.out.print(ex.getMessage());
                                }
                            } finally {
                                // rawQuery stays null when rawQuery() itself throws, hence the
                                // null check; otherwise the cursor is closed on success and
                                // failure alike.
                                if (rawQuery != null && !rawQuery.isClosed()) rawQuery.close();
                            }
                            // Null entries are skipped as in list type 14, with j as the running
                            // position.
                            tabs = new ArrayList();
                            for (int j = 0; j < contents.size(); ++j) {
                                final DatabaseContentData data = contents.get(j);
                                if (data != null) {
                                    tabs.add(
                                            WeDjDatabaseHelper.buildTrackItem(
                                                    j,
                                                    data,
                                                    15,
                                                    5,
                                                    tagEdit
                                            )
                                    );
                                }
                            }
                        }
                        // Cached before sorting, even when empty.
                        databaseHelper.cacheList(5, tabs, tagEdit);
                        // Fixed sort and index by type 0 in order 0, whatever sortType and
                        // sortOrder were requested.
                        SortModel.sortTabs(tabs, 0, 0);
                        final List index = IndexEntry.buildIndex(tabs, 0);
                        return new IndexBuckets(tabs, index);
                    }
                    case 16: {
                        final WeDjDatabaseHelper databaseHelper = WeDjDatabaseHelper.getInstance(
                                context
                        );
                        // History days cached under key 6; rebuilt from the history table when the
                        // cache is null or empty.
                        ArrayList tabs = databaseHelper.getCachedTags(6, tagEdit);
                        if (tabs == null || tabs.size() == 0) {
                            final ArrayList<HistoryRecord> records = new ArrayList();
                            final SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                            Cursor rawQuery = null;
                            try {
                                try {
                                    // Rows come in year, month, day order, which also sets the
                                    // sourceCode numbers given below.
                                    rawQuery = readableDatabase.rawQuery("SELECT * FROM history ORDER BY year ASC, month ASC, day ASC", (String[])null);
                                    if (rawQuery.moveToFirst()) {
                                        do {
                                            final HistoryRecord historyRecord = new HistoryRecord();
                                            // Column _ID becomes historyId, later the item's id
                                            // via setIdFromLong.
                                            historyRecord.historyId = rawQuery.getLong(rawQuery.getColumnIndex("_ID"));
                                            historyRecord.name = rawQuery.getString(rawQuery.getColumnIndex("name"));
                                            historyRecord.year = rawQuery.getInt(rawQuery.getColumnIndex("year"));
                                            historyRecord.month = rawQuery.getInt(rawQuery.getColumnIndex("month"));
                                            historyRecord.day = rawQuery.getInt(rawQuery.getColumnIndex("day"));
                                            records.add(historyRecord);
                                        }
                                        while (rawQuery.moveToNext());
                                    }
                                }
                                catch (Exception ex) {
                                    // Same all-or-nothing rule as the content read.
                                    records.clear();
                                    System.out.print(ex.getMessage());
                                }
                            } finally {
                                if (rawQuery != null && !rawQuery.isClosed()) rawQuery.close();
                            }
                            tabs = new ArrayList();
                            for (int k = 0; k < records.size(); ++k) {
                                final HistoryRecord record = records.get(k);
                                if (record != null) {
                                    final ItemModel item = new ItemModel(
                                            0,
                                            16,
                                            6,
                                            tagEdit
                                    );
                                    // sourceCode keeps the row's position k in the query order.
                                    item.sourceCode = k;
                                    item.setIdFromLong(record.historyId);
                                    item.name = record.name;
                                    final int year = record.year;
                                    // Stored months are treated as 1-based while GregorianCalendar
                                    // counts from 0, so a stored 3 becomes 2, which is March.
                                    final int month = record.month - 1;
                                    final int day = record.day;
                                    // Midnight of that day in the device's default time zone, in
                                    // milliseconds.
                                    long timeInMillis = new GregorianCalendar(year, month, day).getTimeInMillis();
                                    // A day at or before the epoch start, such as a row whose
                                    // fields are all 0, gets -1.
                                    if (timeInMillis <= 0L)
                                        item.dateAdded = -1L;
                                    else
                                        item.dateAdded = timeInMillis;
                                    // Missing flag looked up by the item id with list type 16.
                                    item.missing = AppStateHolder.state.isMissing(
                                            item.mId,
                                            16
                                    );
                                    tabs.add(item);
                                }
                            }
                        }
                        // Cached under key 6 before the fixed sort.
                        databaseHelper.cacheList(6, tabs, tagEdit);
                        // Fixed sort and index by type 8 in order 0.
                        SortModel.sortTabs(tabs, 8, 0);
                        final List index = IndexEntry.buildIndex(tabs, 8);
                        return new IndexBuckets(tabs, index);
                    }
                    case 17: {
                        final WeDjDatabaseHelper databaseHelper = WeDjDatabaseHelper.getInstance(
                                context
                        );
                        // parentId is parsed to a long and passed with the requested sort; this
                        // case builds and caches nothing itself.
                        final IndexBuckets historyPage = databaseHelper.loadHistoryPage(
                                sortType,
                                sortOrder,
                                ItemModel.parseLongOrDefault(parentId),
                                tagEdit
                        );
                        return historyPage;
                    }
                    case 18: {
                        final WeDjDatabaseHelper databaseHelper = WeDjDatabaseHelper.getInstance(
                                context
                        );
                        // Checked before any database read, so an empty query costs nothing.
                        if (StringUtils.isEmpty(query)) {
                            return new IndexBuckets();
                        }
                        // Searches every tag row each time; results are neither cached nor read
                        // from a cache.
                        final ArrayList<DatabaseContentData> contents = databaseHelper.queryAllTags();
                        final ArrayList<ItemModel> items = new ArrayList<>();
                        for (int i = 0; i < contents.size(); ++i) {
                            final DatabaseContentData data = contents.get(i);
                            if (data != null) {
                                final ItemModel model = WeDjDatabaseHelper.buildTrackItem(
                                        i,
                                        data,
                                        18,
                                        0,
                                        tagEdit
                                );
                                // String.contains is case-sensitive, unlike SQLite LIKE in list
                                // type 10 for ASCII letters: query Rock matches Rock Anthem but
                                // not rock anthem. Null fields never match.
                                if ((model.name != null && model.name.contains(query))
                                        || (model.artist != null && model.artist.contains(query))
                                        || (model.album != null && model.album.contains(query))) {
                                    items.add(model);
                                }
                            }
                        }
                        // Requested sort and index, as in the MediaStore search.
                        SortModel.sortTabs(items, sortType, sortOrder);
                        final List index = IndexEntry.buildIndex(items, sortType);
                        final IndexBuckets searchResult = new IndexBuckets(items, index);
                        return searchResult;
                    }
                    default: {
                        // Any other list type in the database branch gives empty buckets.
                        return new IndexBuckets();
                    }
                }
            }
        }
    }

    /**
     * Calls a() and drops the stored result, so the next h() finds nothing to hand out and calls
     * e().
     */
    @Override
    public final void g() {
        a();
        result = null;
    }

    @Override
    public final void h() {
        // Deliver a cached result first, then reload if the content changed or nothing is cached.
        if (result != null && !f) {
            result = result;
            // Calls super.b directly because result is already stored; the f check was made just
            // above.
            super.b(result);
        }
        // The flag is read and cleared in one place so one setting triggers at most one e() call,
        // and its value is OR'ed into h.
        final boolean g = this.g;
        this.g = false;
        h = (h | g);
        // e() runs when g was set or no result is held, for example on the first h() or after g().
        if (g || result == null) {
            e();
        }
    }

    @Override
    public final void i() {
        // Only calls a(); unlike g(), it keeps the stored result for the next h().
        a();
    }

}
