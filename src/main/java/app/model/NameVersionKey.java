/*
 * Immutable key pairing a name with a version, compared by value for use in hash-based
 * collections; equals and hashCode both combine the two fields.
 */
package app.model;

public final class NameVersionKey {
    public final String name;
    public final Long version;

    public NameVersionKey(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof NameVersionKey) {
            NameVersionKey key = (NameVersionKey) obj;
            String name = key.name;
            Long version = key.version;
            if(this.name.equals(name) == false) return false;
            // The constructor boxes a primitive long, so version is never null here. Name must be
            // non-null, or equals and hashCode throw NullPointerException.
            return this.version != null ? this.version.equals(version) : version == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.name.hashCode() * 31;
        return result + (this.version != null ? this.version.hashCode() : 0);
    }
}
