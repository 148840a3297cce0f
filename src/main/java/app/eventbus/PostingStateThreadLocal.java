/*
 * Gives each thread its own PostingState, created on first get.
 */
package app.eventbus;

public final class PostingStateThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new PostingState();
    }
}
