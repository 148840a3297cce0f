// Stand-in for the activity base class of the JUCE audio framework (com.raldavia.WeDJ.JuceActivity): it starts
// the engine stand-in (engine.EngineState) and, once the engine is up, tells the app through onLaunchedApp().
// Its Bluetooth MIDI manager is a plain device stand-in: a scan lists the devices the system's Bluetooth LE scanner
// reports, and pairing one opens it as the DDJ-200 controller of the engine stand-in; unpairing it closes it again.
package com.raldavia.WeDJ;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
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
        private final HashMap<String, String> names = new HashMap<>();
        private boolean scanning;

        /** A device found is listed as not paired, and the app is told that the device list changed. */
        private final ScanCallback found = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                names.put(result.getDevice().getAddress(), result.getDevice().getName());
                statuses.putIfAbsent(result.getDevice().getAddress(), 0);
                DjState.postHoldOn();
            }
        };

        public String[] getMidiBluetoothAddresses() {
            return this.statuses.keySet().toArray(new String[0]);
        }

        public String getHumanReadableStringForBluetoothAddress(String address) {
            return this.names.get(address);
        }

        public int getBluetoothDeviceStatus(String address) {
            final Integer status = this.statuses.get(address);
            return status == null ? 0 : status;
        }

        /** The paired controller opens as the engine's DDJ-200 over Bluetooth. */
        public void pairBluetoothMidiDevice(String address, Context context) {
            this.statuses.put(address, 1);
            EngineState.connectController("DDJ-200 Bluetooth", true);
        }

        /** A paired controller is closed: the engine is told that the DDJ-200 is gone, and the app that the list changed. */
        public void unpairBluetoothMidiDevice(String address) {
            if (Integer.valueOf(1).equals(this.statuses.put(address, 0))) {
                EngineState.connectController("DDJ-200 Bluetooth", false);
                DjState.postHoldOn();
            }
        }

        public void startScan() {
            this.scanning = true;
            final BluetoothLeScanner scanner = scanner();
            if (scanner != null) {
                scanner.startScan(this.found);
            }
        }

        public void stopScan() {
            this.scanning = false;
            final BluetoothLeScanner scanner = scanner();
            if (scanner != null) {
                scanner.stopScan(this.found);
            }
        }

        private static BluetoothLeScanner scanner() {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        }

        public boolean isScanning() {
            return this.scanning;
        }

        /** Scan results arrive through the scanner's callback here, so these intents bring nothing more. */
        public void onScanIntentAction(String action) {}
    }
}
