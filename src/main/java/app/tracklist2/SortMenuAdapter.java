/*
 * Supplies the rows of the sort menu: six fixed sort entries, each with its label and, when it is
 * the column currently in force, a direction arrow. The library and tab types given at
 * construction select which sort column and direction are read from AppStateHolder.state, and they
 * are read again on every bind, so each row shows the state at the moment it is drawn.
 */
package app.tracklist2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import app.library.AppStateHolder;
import app.library.LibraryState;
import app.util.Preconditions;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

import java.util.ArrayList;

public final class SortMenuAdapter extends BaseAdapter
{
	public final LayoutInflater inflater;
	public final ArrayList items;
	
	public final int libraryType;
	public final int tabType;
	
	public SortMenuAdapter(FragmentActivity activity, int libraryType, int tabType)
	{
		this.inflater = LayoutInflater.from(activity);
		
		this.libraryType = libraryType;
		this.tabType     = tabType;
		
		SortMenuItem item;
		this.items = new ArrayList<>();
		// Rows appear in the order they are added here. The integer is the sort type that getView
		// compares with the state's current sort column, so two entries with the same type would
		// both be marked.
		item = new SortMenuItem(9, R.string.sort_by_album);
		this.items.add(item);
		item = new SortMenuItem(2, R.string.sort_by_artist);
		this.items.add(item);
		item = new SortMenuItem(3, R.string.sort_by_bpm);
		this.items.add(item);
		item = new SortMenuItem(5, R.string.sort_by_key);
		this.items.add(item);
		item = new SortMenuItem(7, R.string.sort_by_release);
		this.items.add(item);
		item = new SortMenuItem(0, R.string.sort_by_title);
		this.items.add(item);
	} // constructor
	
	@Override
	public final int getCount() { 
		return this.items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return Preconditions.isValidIndex(position, this.items.size()) ? this.items.get(position) : null;
	}
	
	@Override
	public final long getItemId(int position) { return 0; }
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		
		SortMenuItemHolder holder;
		SortMenuItem item;
		
		LibraryState state;
		int libraryType;
		int tabType;
		
		int actualColumn;
		
		// A row is inflated only when no recycled view carrying a SortMenuItemHolder is available.
		// The layout is picked by DjState.isTempoZero() at that moment, so a recycled view keeps
		// whichever layout it was created with.
		if (null == view                ||
			null == view.getTag()       ||
			!( view.getTag() instanceof SortMenuItemHolder) )
		{
			view = inflater.inflate(
				DjState.isTempoZero() ?
					R.layout.dialog_sort_menu_item_tab :
					R.layout.dialog_sort_menu_item,
				parent, false);
			
			view.setTag(new SortMenuItemHolder(view));
		}
		
		holder = (SortMenuItemHolder) view.getTag();
		item  = (SortMenuItem) this.getItem(position);
		if (null != item)
		{
			state = AppStateHolder.state;
			libraryType = this.libraryType;
			tabType     = this.tabType;
			
			actualColumn = state.getTabSortColumn(libraryType, tabType);
			
			holder.titleView.setText(item.labelResId);
			
			if (0 != item.type)
			{
				if (item.type == actualColumn)
				{
					// Direction 1 picks the descending arrow and any other value the ascending
					// one. For example, with sort column 3 and direction 1, the BPM row shows the
					// descending arrow and every other row hides its arrow.
					int drawableId = state.getTabSortDirection(libraryType, tabType);
					drawableId = (1 == drawableId ?
						R.drawable.ic_menu_descending : R.drawable.ic_menu_ascending );
					
					holder.arrowView.setImageResource(drawableId);
					holder.arrowView.setVisibility(View.VISIBLE);
				} else
				{
					holder.arrowView.setVisibility(View.GONE);
				}
				// Text colour is set on every bind because a recycled row may still be grey from
				// an earlier active type-0 entry.
				holder.titleView.setTextColor(Color.WHITE);
				return view;
			}
			
			// type 0 shows no direction arrow and is greyed out while active
			holder.arrowView.setVisibility(View.GONE);
			holder.titleView.setTextColor(item.type == actualColumn ?
				Color.GRAY : Color.WHITE);
		} // end valid item content
		
		return view;
	} // getView
} // SortMenuAdapter
