// Stand-in for androidx.appcompat.widget.SearchView.OnSuggestionListener (shrunk name l.x0_2). A listener
// answers true when it has handled the suggestion; by default it has not.
package l;

public interface x0_2 {
    default boolean onSuggestionClick(int position) {
        return false;
    }
}
