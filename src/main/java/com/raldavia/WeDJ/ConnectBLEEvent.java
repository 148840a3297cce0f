package com.raldavia.WeDJ;

/**
 * Posted by DjState.postNotify (connected true) and postCueEvent (false) with the device's name
 * and address.
 */
public final class ConnectBLEEvent {
    public final boolean connected;
    public final String name;
    public final String address;

    public ConnectBLEEvent(boolean connected, String name, String address) {
        this.connected = connected;
        this.name = name;
        this.address = address;
    }
}
