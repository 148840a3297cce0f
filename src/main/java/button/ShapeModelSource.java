package button;

/**
 * Marker type of a holder that supplies the shape model of the material buttons.
 */
public interface ShapeModelSource {
}
