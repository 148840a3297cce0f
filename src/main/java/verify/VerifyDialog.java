/*
 * The spinner dialog shown while the update check runs, with the checking message.
 */
package verify;

import com.raldavia.WeDJ.R;

import update.UpdateDialog;

public final class VerifyDialog extends UpdateDialog {
    @Override
    public final int messageId() {
        return R.string.update_checking;
    }
}
