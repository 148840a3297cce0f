/*
 * RelativeLayout params that carry a LayoutInfo anchor and read their width and height from
 * attribute indices the caller chooses.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class RelativeParams extends RelativeLayout.LayoutParams implements LayoutInfoHolder
{
	public LayoutInfo anchor;

	/**
	 * getLayoutDimension returns the default 0 for an attribute that is not defined, so a missing
	 * width or height becomes 0.
	 */
	@Override public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr)
	{
		width = a.getLayoutDimension(widthAttr, 0);
		height = a.getLayoutDimension(heightAttr, 0);
	}

	public RelativeParams(int w, int h) {
		super(w, h);
	}

    public RelativeParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
