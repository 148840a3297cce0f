package app.index;

/**
 * Facts about list types. Media store: 0 tracks, 1 playlists, 2 playlist tracks, 3 artists,
 * 4 artist tracks, 5 albums, 6 album tracks, 10 search. App database: 14 tag list, 15
 * recordings, 16 history days, 17 history tracks, 18 tag list search.
 */
public abstract class ListTypes {

    /**
     * Lists whose rows open a list of tracks: playlists, artists, albums and history days.
     */
    public static boolean isTrackList(int listType) {
        switch (listType) {
            case 1:
            case 3:
            case 5:
            case 16:
                return true;
            default:
                return false;
        }
    }

    /**
     * The list whose row opened this one: 2 from 1, 4 from 3, 6 from 5, 17 from 16; -1 for a
     * list that has none.
     */
    public static int parentListType(int listType) {
        switch (listType) {
            case 2:
                return 1;
            case 4:
                return 3;
            case 6:
                return 5;
            case 17:
                return 16;
            default:
                return -1;
        }
    }

    /**
     * Lists the loader always sorts the same way, whatever sort the tab has.
     */
    public static boolean hasFixedOrder(int listType) {
        switch (listType) {
            case 1:
            case 3:
            case 5:
            case 15:
            case 16:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists opened from a row of another list show their rows highlighted.
     */
    public static boolean isHighlighted(int listType) {
        return parentListType(listType) != -1;
    }

    /**
     * A list type outside 0 to 18 gives -1.
     */
    public static int validListType(int listType) {
        return (listType >= 0 && listType < 19) ? listType : -1;
    }
}
