/*
 * Tests SortModel.sortTabs and IndexEntry.buildIndex on small lists of ItemModel tracks. The
 * helper sets only the name, album and track number. Sorting reorders the given ArrayList in
 * place. As the cases use them, the second argument of sortTabs picks the key (1 for name, 9 for
 * album) and the third picks the direction (0 ascending, 1 descending).
 */
package app.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabSortComparatorTest {

    private static ItemModel track(String name, String album, int trackNumber) {
        // The other constructor arguments are left at zero and false. A track number of -1 marks
        // the number as unset.
        ItemModel item = new ItemModel(0, 0, 0, false);
        item.name = name;
        item.album = album;
        item.trackNumber = trackNumber;
        return item;
    }

    private static List<String> names(List<ItemModel> items) {
        List<String> names = new ArrayList<>();
        for (ItemModel item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void nameOrderPutsLettersFirstNullLastAndDescendingReversesIt() {
        ArrayList<ItemModel> items = new ArrayList<>(Arrays.asList(
                track("beta", null, -1), track(null, null, -1), track("9 lives", null, -1), track("Alpha", null, -1)));
        // Case is ignored, so "Alpha" comes before "beta". A name starting with a digit comes
        // after the letters, and null comes last. The descending order is the exact reverse.
        SortModel.sortTabs(items, 1, 0);
        assertEquals(Arrays.asList("Alpha", "beta", "9 lives", null), names(items));
        SortModel.sortTabs(items, 1, 1);
        assertEquals(Arrays.asList(null, "9 lives", "beta", "Alpha"), names(items));
    }

    @Test
    public void albumOrderGoesByAlbumThenTrackNumberWithUnsetNumbersLast() {
        ArrayList<ItemModel> items = new ArrayList<>(Arrays.asList(
                track("c", "A", 2), track("b", "A", -1), track("a", "B", 1), track("d", "A", 1)));
        // The album "A" rows come first, ordered by track number 1 then 2, and the unset -1 comes
        // after them. The lone album "B" row comes last.
        SortModel.sortTabs(items, 9, 0);
        assertEquals(Arrays.asList("d", "c", "b", "a"), names(items));
    }

    @Test
    public void nameIndexHasOneEntryPerLetterRunAndHashForTheRest() {
        ArrayList<ItemModel> items = new ArrayList<>(Arrays.asList(
                track("Alpha", null, -1), track("apple", null, -1), track("beta", null, -1), track("9 lives", null, -1)));
        // "Alpha" and "apple" share one "A" entry, and "beta" gets "B". "9 lives" falls under "#".
        // Each item's holder is the entry of its run, so apple points at the same object as Alpha.
        List index = IndexEntry.buildIndex(items, 1);
        assertEquals(3, index.size());
        assertEquals("A", ((IndexEntry) index.get(0)).label);
        assertEquals("B", ((IndexEntry) index.get(1)).label);
        assertEquals("#", ((IndexEntry) index.get(2)).label);
        assertSame(index.get(0), items.get(1).holder);
        assertSame(index.get(2), items.get(3).holder);
    }
}
