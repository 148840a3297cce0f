package com.raldavia.WeDJ;

/**
 * Asks the activity to query the full-version product from the billing connection.
 */
public final class UnlockEvent {
}
