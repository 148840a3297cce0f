// Stand-in for androidx ComponentActivity (obfuscated d_2): the base of FragmentActivity. access$001
// runs the plain Activity back press, the fallback of its back-press handling.
package androidx.activity;

import android.app.Activity;

public class d_2 extends Activity {
    public static void access$001(d_2 activity) {
        activity.activityBackPressed();
    }

    private void activityBackPressed() {
        super.onBackPressed();
    }
}
