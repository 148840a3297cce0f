// Stand-in for PlaybackStateCompat.Builder (obfuscated n_2): custom actions a, actions b, active item c.
package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final List a = new ArrayList();
    public long b;
    public long c = -1;
}
