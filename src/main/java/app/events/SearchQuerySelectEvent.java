package app.events;

/**
 * A search query entered in a search page with the given tag edit flag.
 */
public final class SearchQuerySelectEvent {
    public final String query;
    public final boolean tagEdit;

    public SearchQuerySelectEvent(String query, boolean tagEdit) {
        this.query = query;
        this.tagEdit = tagEdit;
    }
}
