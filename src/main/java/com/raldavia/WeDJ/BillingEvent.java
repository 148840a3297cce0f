package com.raldavia.WeDJ;

/**
 * The response code of a billing request, handed to the settings popup.
 */
public final class BillingEvent {
    public final int result;

    public BillingEvent(int result) {
        this.result = result;
    }
}
