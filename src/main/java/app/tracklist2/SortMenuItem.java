/*
 * A sort menu entry pairs a sort type with its label's string resource, with order fixed at 0.
 */
package app.tracklist2;

import app.index.SortModel;

public final class SortMenuItem extends SortModel
{
	public final int labelResId;
	
	public SortMenuItem(int sortType, int labelResId)
	{
		this.type = sortType;
		this.order  = 0;
		this.labelResId = labelResId;
	} // constructor
} // SortMenuItem
