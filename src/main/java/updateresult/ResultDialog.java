package updateresult;

import update.UpdateDialog;

/**
 * Held by UpdateManager for the update's end; the results themselves are shown as alerts.
 */
public final class ResultDialog extends UpdateDialog {
}
