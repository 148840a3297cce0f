package update;

import com.raldavia.WeDJ.AudioDeviceManager;

/**
 * Posted when the engine reports an audio routing change. Kind 2 re-reads the output device.
 */
public final class RoutingTask implements Runnable {
    public final int kind;

    public RoutingTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            AudioDeviceManager.refreshOutputDevice();
        }
    }
}
