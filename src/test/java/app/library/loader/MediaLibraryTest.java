/*
 * Checks that MediaLibrary.readTracks turns rows of an in-memory MatrixCursor, shaped like media
 * store audio rows, into ItemModel track rows. The static database helper is nulled first so a
 * helper from an earlier test is not handed to this one.
 */
package app.library.loader;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import app.database.WeDjDatabaseHelper;
import app.index.ItemModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    @Test
    public void mediaStoreRowsBecomeTrackRowsWithUnsetValuesAsMinusOne() {
        WeDjDatabaseHelper.g_DatabaseHelper = null;
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "_id", "_data", "title", "artist", "artist_id", "album", "album_id", "duration", "track", "play_order"});
        // The duration 180500 is expected back as 180.5, so readTracks turns milliseconds into
        // seconds by dividing by 1000.
        cursor.addRow(new Object[]{7L, "/music/a.mp3", "Intro", "DJ", 3L, "Live", 9L, 180500L, 4, 2L});
        // Zero duration and track 0 are both expected back as -1, the value used for unset.
        cursor.addRow(new Object[]{8L, "/music/b.mp3", "Outro", "DJ", 3L, "Live", 9L, 0L, 0, 5L});

        // The third argument, 2, comes back as each row's listType.
        ArrayList rows = MediaLibrary.readTracks(RuntimeEnvironment.getApplication(), cursor, 2, false, false);

        assertEquals(2, rows.size());
        ItemModel first = (ItemModel) rows.get(0);
        assertEquals("7", first.mId);
        assertEquals("/music/a.mp3", first.uri);
        assertEquals("9", first.albumId);
        assertEquals(180.5, first.duration, 0.0);
        assertEquals(4, first.trackNumber);
        // play_order is read only for playlist members; bpm is unknown without a content row.
        assertEquals(-1L, first.playOrder);
        assertEquals(-1L, first.bpmX100);
        ItemModel second = (ItemModel) rows.get(1);
        assertEquals(-1.0, second.duration, 0.0);
        assertEquals(-1, second.trackNumber);
        assertEquals(2, second.listType);
    }
}
