package app.adapter;

/**
 * Told when a row of an ItemAdapter list is clicked.
 */
public interface IndexListListener {
    void onItemClicked(int position);
}
