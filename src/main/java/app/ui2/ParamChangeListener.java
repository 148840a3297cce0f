/*
 * A callback that receives five int values and one boolean for each change.
 */
package app.ui2;

import java.util.EventListener;

public interface ParamChangeListener extends EventListener {
    void onParamChanged(int first, int second, int third, boolean flag, int fourth, int fifth);
}
