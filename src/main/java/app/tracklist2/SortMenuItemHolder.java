/*
 * Looks up a sort row's title and arrow views once, so SortMenuAdapter can keep the holder as the
 * row's tag and reuse it on every bind.
 */
package app.tracklist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavia.WeDJ.R;

public final class SortMenuItemHolder
{
	public final TextView titleView;
	public final ImageView arrowView;
	
	public SortMenuItemHolder(View v)
	{
		titleView = (TextView) v.findViewById(R.id.title_textview);
		arrowView = (ImageView) v.findViewById(R.id.arrow_imageview);
	}
} // SortMenuItemHolder
