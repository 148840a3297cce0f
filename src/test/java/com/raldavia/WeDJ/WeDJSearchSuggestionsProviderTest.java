/*
 * Checks the search suggestions provider end to end. A provider set up under its authority stores
 * one recent query inserted on the suggestions path. A query on the search framework's suggestion
 * path, with "tech" as the only selection argument, must return exactly that row, with the full
 * query in the first text column.
 */
package com.raldavia.WeDJ;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeDJSearchSuggestionsProviderTest {
    private static final String AUTHORITY = "com.raldavia.WeDJ.WeDJSearchSuggestionsProvider";

    @Test
    public void recentQueriesComeBackAsSuggestions() {
        WeDJSearchSuggestionsProvider provider =
                Robolectric.setupContentProvider(WeDJSearchSuggestionsProvider.class, AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("display1", "techno");
        values.put("query", "techno");
        values.put("date", 1L);
        provider.insert(Uri.parse("content://" + AUTHORITY + "/suggestions"), values);
        // SearchManager.SUGGEST_URI_PATH_QUERY is the path the platform's search UI uses for
        // suggestion lookups, so this queries as the search box would.
        Uri suggest = Uri.parse("content://" + AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The partial query goes in as the selection argument, the way the search framework passes
        // what was typed; try-with-resources closes the cursor.
        try (Cursor cursor = provider.query(suggest, null, null, new String[]{"tech"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("techno", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }
}
