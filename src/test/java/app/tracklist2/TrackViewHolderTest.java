/*
 * Checks that tagging a track from its row's popup menu adds it to the "tag" table after the
 * highest existing order, and that the table refuses another track once it holds 100. The test
 * fills the table with 99 rows directly through SQLite and gives an ItemAdapter two tracks. It
 * then inflates a track row into a TrackViewHolder and fires the tag_track menu item, choosing the
 * track through boundPosition before each click. Results are read back with WeDjDatabaseHelper's
 * queries.
 */
package app.tracklist2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.database.WeDjDatabaseHelper;
import app.index.ItemModel;

import com.raldavia.WeDJ.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackViewHolderTest {

    /**
     * Builds an item that carries only a uri and an id. The remaining constructor values are zero
     * and false.
     */
    private static ItemModel track(String uri, int id) {
        ItemModel item = new ItemModel(0, 0, 0, false);
        item.uri = uri;
        item.setIdFromLong(id);
        return item;
    }

    @Test
    public void taggingAppendsAtTheEndAndStopsAtOneHundredTracks() {
        // Clearing the cached helper makes getInstance open a new one for this test's application.
        WeDjDatabaseHelper.g_DatabaseHelper = null;
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = WeDjDatabaseHelper.getInstance(context).getWritableDatabase();
        // Orders 1 to 99 leave room for exactly one more row, so the first tag should get order
        // 100 and fill the table.
        for (int i = 1; i <= 99; i++) {
            ContentValues values = new ContentValues();
            values.put("uri", "/tagged/" + i);
            values.put("audioType", 5);
            values.put("itemOrder", i);
            db.insert("tag", null, values);
        }
        ItemAdapter adapter = new ItemAdapter();
        adapter.items = new ArrayList();
        adapter.items.add(track("/music/a.mp3", 1));
        adapter.items.add(track("/music/b.mp3", 2));
        View row = LayoutInflater.from(context).inflate(R.layout.row_track, null);
        TrackViewHolder holder = new TrackViewHolder(row, adapter, 0, 0);
        // PopupMenu is used only to get a real MenuItem with the tag_track id to pass to
        // onMenuItemClick.
        MenuItem tag = new PopupMenu(context, row).getMenu().add(0, R.id.tag_track, 0, "tag");

        // boundPosition picks the adapter item the menu acts on: 0 is a.mp3 and 1 is b.mp3.
        holder.boundPosition = 0;
        holder.onMenuItemClick(tag);
        assertTrue(WeDjDatabaseHelper.isTagged(db, "/music/a.mp3"));
        assertEquals(100, WeDjDatabaseHelper.getLastTagOrder(db));

        holder.boundPosition = 1;
        holder.onMenuItemClick(tag);
        // With 100 rows already stored, b.mp3 is not added and the count stays at 100.
        assertFalse(WeDjDatabaseHelper.isTagged(db, "/music/b.mp3"));
        assertEquals(100, WeDjDatabaseHelper.countTags(db));
    }
}
