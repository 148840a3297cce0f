/*
 * Static helpers with no state: empty-string tests, theme colour lookup, blending two colours by
 * alpha, fragment lookup by type and access to the Bluetooth adapter.
 */
package util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * The colour the view's theme gives the attribute attr.
     */
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        // A colour attribute may point at a resource or hold the colour inline. A resourceId of 0
        // means the colour is inline, so data is returned.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /**
     * overlay, its alpha scaled by fraction, drawn over base.
     */
    public static int blendColors(float fraction, int base, int overlay) {
        // This is source-over blending with straight alpha. Example: with fraction 0.5, opaque
        // white drawn over opaque black gives a 0.5 and outA 1, and each channel 127.5 rounds to
        // 128, so the result is argb(255,128,128,128).
        float a = Color.alpha(overlay) * fraction / 255f;
        float baseA = Color.alpha(base) / 255f;
        float outA = a + baseA * (1 - a);
        // When both colours are fully transparent, the result is transparent black rather than a
        // division by zero.
        if (outA == 0) {
            return 0;
        }
        int r = Math.round((Color.red(overlay) * a + Color.red(base) * baseA * (1 - a)) / outA);
        int g = Math.round((Color.green(overlay) * a + Color.green(base) * baseA * (1 - a)) / outA);
        int b = Math.round((Color.blue(overlay) * a + Color.blue(base) * baseA * (1 - a)) / outA);
        return Color.argb(Math.round(outA * 255), r, g, b);
    }

    /**
     * The fragment in the container id, or null when there is none or it is of another class.
     */
    public static Object findFragment(Class type, FragmentActivity activity, int id) {
        Fragment fragment = activity.getSupportFragmentManager().z(id);
        return type.isInstance(fragment) ? fragment : null;
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The result is null when the device offers no Bluetooth service.
        return manager != null ? manager.getAdapter() : null;
    }
}
