/*
 * Binds one row of the track lists and turns its menu and button clicks into database and
 * selection changes. The tab type given at construction fixes which views are looked up and which
 * menu entries exist: tab 0 rebuilds its popup on each menu-button press, tab 5 offers delete and
 * queue, tab 6 offers history delete, and tabs 1 to 4 have only an add button. Menu picks edit the
 * tag table directly, start analysis, post events, or hand a TrackActionTask to AlertIO.show. The
 * add button stages tracks into the shared Constants.selection and checks a 100-tag ceiling while
 * statusOn is false.
 */
package app.tracklist2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import app.artwork.ArtworkLoader;
import app.database.WeDjDatabaseHelper;
import app.events.TagCandidateChangeEvent;
import app.event.TrackActionEvent;
import app.index.ItemModel;
import app.index.ListTypes;
import app.library.AppStateHolder;
import app.library.LibraryState;
import app.library.loader.MediaLibrary;
import app.items.ListItem;
import app.selection.TagSelection;
import app.tracklist.Constants;
import app.viewholder.BaseItemViewHolder;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import l.j_2;
import l.m_2;

public final class TrackViewHolder extends BaseItemViewHolder implements m_2, View.OnLayoutChangeListener
{
	public final ArtworkLoader iconDrawable;
	public final ArtworkLoader emptyDrawable;
	
	public ImageView thumbnailView;
	public ImageView iconView;
	public ImageView artworkView;
	public ImageView artworkOverlay;
	public TextView titleView;
	public TextView durationView;
	public TextView subtitleView;
	public TextView bpmView;
	public TextView keyView;
	public ActionMenuView menuView;
	public ImageView menuButton;
	public ImageView addButton;
	public ImageView statusIcon;
	public View backgroundView;
	
	public final int libraryType;
	public final int tabType;
	
	public boolean statusOn;
	
