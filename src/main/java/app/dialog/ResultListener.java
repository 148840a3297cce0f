package app.dialog;

/**
 * Marks a fragment that a dialog of this package may report to; BaseListenerDialog.findListener
 * checks for it.
 */
public interface ResultListener {}
