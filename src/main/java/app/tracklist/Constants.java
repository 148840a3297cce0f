package app.tracklist;

import app.model.PollQueue;

public abstract class Constants {
    /**
     * One shared PollQueue of kind 26, built when the class first loads.
     */
    public static final PollQueue QUEUE = new PollQueue(26);
}