	public TrackViewHolder(View v, ItemAdapter adapter, int libraryType, int tabType) {
		super(v, adapter, false);
		this.libraryType = libraryType;
		this.tabType = tabType;
		
		// Tab 0 keeps the collection-tracks icon in tempo-zero mode and uses the free track icon
		// otherwise. Tabs 1 to 3 choose album, artist and genre icons by the same test, and any
		// other tab keeps the default.
		int iconResId = R.drawable.ic_tablet_coll_tracks;
		switch (tabType)
		{
			case 0: {
				if (!DjState.isTempoZero())
					iconResId = R.drawable.ic_free_track;
			} break;
			case 1: {
				iconResId = DjState.isTempoZero() ? R.drawable.ic_tablet_coll_album : R.drawable.ic_free_album;
			} break;
			case 2: {
				iconResId = DjState.isTempoZero() ? R.drawable.ic_tablet_coll_artist : R.drawable.ic_free_artist;
			} break;
			case 3: {
				iconResId = DjState.isTempoZero() ? R.drawable.ic_tablet_coll_genre : R.drawable.ic_free_genre;
			} break;
		} // end switch
		
		iconDrawable = new ArtworkLoader(v.getContext(), this, iconResId);
		emptyDrawable = new ArtworkLoader(v.getContext(), this, -1);
		
		View itemView = this.itemView;
		
		// Each tab's layout has its own set of views, and fields not looked up for a tab stay
		// null, so code that uses a view must only run for tabs that bind it. Clicks reach onClick
		// and onMenuItemClick only from the views given this holder as listener here.
		switch (tabType)
		{
			case 0: {
				thumbnailView  = (ImageView) itemView.findViewById(R.id.thumbnail_imageview);
				iconView       = (ImageView) itemView.findViewById(R.id.icon);
				artworkView    = (ImageView) itemView.findViewById(R.id.artwork);
				artworkOverlay = (ImageView) itemView.findViewById(R.id.artwork_overlay);
				titleView      = (TextView)  itemView.findViewById(R.id.title);
				durationView   = (TextView)  itemView.findViewById(R.id.duration);
				subtitleView   = (TextView)  itemView.findViewById(R.id.text_line_2);
				bpmView        = (TextView)  itemView.findViewById(R.id.bpm);
				keyView        = (TextView)  itemView.findViewById(R.id.key);
				menuView       = (ActionMenuView)  itemView.findViewById(R.id.popup_menu);
				menuButton     = (ImageView) itemView.findViewById(R.id.menu_button);
				addButton      = (ImageView) itemView.findViewById(R.id.add_button);
				statusIcon     = (ImageView) itemView.findViewById(R.id.status_icon);
				
				backgroundView = itemView.findViewById(R.id.root_background);
				
				menuView.setOnMenuItemClickListener(this);
				menuButton.setOnClickListener(this);
				addButton.setOnClickListener(this);
			} break;
			case 1:
			case 2:
			case 3:
			case 4: {
				iconView       = (ImageView) itemView.findViewById(R.id.icon);
				titleView      = (TextView)  itemView.findViewById(R.id.title_text);
				addButton      = (ImageView) itemView.findViewById(R.id.add_button);
				
				backgroundView = itemView.findViewById(R.id.root_background);
				
				addButton.setOnClickListener(this);
			} break;
			case 5: {
				artworkView    = (ImageView) itemView.findViewById(R.id.artwork);
				artworkOverlay = (ImageView) itemView.findViewById(R.id.artwork_overlay);
				titleView      = (TextView)  itemView.findViewById(R.id.title_text);
				subtitleView   = (TextView)  itemView.findViewById(R.id.text_line_2);
				menuView       = (ActionMenuView)  itemView.findViewById(R.id.popup_menu);
				menuButton     = (ImageView) itemView.findViewById(R.id.menu_button);
				
				backgroundView = itemView.findViewById(R.id.root_background);
				
				// The tab 5 and tab 6 menus are filled once here, while the tab 0 menu is rebuilt
				// in onClick on each press of the menu button.
				menuView.getMenu().add(0, R.id.delete_track,
					0, R.string.delete);
				menuView.getMenu().add(0, R.id.add_queue,
					1, R.string.add_queue);
				
				menuView.setOnMenuItemClickListener(this);
				menuButton.setOnClickListener(this);
			} break;
			case 6: {
				titleView    = (TextView)  itemView.findViewById(R.id.title_text);
				menuView     = (ActionMenuView)  itemView.findViewById(R.id.popup_menu);
				menuButton   = (ImageView) itemView.findViewById(R.id.menu_button);
				addButton    = (ImageView) itemView.findViewById(R.id.add_button);
				
				backgroundView = itemView.findViewById(R.id.root_background);
				
				menuView.getMenu().add(0, R.id.history_delete,
					0, R.string.delete);
				
				menuView.setOnMenuItemClickListener(this);
				menuButton.setOnClickListener(this);
				
				addButton.setOnClickListener(this);
			} break;
		} // end tab type switch
	} // constructor
	
