/*
 * Groups four c_2 corner values and offers one shared a_2 built from 0.0f.
 */
package button;

import F1.a_2;
import F1.c_2;

public final class CornerTreatments {
    public static final a_2 zeroCorner = new a_2(0.0f);
    public final c_2 topLeftCorner;
    public final c_2 topRightCorner;
    public final c_2 bottomLeftCorner;
    public final c_2 bottomRightCorner;

    /**
     * Arguments come as top-left, bottom-right, top-right, bottom-left rather than clockwise, and
     * callers must match this order.
     */
    public CornerTreatments(
            c_2 topLeftCornerTreatment,
            c_2 bottomRightCornerTreatment,
            c_2 topRightCornerTreatment,
            c_2 bottomLeftCornerTreatment) {
        this.topLeftCorner = topLeftCornerTreatment;
        this.topRightCorner = topRightCornerTreatment;
        this.bottomLeftCorner = bottomLeftCornerTreatment;
        this.bottomRightCorner = bottomRightCornerTreatment;
    }
}
