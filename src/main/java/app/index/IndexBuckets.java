/*
 * Holds a list of items and a list of headers, either two new empty lists or the two lists passed
 * in, stored as given.
 */
package app.index;

import java.util.ArrayList;
import java.util.List;

public final class IndexBuckets {
    public final ArrayList items;
    public final List headers;

    public IndexBuckets() {
        this.items = new ArrayList<>();
        this.headers = new ArrayList<>();
    }

    public IndexBuckets(ArrayList items, List headers) {
        this.items = items;
        this.headers = headers;
    }
}
