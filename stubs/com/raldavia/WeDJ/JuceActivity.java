// Stand-in for the activity base class of the JUCE audio framework (com.raldavia.WeDJ.JuceActivity): it starts
// the engine stand-in (engine.EngineState) and, once the engine is up, tells the app through onLaunchedApp().
// Its Bluetooth MIDI manager is a plain device stand-in: this host has no radio, so a scan finds no device.
package com.raldavia.WeDJ;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import engine.EngineState;

import java.util.HashMap;

public class JuceActivity extends FragmentActivity {

    private BluetoothManager bluetoothManager;
    private boolean launched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EngineState.start(this.getApplicationContext());
    }

    /** The first resume launches the app: onLaunchedApp runs next on the main looper. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.launched) {
            this.launched = true;
            new Handler(Looper.getMainLooper()).post(this::onLaunchedApp);
        }
    }

    /** Called once the engine is up. */
    public void onLaunchedApp() {}

    public BluetoothManager getAndroidBluetoothManager() {
        if (this.bluetoothManager == null) {
            this.bluetoothManager = new BluetoothManager();
        }
        return this.bluetoothManager;
    }

    /** Bluetooth MIDI devices by address, with their pairing status (0 not paired, 1 paired). */
    public static class BluetoothManager {

        private final HashMap<String, Integer> statuses = new HashMap<>();
        private boolean scanning;

        public String[] getMidiBluetoothAddresses() {
            return this.statuses.keySet().toArray(new String[0]);
        }

        public String getHumanReadableStringForBluetoothAddress(String address) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getRemoteDevice(address).getName();
        }

        public int getBluetoothDeviceStatus(String address) {
            final Integer status = this.statuses.get(address);
            return status == null ? 0 : status;
        }

        public void pairBluetoothMidiDevice(String address, Context context) {
            this.statuses.put(address, 1);
        }

        public void unpairBluetoothMidiDevice(String address) {
            this.statuses.put(address, 0);
        }

        public void startScan() {
            this.scanning = true;
        }

        public void stopScan() {
            this.scanning = false;
        }

        public boolean isScanning() {
            return this.scanning;
        }

        /** Scan results would arrive through these intents; with no radio there are none to take in. */
        public void onScanIntentAction(String action) {}
    }
}
