package app.layout;

/**
 * The extra layout information that a LayoutInfoHolder's params carry.
 */
public class LayoutInfo {
}
