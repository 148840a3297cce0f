// Stand-in for the native side of AlertIO: the engine takes in the answer to each alert it raised, by the
// pointer it gave, as a button press (onAction) or as the alert closing (onDismissed).
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.raldavia.WeDJ.nativeio.Alert.AlertIO")
public class ShadowAlertIO {

    @Implementation
    protected static void onAction(long pointer) { EngineState.alertAnswers.add("action " + pointer); }

    @Implementation
    protected static void onDismissed(long pointer) { EngineState.alertAnswers.add("dismissed " + pointer); }
}
