package app.ui2;

/**
 * Posted when a deck's CFX is chosen, so every combo FX panel of that deck shows the same one.
 */
public final class ComboFxEvent {
    public final int layoutIndex;
    public final int value;

    public ComboFxEvent(int layoutIndex, int value) {
        this.layoutIndex = layoutIndex;
        this.value = value;
    }
}
