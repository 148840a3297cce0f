/*
 * On click, shows an AlertIO alert with a LayoutRetryTask that holds this listener, and through it
 * the callback, edit text and popup kept here; the clicked view is not used.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.ui.listener.SamplerSlotUpdater;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;

import tasks.LayoutRetryTask;

public final class AlertClickListener implements View.OnClickListener {
    public final SamplerSlotUpdater callback;
    public final EditText editText;
    public final PopupWindow popup;

    public AlertClickListener(SamplerSlotUpdater samplerSlotUpdater, EditText editText, PopupWindow popupWindow) {
        this.callback = samplerSlotUpdater;
        this.editText = editText;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        AlertIO.show(1021, new LayoutRetryTask(8, this), null);
    }
}
