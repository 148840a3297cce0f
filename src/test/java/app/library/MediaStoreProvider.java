/*
 * A content provider under the "media" authority that answers media-store queries in tests from an
 * in-memory database. Tracks live in one audio table. Artists and albums are not stored but
 * selected as distinct values from the audio rows, and playlists reach their audio rows through a
 * members table. Only addTrack goes through insert and notifies observers; addPlaylist writes to
 * the tables directly and notifies no one.
 */
package app.library;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's media store for tests: audio rows in memory, artists/albums/playlists derived from them. */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        // Passing null makes the database in-memory, so each registered provider starts empty.
        db = SQLiteDatabase.create(null);
        // is_music defaults to 1, and addTrack leaves the track column null.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, duration INTEGER, track INTEGER, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT)");
        db.execSQL("CREATE TABLE members (playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        return true;
    }

    /** Adds a track the way a scan would and tells the observers. */
    public long addTrack(String title, String artist, long artistId, String album, long albumId) {
        ContentValues values = new ContentValues();
        // Each track gets the path /music/<title>.mp3 and a fixed duration of 200000. Its id is
        // read back from the last segment of the URI that insert returns.
        values.put("_data", "/music/" + title + ".mp3");
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", artistId);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("duration", 200000);
        return Long.parseLong(insert(Uri.parse("content://media/external/audio/media"), values).getLastPathSegment());
    }

    public long addPlaylist(String name, long... audioIds) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        long id = db.insert("playlists", null, values);
        // play_order follows argument position, starting at 0.
        for (int i = 0; i < audioIds.length; i++) {
            db.execSQL("INSERT INTO members VALUES (?, ?, ?)", new Object[]{id, audioIds[i], i});
        }
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        // The caller's selection becomes a WHERE clause, and args bind to its placeholders.
        String where = selection == null ? "" : " WHERE " + selection;
        if (path.endsWith("/audio/artists")) {
            // Artists ignore selection and args. DISTINCT gives one row per id and name pair, so
            // Ann with id 1 appears once.
            return db.rawQuery("SELECT DISTINCT artist_id AS _id, artist FROM audio", null);
        } else if (path.endsWith("/audio/albums")) {
            // Albums keep the caller's filter and always report album_art as NULL.
            return db.rawQuery("SELECT DISTINCT album_id AS _id, album, artist, NULL AS album_art FROM audio" + where, args);
        } else if (path.endsWith("/audio/playlists")) {
            return db.rawQuery("SELECT * FROM playlists", null);
        } else if (path.endsWith("/members")) {
            return db.rawQuery("SELECT * FROM (SELECT audio.*, play_order FROM members JOIN audio ON audio._id = audio_id"
                    + " WHERE playlist_id = " + Long.parseLong(uri.getPathSegments().get(3)) + ")" + where, args);
        }
        // Any other path reads the audio table, with the given columns or all of them.
        return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM audio" + where, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("audio", null, values);
        // Notifies on the URI that was passed in, so observers of the tracks list see every
        // addTrack.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public String getType(Uri uri) {
        // getType, delete and update do nothing here; delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
