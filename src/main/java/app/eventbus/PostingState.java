/*
 * Holds the posting flags, the current event and an event list.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PostingState {
    public boolean posting;
    public boolean mainThread;
    public Object event;
    public final ArrayList eventQueue = new ArrayList();
}
