package core;

/**
 * The base of app.model2.LayoutItem; it holds nothing.
 */
public class BaseItem {
}
