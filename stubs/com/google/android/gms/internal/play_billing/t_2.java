// Stand-in for a Play Billing internal list helper (shrunk name play_billing.t_2).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class t_2 {
    private t_2() {
    }

    /** An unmodifiable copy of list. */
    public static List j(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
