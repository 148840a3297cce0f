/*
 * Reacts to a controller connecting or disconnecting by its name. Each of three names, compared
 * ignoring case, selects DjState mode 3, 2 or 1, any other name selects mode 0, and the connected
 * flag is passed as 1 or 0. Afterwards the output device is refreshed when only the fallback
 * receiver is active. The mode-3 name is the exception, because it returns early.
 */
package com.raldavia.WeDJ;

import app.dialog.MessageDialog;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

public final class DeviceChangeTask implements Runnable {

	public final WeDJActivity activity;
	public final String deviceName;
	public final boolean connected;

	public DeviceChangeTask(WeDJActivity activity, String deviceName, boolean connected) {
		this.activity = activity;
		this.deviceName = deviceName;
		this.connected = connected;
	}

	@Override
	public final void run() {
		String name = this.deviceName;
		int connected = this.connected ? 1 : 0;

		if (name.equalsIgnoreCase("DDJ-200 Bluetooth")) {
			// On disconnect a message dialog is shown before the mode changes. Both pad modes are
			// reset whether the controller connects or disconnects.
			if (connected == 0) {
				String message = this.activity.getResources().getString(2131755106);
				WeDJActivity.EmptyChoiceListener listener = new WeDJActivity.EmptyChoiceListener();
				androidx.fragment.app.DialogFragment dialog = MessageDialog.newOkMessage
						(message, listener, this.activity.getSupportFragmentManager());
				dialog.T(false);
				dialog.U(this.activity.getSupportFragmentManager(), "DisconnectDialog");
			}
			DjState.setMode(connected, 3);
			DJSystemFunctionIO.setPadMode(0, 0);
			DJSystemFunctionIO.setPadMode(1, 0);
			DjState.setDisplayMode(1);
			this.activity.getApplicationContext();
			return;

		} else if (name.equalsIgnoreCase("DDJ-WeGO4")) {

			if (connected == 0) {
				// On disconnect, the update manager's active index is reset to -1 before the mode
				// changes.
				this.activity.updateManager.activeIndex = -1;
			}

			DjState.setMode(connected, 2);
			if (connected == 1) {
				// The firmware check starts once the engine reports the controller's version.
				DJSystemFunctionIO.reqGetFWVersion();
			}

			this.activity.getApplicationContext();
		} else if (name.equalsIgnoreCase("PIONEER DDJ-WeGO3")) {
			DjState.setMode(connected, 1);
			this.activity.getApplicationContext();
		} else {
			DjState.setMode(connected, 0);
			this.activity.getApplicationContext();
		}

		if (AudioDeviceManager.connection != null || AudioDeviceManager.fallbackConnection == null) {
			return;
		}

		AudioDeviceManager.refreshOutputDevice();
	}
}
