package deck;

/**
 * Posted when the settings popup closes, so the activity shows the performance panel again.
 */
public final class UpdatePreferenceButtonEvent {
}
