/*
 * Loads the device's music library from the Android media store into lists of ItemModel items.
 * Each track is enriched with BPM, key and analysis status from the app's own database. Results
 * are cached in static sparse arrays keyed by list type, or by playlist, artist or album id. Every
 * list loader follows the same steps: try the cache, fall back to queryContent plus readTracks (or
 * an inline cursor loop for playlists), store the list back, sort it through SortModel, and return
 * it with an IndexEntry index inside an IndexBuckets. A boolean on each call chooses between the
 * default and the alternate set of caches. Separate helpers decode album or track artwork with
 * fallbacks, read one track's metadata by file path, and register content observers on media store
 * URIs.
 */
package app.library.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;

import app.database.WeDjDatabaseHelper;
import app.index.IndexBuckets;
import app.index.IndexEntry;
import app.index.ItemModel;
import app.index.SortModel;
import app.library.AppStateHolder;
import app.items.ListItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so the caches below are process-wide state shared by every caller.
 */
public abstract class MediaLibrary
{
    // Item lists cached per list type / playlist / artist / album; the alternate caches are used when the flag is set
    public static final SparseArray defaultListCache = new SparseArray();
    /**
     * Keyed by media store ids (playlist, artist, album). Each entry is the list object from the
     * last lookup, left in the order of its last sort, because sorting happens after it is stored.
     */
    public static final LongSparseArray playlistCache = new LongSparseArray();
    public static final LongSparseArray artistCache = new LongSparseArray();
    public static final LongSparseArray albumCache = new LongSparseArray();
    /**
     * The alternate caches mirror the four above. A true flag routes both reads and writes here,
     * and items built for them receive that flag in their ItemModel constructor.
     */
    public static final SparseArray alternateListCache = new SparseArray();
    public static final LongSparseArray alternatePlaylistCache = new LongSparseArray();
    public static final LongSparseArray alternateArtistCache = new LongSparseArray();
    public static final LongSparseArray alternateAlbumCache = new LongSparseArray();

    /**
     * Returns every media store row whose is_music is not 0, built as list type 0. paramInt1 is
     * the sort type and also drives the index; paramInt2 is passed through to SortModel.sortTabs.
     * A null context yields an empty IndexBuckets rather than null.
     */
    public static IndexBuckets getAllTracks(Context paramContext, int paramInt1, int paramInt2, boolean paramBoolean) {
        if (paramContext == null) {
            return new IndexBuckets();
        }
        // A cache hit gives a detached copy. An empty cached list counts as a miss and triggers a
        // fresh query.
        ArrayList localArrayList = getCachedLists(0, paramBoolean);
        if ((localArrayList == null) || (localArrayList.size() == 0)) {
            localArrayList = readTracks(paramContext,
                    queryContent(paramContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music!=?",
                            new String[] { String.valueOf(0) }),
                    0, false, paramBoolean);
        }
        // Stored before sorting, so the cached list is the same object later passed to sortTabs
        // and buildIndex. On a cache hit the old entry is replaced by its copy.
        putCachedList(0, localArrayList, paramBoolean);
        SortModel.sortTabs(localArrayList, paramInt1, paramInt2);
        // The index is built from the already sorted list with the same sort type, so both must
        // agree.
        List indices = IndexEntry.buildIndex(localArrayList, paramInt1);
        return new IndexBuckets(localArrayList, indices);
    }

    /**
     * Returns null when nothing is cached for the album id; the loaders treat that the same as an
     * empty list.
     */
    public static ArrayList getCachedAlbumTracks(long paramLong, boolean paramBoolean) {
        LongSparseArray localLongSparseArray = paramBoolean ? alternateAlbumCache : albumCache;
        return detachCopy((List)localLongSparseArray.get(paramLong));
    }

