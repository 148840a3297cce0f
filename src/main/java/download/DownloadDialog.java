/*
 * Supplies the update dialog's message resource, which is the downloading text.
 */
package download;

import com.raldavia.WeDJ.R;

import update.UpdateDialog;

public final class DownloadDialog extends UpdateDialog {
    @Override
    public final int messageId() {
        return R.string.update_downloading;
    }
}
