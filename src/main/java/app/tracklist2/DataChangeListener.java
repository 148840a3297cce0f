package app.tracklist2;

/**
 * Told by an ItemAdapter after its rows were replaced. The index strip of a list also keeps its
 * list fragment under this type.
 */
public interface DataChangeListener {
    default void refresh() {
    }
}