    public static ArrayList getCachedArtistTracks(long paramLong, boolean paramBoolean) {
        LongSparseArray localLongSparseArray = paramBoolean ? alternateArtistCache : artistCache;
        return detachCopy((List)localLongSparseArray.get(paramLong));
    }

    /**
     * In the shown loaders key 0 holds all tracks and key 1 holds playlists.
     */
    public static ArrayList getCachedLists(int paramInt, boolean paramBoolean) {
        SparseArray localSparseArray = paramBoolean ? alternateListCache : defaultListCache;
        return detachCopy((List)localSparseArray.get(paramInt));
    }

    public static ArrayList getCachedPlaylistTracks(long paramLong, boolean paramBoolean) {
        LongSparseArray localLongSparseArray = paramBoolean ? alternatePlaylistCache : playlistCache;
        return detachCopy((List)localLongSparseArray.get(paramLong));
    }

    /**
     * Every bitmap decoded here requests ARGB_8888, four bytes per pixel, rather than letting the
     * decoder choose. A fresh Options object is made for each decode.
     */
    public static BitmapFactory.Options createArgbOptions() {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return localOptions;
    }

    // Copies a cached list without its index entries and clears the items' holder references
    public static ArrayList detachCopy(List paramList) {
        if (paramList == null) {
            return null;
        }
        // new ArrayList(list) is a shallow copy: the list is new, but the ItemModel objects are
        // shared with the cache, so clearing holder below also clears it on the cached items.
        ArrayList localArrayList = new ArrayList(paramList);
        for (int i = 0; i < localArrayList.size(); i++) {
            ListItem localListItem = (ListItem)localArrayList.get(i);
            if (IndexEntry.class.isInstance(localListItem)) {
                // Decrementing i after remove keeps the loop on the element that shifted into slot
                // i. For example, removing index 2 of [a,b,X,c] moves c to 2; i-- then i++
                // re-reads index 2.
                localArrayList.remove(i);
                i--;
            } else {
                ((ItemModel)localListItem).holder = null;
            }
        }
        return localArrayList;
    }

    /**
     * Returns true only when the cursor has at least one row and WeDjDatabaseHelper.isTagged
     * reports every row's _data path as tagged in the app database. A null or empty cursor gives
     * false.
     */
    public static boolean allFilesExist(Context paramContext, Cursor paramCursor) {
        if ((paramCursor == null) || (!paramCursor.moveToFirst())) {
            if (paramCursor != null) {
                paramCursor.close();
            }
            return false;
        }
        boolean bool;
        do {
            // A cursor without a _data column, or a null readable database, leaves bool false,
            // which ends the loop on that row.
            int i = paramCursor.getColumnIndex("_data");
            bool = false;
            if (i >= 0) {
                String str = paramCursor.getString(i);
                SQLiteDatabase localSQLiteDatabase = WeDjDatabaseHelper.getInstance(paramContext).getReadableDatabase();
                bool = false;
                if (localSQLiteDatabase != null) {
                    bool = WeDjDatabaseHelper.isTagged(localSQLiteDatabase, str);
                }
            }
            // Stops at the first untagged row, so the result is false without reading the
            // remaining rows.
            if (!bool) {
                break;
            }
        } while (paramCursor.moveToNext());
        // The cursor is closed on every path, so callers must not reuse it after this call.
        if (paramCursor != null) {
            paramCursor.close();
        }
        return bool;
    }

    public static void evictList(int paramInt) {
        defaultListCache.remove(paramInt);
        alternateListCache.remove(paramInt);
    }

    /**
     * Wraps ContentResolver.query with no sort order. A null context, resolver or URI, or any
     * exception from the query, yields null, so every caller must null-check. Whoever receives the
     * cursor must close it; readTracks does so.
     */
    public static Cursor queryContent(Context paramContext, Uri paramUri, String[] paramArrayOfString1, String paramString, String[] paramArrayOfString2) {
        if (paramContext == null) {
            return null;
        }
        ContentResolver localContentResolver = paramContext.getContentResolver();
        if ((localContentResolver == null) || (paramUri == null)) {
            return null;
        }
        try {
            Cursor localCursor = localContentResolver.query(paramUri, paramArrayOfString1, paramString, paramArrayOfString2, null);
            return localCursor;
        } catch (Exception localException) {
        }
        return null;
    }

