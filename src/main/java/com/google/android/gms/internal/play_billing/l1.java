/*
 * Lists four broadcast action kinds, each holding an int code from 0 to 3 in b; toString returns
 * that code as text, not the constant name.
 */
package com.google.android.gms.internal.play_billing;

public enum l1 {
    BROADCAST_ACTION_UNSPECIFIED(0),
    PURCHASES_UPDATED_ACTION(1),
    LOCAL_PURCHASES_UPDATED_ACTION(2),
    ALTERNATIVE_BILLING_ACTION(3);

    public final int b;

    l1(int value) {
        this.b = value;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.b);
    }
}
