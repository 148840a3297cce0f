package app.events;

/**
 * A controller's recording button: state is the note's value, pressed whether it went down.
 */
public final class RecordingStateEvent {
    public final int state;
    public final boolean pressed;

    public RecordingStateEvent(int state, boolean pressed) {
        this.state = state;
        this.pressed = pressed;
    }
}
