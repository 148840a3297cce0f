/*
 * Preference key names for sort settings, indexed first by tab type and then by list category. Row
 * 0 of each table uses the android prefix and row 1 the other service's prefix.
 */
package app.library;

public abstract class SortKeys {
    /**
     * One key per tab type, in the same row order as the two tables below.
     */
    public static final String[] tabTypeKeys = new String[]{
            "tab_type_android",
            "tab_type_spotify"
    };
    /**
     * sortTypeKeys and sortOrderKeys are parallel 2 by 8 tables, so [t][c] names the same tab and
     * category in both. Columns run taglist, track, playlist, artist, album, genre, rec, history;
     * for example [0][3] is sort_type_android_artist.
     */
    public static final String[][] sortTypeKeys = new String[][]{
            {
                    "sort_type_android_taglist",
                    "sort_type_android_track",
                    "sort_type_android_playlist",
                    "sort_type_android_artist",
                    "sort_type_android_album",
                    "sort_type_android_genre",
                    "sort_type_android_rec",
                    "sort_type_android_history"
            },
            {
                    "sort_type_spotify_taglist",
                    "sort_type_spotify_track",
                    "sort_type_spotify_playlist",
                    "sort_type_spotify_artist",
                    "sort_type_spotify_album",
                    "sort_type_spotify_genre",
                    "sort_type_spotify_rec",
                    "sort_type_spotify_history"
            }
    };
    /**
     * A new category must be added at the same column in both rows of this table and of
     * sortTypeKeys.
     */
    public static final String[][] sortOrderKeys = new String[][]{
            {
                    "sort_order_android_taglist",
                    "sort_order_android_track",
                    "sort_order_android_playlist",
                    "sort_order_android_artist",
                    "sort_order_android_album",
                    "sort_order_android_genre",
                    "sort_order_android_rec",
                    "sort_order_android_history"
            },
            {
                    "sort_order_spotify_taglist",
                    "sort_order_spotify_track",
                    "sort_order_spotify_playlist",
                    "sort_order_spotify_artist",
                    "sort_order_spotify_album",
                    "sort_order_spotify_genre",
                    "sort_order_spotify_rec",
                    "sort_order_spotify_history"
            }
    };
}