	/**
	 * Every path returns true, so the click always counts as handled, including when there is no
	 * adapter or the row at this position is not an ItemModel.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		
		if (null == menuItem                ||
			null == this.adapter)       { return true; }
		
		Class<ItemModel> uxClass = ItemModel.class;
		ListItem uxModel = this.adapter.getItemAt( this.getItemPosition() );
		if (!uxClass.isInstance(uxModel)) { return true; }
		
		ItemModel track     = (ItemModel) uxModel;
		
		int itemFlag = menuItem.getItemId();
		
		View itemView = this.itemView;
		WeDjDatabaseHelper db;
		String uri;
		boolean modified;
		SQLiteDatabase conn;
		ContentValues values;
		int tagCount;
		long trackId;
		Short audioType;
		int order;
		
		switch (itemFlag)
		{
			case R.id.tag_track: {
				db        = WeDjDatabaseHelper.getInstance(itemView.getContext());
				uri       = track.uri;
				trackId   = ItemModel.parseLongOrDefault(track.mId);
				audioType = (short) track.getPlaybackTypeCode();
				conn      = db.getWritableDatabase();
				tagCount  = WeDjDatabaseHelper.countTags(conn);
				// the tag list holds at most 100 tracks
				modified  = 0 <= tagCount && 100 > tagCount && null != conn;
				
				// Three gates apply in turn: the current count must be 0 to 99, so 99 existing
				// tags still allow a 100th; the uri must not already be tagged; and a content row
				// must exist or be created by insertContent. Failing any of them leaves modified
				// false.
				if (modified)
					modified = !WeDjDatabaseHelper.isTagged(conn, uri);
				
				if (modified &&
					null == WeDjDatabaseHelper.findContentByUri(conn, uri) &&
					!db.insertContent(conn, uri, trackId, audioType.longValue(), null,
										0L, null, -1.0, -1.0, 0L, 0.0, 0L ) )
					modified = false;
				
				if (modified)
				{
					// The new row goes after the highest existing order, and a result of 0 or less
					// inserts nothing. SQLiteDatabase.insert returns -1 on failure, so the tag
					// caches are invalidated only once a row id comes back.
					order = WeDjDatabaseHelper.getLastTagOrder(conn) + 1;
					if (0 < order)
					{
						values = new ContentValues();
						values.put("uri", uri);
						values.put("audioType", audioType);
						values.put("itemOrder", Integer.valueOf(order));
						
						if (0 <= conn.insert("tag", null, values))
							db.invalidateTagCaches(false);
					}
				} // end tag code
			} break;
			case R.id.analyze_track: {
				DatabaseIO.analyzeTrack(track.uri, ItemModel.parseLongOrDefault(track.mId),
					(short) track.getPlaybackTypeCode());
			} break;
			case R.id.history_delete: {
				// Rather than deleting directly, this passes a TrackActionTask with mode 1 to
				// AlertIO.show; delete_track below passes mode 0, which TrackActionTask treats as
				// a content delete.
				AlertIO.show(1041, new TrackActionTask(this, track, 1));
			} break;
			case R.id.delete_track: {
				AlertIO.show(1026,
					new TrackActionTask(this, track, 0));
			} break;
			case R.id.add_queue: {
				EventBus.getDefault().post(new TrackActionEvent(track));
			} break;
			case R.id.section_tag_track: {
				db = WeDjDatabaseHelper.getInstance(itemView.getContext());
				uri = track.uri;
				conn = db.getWritableDatabase();
				if (null == conn) break;
				// If renumbering fails, break leaves the switch from inside the try. The finally
				// still ends the transaction without success, so the tag delete is rolled back and
				// the tag caches are not invalidated.
				conn.beginTransaction();
				try
				{
					if (null == uri)
						modified = false;
					else
					{
						conn.delete("tag", "uri = ?", new String[] { uri });
						modified = WeDjDatabaseHelper.renumberTags(conn);
					}
					if (!modified)
						break;
					conn.setTransactionSuccessful();
				}
				finally { conn.endTransaction(); }
				db.invalidateTagCaches(false);
			} break;
		} // end static switch
		
		return true;
	} // onMenuItemClick
	
	/**
	 * Rows that are not an ItemModel, and ids other than the menu and add buttons, fall through to
	 * the base class click handling.
	 */
	@Override
	public final void onClick(View v) {
		
		WeDjDatabaseHelper dbHelper;
		TagSelection selection;
		Context context;
		boolean valid;
		SQLiteDatabase conn;
		int currentCount;
		int maxTags;
		j_2 presenter;
		
		Class<ItemModel> uxClass = ItemModel.class;
		ListItem uxModel = this.adapter.getItemAt( this.getItemPosition() );
		if (!uxClass.isInstance(uxModel))
		{
			super.onClick(v);
			return;
		} // end item ux static
		
		ItemModel track = (ItemModel) uxModel;
		int elementId   = v.getId();
		
		switch (elementId)
		{
			case R.id.menu_button: {
				switch (track.itemType)
				{
					// For track rows the popup is cleared and refilled on each press. A track
					// reported as available locally gets untag and analyze, and any other track
					// gets tag and analyze.
					case 0: { menuView.getMenu().clear();
						
						if (track.isAvailableLocally( v.getContext() ))
						{
							menuView.getMenu().add(0, R.id.section_tag_track,
								0, R.string.untag_track);
							
							menuView.getMenu().add(0, R.id.analyze_track,
								1, R.string.analyze_track);
						}
						else
						{
							menuView.getMenu().add(0, R.id.tag_track,
								0, R.string.tag_track);
							
							menuView.getMenu().add(0, R.id.analyze_track,
								1, R.string.analyze_track);
						}
						
						// opens the popup through the menu's presenter
						presenter = menuView.u;
						if (null != presenter)
							presenter.l();
					} break;
					
					case 5:
					case 6: {
						presenter = menuView.u;
						if (null != presenter)
							presenter.l();
					} break;
				} // end menu button type switch
			} break;
			case R.id.add_button: {
				selection = Constants.selection;
				context   = addButton.getContext();
				// The 100-tag checks below run only while statusOn is false, and the same flag's
				// inverse is what updateCandidate receives for expanded groups.
				valid     = !statusOn;
				conn      = WeDjDatabaseHelper.getInstance(context).getReadableDatabase() ;
				maxTags   = WeDjDatabaseHelper.countTags(conn);
				// The projected tag total is staged additions plus saved tags minus staged
				// removals; for example, 3 added, 98 saved and 1 removed gives 100.
				currentCount = (selection.added.size() + maxTags) - selection.removed.size();
				
				List<ItemModel> expandList = null;
				switch (track.itemType)
				{
					case 0: {
						// A single track is refused once the total already reaches 100, since
						// adding it would make 101.
						if (valid && currentCount >= 100)
						{
							AlertIO.show(1019);
							return;
						}
						
						selection.updateCandidate(context, track, false, false);
					} break;
					case 1:
					case 2:
					case 3:
					case 6: {
						// Types 1, 2 and 3 expand through the playlist, artist and album caches of
						// MediaLibrary. Type 6 expands through the history cache, or the alternate
						// one when track.selected is set, passed through stripLocalEntries. A null
						// list stages nothing.
						if (track.itemType == 1)
							expandList = MediaLibrary.getCachedPlaylistTracks(
								ItemModel.parseLongOrDefault(track.mId), track.selected);
						else if (track.itemType == 2)
							expandList = MediaLibrary.getCachedArtistTracks(
								ItemModel.parseLongOrDefault(track.mId), track.selected);
						else if (track.itemType == 3)
							expandList = MediaLibrary.getCachedAlbumTracks(
								ItemModel.parseLongOrDefault(track.mId), track.selected);
						else if (track.itemType == 6)
						{
							dbHelper = WeDjDatabaseHelper.getInstance(context);
							expandList = WeDjDatabaseHelper.stripLocalEntries((List)
								(track.selected ?
									dbHelper.historyCacheAlternate : dbHelper.historyCache).get(
									ItemModel.parseLongOrDefault(track.mId)));
						}
						
						if (null != expandList)
						{
							// A group is accepted only if the total after adding all of it stays
							// at or below 100; with 96 current tags, 4 tracks fit and 5 are
							// refused.
							if (valid && expandList.size() + currentCount > 100)
							{
								AlertIO.show(1019);
								return;
							}
							for (ItemModel model : expandList)
								selection.updateCandidate(context, model, valid, true);
						}
					} break;
				} // end tag button type switch
				
				// The change event is posted for every row type that reaches here, even when
				// nothing was staged.
				EventBus.getDefault().post(new TagCandidateChangeEvent());
			} break;
			default: {
				super.onClick(v);
			} break;
		} // end defined id static switch
	} // onClick
	
