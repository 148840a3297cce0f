/*
 * Keeps static Bluetooth state (the device list, the selected device, the manager and the flags)
 * that DeviceClickListener also reads and writes. prepareConnection gates each connection attempt:
 * if another controller is active, it unpairs the selected device. Otherwise it requires the
 * permission check to pass and an enabled adapter, and it posts a reload on every refusal.
 * refreshDeviceList renders the devices into the adapter with a status suffix per kind, and
 * selectDevice tells whether an address belongs to the current selection.
 */
package app.settings.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.JuceActivity;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import permission.PermissionChecker;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class BluetoothDeviceListView extends RelativeLayout {
    /**
     * Connect and unpair actions run only while this manager is non-null.
     */
    public static JuceActivity.BluetoothManager bluetoothManager = null;
    public static BluetoothDeviceEntry selectedDevice = null;
    public static boolean connectRequested = false;
    public static final ArrayList devices = new ArrayList();
    public static boolean pairing = false;
    public static boolean permissionDenied = false;
    public static boolean scanActive = false;
    /**
     * Only entry 0 is consulted, and it is matched as a substring of the current controller name.
     */
    public static final String[] supportedControllers = new String[]{"DDJ-200"};
    public ListView deviceList;
    public ArrayAdapter deviceAdapter;

    public BluetoothDeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Missing permissions still pass when a rationale should be shown; that case is recorded in permissionDenied.
    public static boolean checkPermissions(Context context) {
        // A nonzero result from either check counts as missing. Such a call still returns false
        // while pairing, or when either permission does not warrant a rationale.
        boolean allowed = true;
        WeDJActivity activity = (WeDJActivity)context;
        int permissionCheckScan = PermissionChecker.check("android.permission.BLUETOOTH_SCAN", activity);
        int permissionCheckConnect = PermissionChecker.check("android.permission.BLUETOOTH_CONNECT", activity);
        if (permissionCheckScan != 0 || permissionCheckConnect != 0) {
            if (pairing
                    || !activity.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")
                    || !activity.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                allowed = false;
            } else {
                permissionDenied = true;
            }
        }
        return allowed;
    }
    public static boolean prepareConnection(Context context) {
        String controller = DJSystemFunctionIO.getCurrentController();
        // A non-empty controller name that lacks the supported entry unpairs the selected device
        // if its kind is 1 or 2 (kind 0 is left alone), then reloads and refuses. A null or empty
        // name goes on to the permission path.
        if (controller != null && !controller.isEmpty() && !controller.contains(supportedControllers[0])) {
            JuceActivity.BluetoothManager manager = bluetoothManager;
            if (manager != null) {
                BluetoothDeviceEntry device = selectedDevice;
                if (device != null) {
                    int kind = device.kind;
                    if (kind != 0) {
                        if (kind == 1) {
                            manager.unpairBluetoothMidiDevice(device.address);
                        } else if (kind == 2) {
                            manager.unpairBluetoothMidiDevice(device.address);
                        }
                    }
                }
            }
            DjState.postReload();
            return false;
        }
        WeDJActivity activity = (WeDJActivity)context;
        // Returns true only when permissions pass, no denial has been recorded, and an adapter
        // exists and is enabled.
        if (checkPermissions(context)) {
            if (permissionDenied) {
                DjState.postReload();
                return false;
            }
            BluetoothAdapter adapter = StringUtils.getBluetoothAdapter(context);
            if (adapter != null && adapter.isEnabled()) {
                return true;
            }
            DjState.postReload();
            return false;
        }
        DjState.postReload();
        return false;
    }

    /**
     * Rebuilds the adapter from scratch. Null entries and kinds other than 0 to 2 add no row, so
     * rows line up with devices indices only when every entry is non-null with kind 0, 1 or 2. An
     * empty list disables the ListView and shows a single placeholder row.
     */
    public final void refreshDeviceList() {
        ListView listView = deviceList;
        deviceAdapter.clear();
        Context context = getContext();
        if (devices.size() > 0) {
            listView.setEnabled(true);
            Iterator it = devices.iterator();
            while (it.hasNext() != false) {
                BluetoothDeviceEntry device = (BluetoothDeviceEntry)it.next();
                if (device == null) {
                    continue;
                }
                String name = device.displayName;
                int kind = device.kind;
                if (kind == 0) {
                    deviceAdapter.add(name + "   (" + context.getResources().getString(2131755256) + ")");
                } else if (kind == 1) {
                    // For kind 1, the suffix depends on whether the supported controller is
                    // currently connected; kind 2 always gets the suffix kind 1 shows when it is
                    // not connected.
                    if (isSupportedControllerConnected()) {
                        deviceAdapter.add(name + "   (" + context.getResources().getString(2131755254) + ")");
                    } else {
                        deviceAdapter.add(name + "   (" + context.getResources().getString(2131755255) + ")");
                    }
                } else if (kind == 2) {
                    deviceAdapter.add(name + "   (" + context.getResources().getString(2131755255) + ")");
                }
            }
        } else {
            listView.setEnabled(false);
            deviceAdapter.add(context.getResources().getString(2131755257));
        }
        deviceAdapter.notifyDataSetChanged();
    }

    public static boolean selectDevice(String displayName, String address) {
        // The probe matches by address alone through equals. The result is true only when the
        // matching entry is the very object held in selectedDevice.
        int idx = devices.indexOf(new BluetoothDeviceEntry(0, displayName, address));
        if (idx >= 0 && idx < devices.size()) {
            BluetoothDeviceEntry item = (BluetoothDeviceEntry)devices.get(idx);
            return selectedDevice == item;
        }
        return false;
    }
    public static boolean isSupportedControllerConnected() {
        String controller = DJSystemFunctionIO.getCurrentController();
        return controller != null && !controller.isEmpty() && controller.contains(supportedControllers[0]);
    }
}
