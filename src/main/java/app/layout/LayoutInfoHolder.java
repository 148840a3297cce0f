package app.layout;

/**
 * Layout params that carry a LayoutInfo (RelativeParams.anchor).
 */
public interface LayoutInfoHolder {
}
