/*
 * Holds one Bluetooth device for the list as an immutable record; equals matches only on a
 * case-insensitive address, so list lookups ignore name and kind.
 */
package app.settings.ui;

public final class BluetoothDeviceEntry {
    public final String displayName;
    public final String address;
    public final int kind;

    public BluetoothDeviceEntry(int kind, String displayName, String address) {
        this.displayName = displayName;
        this.address = address;
        this.kind = kind;
    }

    public final boolean equals(Object object) {
        BluetoothDeviceEntry other = (BluetoothDeviceEntry)object;
        if (address != null && address.equalsIgnoreCase(other.address)) {
            return true;
        }
        return false;
    }
}
