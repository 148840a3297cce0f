package app.resource;

import java.util.concurrent.Semaphore;

/**
 * Holds a permit that TaskRunner kind 2 gives back.
 */
public final class ResourceHolder {
    public final Semaphore handle;

    public ResourceHolder(Semaphore handle) {
        this.handle = handle;
    }
}