	/**
	 * In mode one the row is highlighted when its list type equals the state's pendingTab, which
	 * is read while holding the state's lock. Otherwise ListTypes.isHighlighted decides. Either
	 * way, the selected state is then set from track.missing, independent of the highlight.
	 */
	public final void updateSelectionState(ItemModel track)
	{
		LibraryState state;
		int currentState;
		
		if (DjState.isModeOne())
		{
			state = AppStateHolder.state;
			synchronized (state)
			{
				currentState = state.pendingTab;
			}
			
			if (currentState == track.listType)
				backgroundView.setBackgroundResource(R.drawable.track_row_background_active);
			else
				backgroundView.setBackgroundResource(R.drawable.track_row_background_inactive);
		}
		else if (ListTypes.isHighlighted(track.listType))
			backgroundView.setBackgroundResource(R.drawable.track_row_background_active);
		else
			backgroundView.setBackgroundResource(R.drawable.track_row_background);
		
		backgroundView.setSelected( track.missing );
	} // updateSelectionState
	
	/**
	 * Only TextViews already measured to a nonzero width are passed to t0_2.J; zero-width layouts
	 * are skipped.
	 */
	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom,
		int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		if (TextView.class.isInstance( v ) && 0 < v.getMeasuredWidth())
			t0_2.J( (TextView) v );
	}
} // TrackViewHolder
