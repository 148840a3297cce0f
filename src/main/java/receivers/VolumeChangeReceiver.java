package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.ui.AudioSettingsView;

/**
 * Follows the hardware volume keys. Kind 2 re-reads the volumes into the audio settings page.
 */
public final class VolumeChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public VolumeChangeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.kind == 2) {
            ((AudioSettingsView) this.target).refreshVolumes();
        }
    }
}
