/*
 * Handles a tap on a device row. It first runs BluetoothDeviceListView.prepareConnection, then
 * applies the selection rules to the shared static state, and then posts a connect event to
 * DjState chosen by the selected device's kind.
 */
package app.settings.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.DjState;

public final class DeviceClickListener implements AdapterView.OnItemClickListener {
    public final BluetoothDeviceListView owner;

    public DeviceClickListener(BluetoothDeviceListView owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView adapterView, View view, int pos, long idx) {
        // The base context is passed on because prepareConnection and checkPermissions cast it to
        // the activity type.
        Context context = ((ContextWrapper)owner.getContext()).getBaseContext();
        if (BluetoothDeviceListView.prepareConnection(context)) {
            // The row position indexes devices directly, so it is only correct while the rows line
            // up with the list.
            if (pos >= 0 && pos < BluetoothDeviceListView.devices.size()) {
                BluetoothDeviceEntry item = (BluetoothDeviceEntry)BluetoothDeviceListView.devices.get(pos);
                if (BluetoothDeviceListView.bluetoothManager != null) {
                    BluetoothDeviceEntry selected = BluetoothDeviceListView.selectedDevice;
                    // With no selection, or a selection of kind 0, the tapped item becomes the
                    // selection. A selection of any other kind locks it in: tapping a different
                    // row returns without doing anything, and tapping the same row sends its event
                    // again.
                    if (selected == null) {
                        BluetoothDeviceListView.selectedDevice = item;
                    } else if (selected.kind != 0) {
                        if (selected != item) {
                            return;
                        }
                    } else {
                        BluetoothDeviceListView.selectedDevice = item;
                    }
                    if (BluetoothDeviceListView.bluetoothManager != null && BluetoothDeviceListView.selectedDevice != null) {
                        int kind = BluetoothDeviceListView.selectedDevice.kind;
                        // Kind 0 posts a notify event, kinds 1 and 2 post a cue event, and any
                        // other kind posts nothing.
                        if (kind == 0) {
                            DjState.postNotify(BluetoothDeviceListView.selectedDevice.displayName, BluetoothDeviceListView.selectedDevice.address);
                        } else if (kind == 1) {
                            DjState.postCueEvent(BluetoothDeviceListView.selectedDevice.displayName, BluetoothDeviceListView.selectedDevice.address);
                        } else if (kind == 2) {
                            DjState.postCueEvent(BluetoothDeviceListView.selectedDevice.displayName, BluetoothDeviceListView.selectedDevice.address);
                        }
                    }
                }
            }
        }
    }
}
