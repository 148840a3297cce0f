/*
 * Margin layout params that add two flags recording whether the start and end margins were set.
 */
package app.layout;

import android.view.ViewGroup;

public final class ExtendedMarginParams extends ViewGroup.MarginLayoutParams
{
	public boolean startMarginSet;
	public boolean endMarginSet;

	public ExtendedMarginParams(int w, int h)
	{
		super(w, h);
	}
}