    /**
     * Tries three sources in turn and returns the first bitmap decoded: the album_art file path
     * from the Albums table, then a stream from the albumart content URI, then a file descriptor
     * on that same URI. A null context or an id of -1 or below returns null. Id 0 skips the Albums
     * query but still tries both URI sources.
     */
    public static Bitmap loadAlbumArt(Context paramContext, long paramLong) {
        if ((paramContext == null) || (paramLong <= -1L)) {
            return null;
        }
        Bitmap localBitmap1 = null;
        if (paramLong > 0L) {
            Cursor localCursor = queryContent(paramContext, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[] { "album_art" }, "_id=?", new String[] { String.valueOf(paramLong) });
            if ((localCursor != null) && (localCursor.moveToFirst())) {
                int i = localCursor.getColumnIndex("album_art");
                if (i > -1) {
                    String str = localCursor.getString(i);
                    // A null album_art path leaves the bitmap null, so the stream fallback below
                    // runs.
                    if (str != null)
                        localBitmap1 = BitmapFactory.decodeFile(str, createArgbOptions());
                }
            }
            if (localCursor != null) {
                localCursor.close();
            }
        }
        // Fall back to reading the album art through the content provider as a stream
        if ((localBitmap1 == null) && (paramLong > -1L)) {
            ContentResolver localContentResolver1 = paramContext.getContentResolver();
            Uri localUri1 = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), paramLong);
            InputStream localInputStream = null;
            try {
                // Any failure to open or decode, such as an album with no art, is swallowed and
                // leaves the bitmap null for the next stage.
                localInputStream = localContentResolver1.openInputStream(localUri1);
                Bitmap localBitmap3 = BitmapFactory.decodeStream(localInputStream, null, createArgbOptions());
                localBitmap1 = localBitmap3;
            } catch (Exception localException) {
            } finally {
                // The stream is closed whether or not decoding succeeded; an error while closing
                // is ignored.
                if (localInputStream != null) {
                    try {
                        localInputStream.close();
                    } catch (IOException localIOException2) {
                    }
                }
            }
        }
        Bitmap localBitmap2 = localBitmap1;
        // Last resort: read it through a file descriptor
        if (localBitmap2 == null) {
            Bitmap localBitmap4 = null;
            if (paramLong > -1L) {
                ContentResolver localContentResolver2 = paramContext.getContentResolver();
                Uri localUri2 = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                        paramLong);
                ParcelFileDescriptor localParcelFileDescriptor = null;
                try {
                    localParcelFileDescriptor = localContentResolver2.openFileDescriptor(
                            localUri2, "r");
                    Bitmap localBitmap5 = null;
                    if (localParcelFileDescriptor != null)
                        localBitmap5 = BitmapFactory.decodeFileDescriptor(
                                localParcelFileDescriptor.getFileDescriptor(),
                                null, createArgbOptions());
                    localBitmap4 = localBitmap5;
                } catch (Exception localException) {
                } finally {
                    if (localParcelFileDescriptor != null)
                        try {
                            localParcelFileDescriptor.close();
                        } catch (IOException localIOException1) {
                        }
                }
            }
            localBitmap2 = localBitmap4;
        }
        return localBitmap2;
    }

    /**
     * Looks up art by the second id through loadAlbumArt first, then by the first id through the
     * per-track albumart URI. When the flag is set and nothing was found, it decodes a bundled
     * placeholder resource. Without the flag the result can be null. A negative id skips its own
     * stage.
     */
    public static Bitmap loadTrackArt(Context paramContext, long paramLong1, long paramLong2, boolean paramBoolean) {
        if (paramContext == null) {
            return null;
        }
        Bitmap localBitmap = null;
        if (paramLong2 > -1L)
            localBitmap = loadAlbumArt(paramContext, paramLong2);
        if ((paramLong1 > -1L) && (localBitmap == null)) {
            ContentResolver localContentResolver = paramContext.getContentResolver();
            Uri localUri = Uri.parse("content://media/external/audio/media/" + paramLong1 + "/albumart");
            ParcelFileDescriptor localParcelFileDescriptor = null;

            try {
                localParcelFileDescriptor = localContentResolver.openFileDescriptor(localUri, "r");
                Bitmap localBitmap2 = null;
                if (localParcelFileDescriptor != null)
                    localBitmap2 = BitmapFactory.decodeFileDescriptor(
                            localParcelFileDescriptor.getFileDescriptor(), null,
                            createArgbOptions());
                localBitmap = localBitmap2;
            } catch (Exception localException) {
            } finally {
                if (localParcelFileDescriptor != null)
                    try {
                        localParcelFileDescriptor.close();
                    } catch (IOException localIOException) {
                    }
            }

        }
        // Placeholder artwork from the app's resources
        if ((paramBoolean) && (localBitmap == null)) {
            int i;
            // Which of the two placeholder resources is used depends on DjState.isTempoZero() at
            // the moment of the call.
            if (DjState.isTempoZero())
                i = 2131231145;
            else
                i = 2131230968;
            localBitmap = BitmapFactory.decodeResource(paramContext.getResources(), i, createArgbOptions());
        }
        return localBitmap;
    }

    /**
     * Reads title, artist, album and duration for the music row whose _data equals the given path,
     * using only the first matching row. Returns null for a null context, an empty path, a failed
     * query or no match.
     */
    public static DatabaseContentData readTrackData(String paramString, Context paramContext) {
        DatabaseContentData localDatabaseContentData = null;
        if ((paramContext == null) || (TextUtils.isEmpty(paramString)))
            return null;
        Cursor localCursor = queryContent(paramContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "title", "artist", "album", "duration" }, "is_music!=? AND _data=?",
                new String[] { String.valueOf(0), paramString });
        if ((localCursor != null) && (localCursor.moveToFirst())) {
            localDatabaseContentData = new DatabaseContentData();
            int i = localCursor.getColumnIndex("title");
            if (i >= 0)
                localDatabaseContentData.setTitle(localCursor.getString(i));
            int j = localCursor.getColumnIndex("artist");
            if (j >= 0)
                localDatabaseContentData.setArtist(localCursor.getString(j));
            int k = localCursor.getColumnIndex("album");
            if (k >= 0)
                localDatabaseContentData.setAlbum(localCursor.getString(k));
            int m = localCursor.getColumnIndex("duration");
            if (m >= 0) {
                long l = localCursor.getLong(m);
                // Duration arrives in milliseconds and is stored in seconds. For example, 215500
                // gives 215.5; zero or negative becomes 0.0.
                localDatabaseContentData.setDuration(l > 0L ? l / 1000.0 : 0.0);
            }
        }
        if (localCursor != null)
            localCursor.close();
        return localDatabaseContentData;
    }

    /**
     * Stores the list object itself, not a copy, and replaces any list already under that key.
     */
    public static void putCachedList(int paramInt, ArrayList paramArrayList, boolean paramBoolean) {
        if (paramBoolean) {
            alternateListCache.put(paramInt, paramArrayList);
            return;
        }
        defaultListCache.put(paramInt, paramArrayList);
    }

    /**
     * Picks the URI from the observer's concrete type: all media, all playlists, or the members of
     * the observer's playlistId. Any other subtype gets no URI, keeps its fields unchanged and is
     * not registered. Once a URI is chosen, the observer's context must be non-null.
     */
    public static void registerObserver(UriChangeObserver paramUriChangeObserver) {
        Uri localUri1 = null;
        if (paramUriChangeObserver == null) {
            return;
        }
        if (TrackObserver.class.isInstance(paramUriChangeObserver))
            localUri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        else if (PlaylistObserver.class.isInstance(paramUriChangeObserver))
            localUri1 = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        else if (PlaylistTrackObserver.class.isInstance(paramUriChangeObserver))
            localUri1 = MediaStore.Audio.Playlists.Members.getContentUri("external", ((PlaylistTrackObserver)paramUriChangeObserver).playlistId);

        if (localUri1 != null) {
            // alternateUri is set to the root external media URI for the observer's own use; only
            // watchedUri is registered.
            Uri localUri3 = Uri.parse("content://media/external");
            paramUriChangeObserver.watchedUri = localUri1;
            paramUriChangeObserver.alternateUri = localUri3;
            // notifyForDescendants is false, so changes posted only on child URIs of the watched
            // URI are not delivered.
            paramUriChangeObserver.context.getContentResolver().registerContentObserver(localUri1, false,
                    paramUriChangeObserver);
        }
    }

    /**
     * Turns every cursor row into an ItemModel of list type paramInt and closes the cursor on
     * every path. A null or empty cursor gives an empty list, never null. paramBoolean1 enables
     * reading play_order for playlist members; paramBoolean2 is the alternate-cache flag handed to
     * each item. Every row also triggers one lookup in the app database by its _data path.
     */
    public static ArrayList readTracks(Context paramContext, Cursor paramCursor, int paramInt, boolean paramBoolean1,
            boolean paramBoolean2) {
        ArrayList localArrayList = new ArrayList();
        if ((paramCursor == null) || (!paramCursor.moveToFirst())) {
            if (paramCursor != null)
                paramCursor.close();
            return localArrayList;
        }
        do {
            ItemModel localItemModel = new ItemModel(0, paramInt, 0, paramBoolean2);
            int i = paramCursor.getColumnIndex("_id");
            if (i >= 0) {
                long l1 = paramCursor.getLong(i);
                localItemModel.setIdFromLong(l1);
            }
            int k = paramCursor.getColumnIndex("_data");
            if (k >= 0) {
                localItemModel.uri = paramCursor.getString(k);
            }
            int m = paramCursor.getColumnIndex("title");
            if (m >= 0) {
                localItemModel.name = paramCursor.getString(m);
            }
            int n = paramCursor.getColumnIndex("artist");
            if (n >= 0) {
                localItemModel.artist = paramCursor.getString(n);
            }
            int i1 = paramCursor.getColumnIndex("artist_id");
            if (i1 >= 0) {
                long l3 = paramCursor.getLong(i1);
                localItemModel.artistId = String.valueOf(l3);
            }
            int i2 = paramCursor.getColumnIndex("album");
            if (i2 >= 0) {
                localItemModel.album = paramCursor.getString(i2);
            }
            int i3 = paramCursor.getColumnIndex("album_id");
            if (i3 >= 0) {
                long l4 = paramCursor.getLong(i3);
                localItemModel.albumId = String.valueOf(l4);
            }
            int i4 = paramCursor.getColumnIndex("duration");
            if (i4 >= 0) {
                long l5 = paramCursor.getLong(i4);
                // Milliseconds become seconds. Zero or negative durations end as -1.0: for
                // example, 0 ms gives -1.0 while 180000 gives 180.0.
                if (l5 > 0L) {
                    localItemModel.duration = (l5 / 1000.0);
                } else {
                    localItemModel.duration = 0.0;
                }
                // Turns the 0.0 case above into -1.0, so any non-positive duration read from the
                // cursor is stored as -1.0.
                if (localItemModel.duration <= 0.0D) {
                    localItemModel.duration = -1.0D;
                }
            }
            int i5 = paramCursor.getColumnIndex("track");
            if (i5 >= 0) {
                int i6 = paramCursor.getInt(i5);
                // Track numbers of 0 or below are normalised to -1.
                if (i6 <= 0) {
                    localItemModel.trackNumber = -1;
                } else {
                    localItemModel.trackNumber = i6;
                }
            }
            if (paramBoolean1) {
                int i7 = paramCursor.getColumnIndex("play_order");
                if (i7 >= 0) {
                    long l6 = paramCursor.getLong(i7);
                    // Negative play orders collapse to -1; play_order is read only when
                    // paramBoolean1 is true.
                    if (l6 < 0L) {
                        localItemModel.playOrder = -1L;
                    } else {
                        localItemModel.playOrder = l6;
                    }
                }
            }
            // findContentByUri on the readable app database supplies BPM through setBpmX100, the
            // key, and the analysis status, which is stored in the bitrate field. Tracks with no
            // record get 0, null and 0.
            SQLiteOpenHelper localHelper = WeDjDatabaseHelper.getInstance(paramContext);
            String localUri = localItemModel.uri;
            DatabaseContentData localDatabaseContentData = WeDjDatabaseHelper.findContentByUri(
                    localHelper.getReadableDatabase(), localUri);
            if (localDatabaseContentData != null) {
                localItemModel.setBpmX100(localDatabaseContentData.getBpm());
                localItemModel.setKey(localDatabaseContentData.getKey());
                localItemModel.bitrate = localDatabaseContentData.getAnalyzeStatus();
            } else {
                localItemModel.setBpmX100(0L);
                localItemModel.setKey(null);
                localItemModel.bitrate = 0L;
            }
            // missing comes from the shared app state, looked up by the item's id and the list
            // type.
            localItemModel.missing = AppStateHolder.state.isMissing(localItemModel.mId,
                    paramInt);
            localArrayList.add(localItemModel);
        } while (paramCursor.moveToNext());
        if (paramCursor != null)
            paramCursor.close();
        return localArrayList;
    }

    /**
     * Same flow as getAllTracks, limited to one album id and built as list type 6. The list is
     * written back to the album cache on every non-null-context call, even when empty. A sort type
     * of 9 returns an empty index list without calling buildIndex.
     */
    public static IndexBuckets getAlbumTracks(Context paramContext, long paramLong, int paramInt1, int paramInt2,
            boolean paramBoolean) {
        if (paramContext == null) {
            return new IndexBuckets();
        }
        ArrayList localArrayList = getCachedAlbumTracks(paramLong, paramBoolean);
        if ((localArrayList == null) || (localArrayList.size() == 0)) {
            localArrayList = readTracks(paramContext,
                    queryContent(paramContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            "is_music!=? AND album_id=?", new String[] { String.valueOf(0), String.valueOf(paramLong) }),
                    6, false, paramBoolean);
        }
        if (paramBoolean) {
            alternateAlbumCache.put(paramLong, localArrayList);
        } else {
            albumCache.put(paramLong, localArrayList);
        }
        SortModel.sortTabs(localArrayList, paramInt1, paramInt2);
        List<ListItem> localList;
        if (paramInt1 == 9) {
            localList = new ArrayList<ListItem>();
        } else {
            localList = IndexEntry.buildIndex(localArrayList,
                    paramInt1);
        }
        return new IndexBuckets(localArrayList, localList);
    }

    /**
     * Same flow for one artist id, built as list type 4. For sort type 9 the index is built and
     * then cleared, so callers get an empty index as in getAlbumTracks.
     */
    public static IndexBuckets getArtistTracks(Context paramContext, long paramLong, int paramInt1, int paramInt2,
            boolean paramBoolean) {
        if (paramContext == null) {
            return new IndexBuckets();
        }
        ArrayList localArrayList = getCachedArtistTracks(paramLong, paramBoolean);
        if ((localArrayList == null) || (localArrayList.size() == 0)) {
            localArrayList = readTracks(paramContext,
                    queryContent(paramContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            "is_music!=? AND artist_id=?", new String[] { String.valueOf(0), String.valueOf(paramLong) }),
                    4, false, paramBoolean);
        }
        if (paramBoolean) {
            alternateArtistCache.put(paramLong, localArrayList);
        } else {
            artistCache.put(paramLong, localArrayList);
        }
        SortModel.sortTabs(localArrayList, paramInt1, paramInt2);
        List<ListItem> indexList = IndexEntry.buildIndex(localArrayList, paramInt1);
        if (paramInt1 == 9) {
            indexList.clear();
        }
        return new IndexBuckets(localArrayList, indexList);
    }

    /**
     * Reads playlist members rather than the general media table, as list type 2 with play_order
     * reading on. It builds an index for every sort type; ordered is passed straight to sortTabs.
     */
    public static IndexBuckets getPlaylistTracks(Context contex, long playlistId, int sortType, int ordered,
            boolean useAlt) {
        if (contex == null) {
            return new IndexBuckets();
        }
        ArrayList localArrayList = getCachedPlaylistTracks(playlistId, useAlt);
        if ((localArrayList == null) || (localArrayList.size() == 0)) {
            localArrayList = readTracks(contex,
                    queryContent(contex, MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), null, "is_music!=?",
                            new String[] { String.valueOf(0) }),
                    2, true, useAlt);
        }
        if (useAlt) {
            alternatePlaylistCache.put(playlistId, localArrayList);
        } else {
            playlistCache.put(playlistId, localArrayList);
        }
        SortModel.sortTabs(localArrayList, sortType, ordered);
        List<ListItem> indexList = IndexEntry.buildIndex(localArrayList, sortType);
        return new IndexBuckets(localArrayList, indexList);
    }

    /**
     * Lists the playlists themselves, cached under list key 1. Each becomes an ItemModel with id,
     * _data and name. The cursor is read inline rather than through readTracks, so no BPM, key or
     * duration is filled in. Sorting always passes 0 as the second sort argument.
     */
    public static IndexBuckets getPlaylists(Context contex, int sortType, boolean useAlt) {
        if (contex == null) {
            return new IndexBuckets();
        }
        ArrayList<ItemModel> arrayList = getCachedLists(1, useAlt);
        if ((arrayList == null) || (arrayList.size() == 0)) {
            Cursor localCursor = queryContent(contex, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null,
                    null);
            arrayList = new ArrayList<ItemModel>();
            if ((localCursor != null) && (localCursor.moveToFirst())) {
                do {
                    // Passes 1 as the third constructor argument, where track items from
                    // readTracks pass 0.
                    ItemModel localItemModel = new ItemModel(0, 1, 1, useAlt);
                    int i1 = localCursor.getColumnIndex("_id");
                    if (i1 >= 0) {
                        long l = localCursor.getLong(i1);
                        localItemModel.setIdFromLong(l);
                    }
                    i1 = localCursor.getColumnIndex("_data");
                    if (i1 >= 0) {
                        localItemModel.uri = localCursor.getString(i1);
                    }
                    i1 = localCursor.getColumnIndex("name");
                    if (i1 >= 0) {
                        localItemModel.name = localCursor.getString(i1);
                    }
                    localItemModel.missing = AppStateHolder.state.isMissing(localItemModel.mId,
                            1);
                    arrayList.add(localItemModel);
                } while (localCursor.moveToNext());
            }
            // The cursor is closed here because this loop, unlike readTracks, does not close it
            // itself.
            if (localCursor != null) {
                localCursor.close();
            }
        }
        putCachedList(1, arrayList, useAlt);
        SortModel.sortTabs(arrayList, sortType, 0);
        List<ListItem> indexList = IndexEntry.buildIndex(arrayList, sortType);
        return new IndexBuckets(arrayList, indexList);
    }

}
