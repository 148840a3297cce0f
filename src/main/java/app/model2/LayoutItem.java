/*
 * Declares LayoutItem as a BaseItem subclass with no members of its own.
 */
package app.model2;

import core.BaseItem;

public class LayoutItem extends BaseItem
{
}
