/*
 * Mutable key made of a tag and an integer index, compared by value. Tag must be set to a non-null
 * string before equals or hashCode is called.
 */
package app.model;

import util.HashUtil;

public final class TagIndexKey {
    public String tag;
    public int index;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof TagIndexKey) {
            TagIndexKey key = (TagIndexKey)obj;
            // The index is compared first, so tag is only read when the indexes match.
            return this.index == key.index ? this.tag.equals(key.tag) : false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.tag.hashCode() * 31;
        return result + HashUtil.hash(this.index);
    }
}
