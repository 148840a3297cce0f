/*
 * Loads lists through TrackListLoader from a real SQLite database built by WeDjDatabaseHelper.
 * setUp inserts three content rows titled a, b and c; each test then adds history or tag rows and
 * calls load with a list type and a parent id. History is read in two steps: type 16 with parent
 * "-1" lists the days, and type 17 with a day row's mId lists that day's tracks; type 14 lists the
 * tags.
 */
package app.library.loader;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.database.WeDjDatabaseHelper;
import app.index.IndexBuckets;
import app.index.ItemModel;

import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackListLoaderTest {
    private Context context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // Nulled so the getInstance call below does not reuse a helper built in an earlier test.
        WeDjDatabaseHelper.g_DatabaseHelper = null;
        context = RuntimeEnvironment.getApplication();
        db = WeDjDatabaseHelper.getInstance(context).getWritableDatabase();
        for (String uri : new String[]{"/music/a.mp3", "/music/b.mp3", "/music/c.mp3"}) {
            ContentValues values = new ContentValues();
            values.put("uri", uri);
            // "/music/" is seven characters, so substring(7, 8) is the single letter after it: a,
            // b and c.
            values.put("title", uri.substring(7, 8));
            values.put("audioType", 5);
            db.insert("content", null, values);
        }
    }

    @After
    public void tearDown() {
        WeDjDatabaseHelper.getInstance(context).close();
    }

    private IndexBuckets load(int listType, String parentId) {
        Bundle args = new Bundle();
        // Only the list type and the parent id vary between calls.
        TrackListLoader.putLoaderArgs(args, listType, 0, 0, parentId, null, false);
        return (IndexBuckets) new TrackListLoader(context, args, 1).f();
    }

    private void tag(String uri, int order) {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        values.put("audioType", 5);
        values.put("itemOrder", order);
        db.insert("tag", null, values);
    }

    @Test
    public void historyDayListsItsTracksInPlayOrder() {
        // b is inserted first but played later, so getting a before b shows the day's tracks are
        // ordered by play time, not by insertion.
        long day = WeDjDatabaseHelper.insertHistoryDay(db, new GregorianCalendar(2024, 2, 5, 20, 0).getTime());
        WeDjDatabaseHelper.insertHistoryTrack(db, day, "/music/b.mp3", new GregorianCalendar(2024, 2, 5, 21, 0).getTime());
        WeDjDatabaseHelper.insertHistoryTrack(db, day, "/music/a.mp3", new GregorianCalendar(2024, 2, 5, 20, 30).getTime());

        IndexBuckets days = load(16, "-1");
        assertEquals(1, days.items.size());
        ItemModel dayRow = (ItemModel) days.items.get(0);
        assertEquals(6, dayRow.itemType);
        assertEquals("HISTORY 2024-03-05", dayRow.name);
        // The day was inserted at 20:00, but its row's dateAdded is that day's midnight; the month
        // argument 2 shows as 03 in the name because GregorianCalendar counts months from zero.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTimeInMillis(), dayRow.dateAdded);

        IndexBuckets tracks = load(17, dayRow.mId);
        assertEquals(2, tracks.items.size());
        assertEquals("/music/a.mp3", ((ItemModel) tracks.items.get(0)).uri);
        assertEquals("/music/b.mp3", ((ItemModel) tracks.items.get(1)).uri);
        assertEquals(17, ((ItemModel) tracks.items.get(1)).listType);
    }

    @Test
    public void renumberedTagListKeepsItsOrderWithoutGaps() {
        // Orders 7, 2 and 3 leave gaps; after renumbering the highest is 3 and the list reads a,
        // b, c, so 2, 3, 7 became 1, 2, 3 with their order kept.
        tag("/music/c.mp3", 7);
        tag("/music/a.mp3", 2);
        tag("/music/b.mp3", 3);
        assertEquals(true, WeDjDatabaseHelper.renumberTags(db));
        assertEquals(3, WeDjDatabaseHelper.getLastTagOrder(db));

        IndexBuckets tags = load(14, "-1");
        assertEquals(3, tags.items.size());
        assertEquals("/music/a.mp3", ((ItemModel) tags.items.get(0)).uri);
        assertEquals("/music/c.mp3", ((ItemModel) tags.items.get(2)).uri);
        assertEquals(2, ((ItemModel) tags.items.get(2)).sourceCode);
    }
}
