// Stand-in for androidx.appcompat.widget.SearchView.OnQueryTextListener (shrunk name l.w0_2). A listener
// answers true when it has handled the query; by default it has not.
package l;

public interface w0_2 {
    default boolean onQueryTextSubmit(String query) {
        return false;
    }

    default boolean onQueryTextChange(String newText) {
        return false;
    }
}
