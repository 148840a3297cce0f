package app.tracklist;

import app.selection.TagSelection;

public abstract class Constants {
    /**
     * The one tag list selection, built when the class first loads.
     */
    public static final TagSelection selection = new TagSelection();
}
