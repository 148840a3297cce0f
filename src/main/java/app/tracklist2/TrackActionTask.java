/*
 * Deletes database records for a list row when run. Mode 0 removes a track's content, tag,
 * history-track and missing rows plus its analysis files, and any other mode removes a whole
 * history entry and its track links. TrackViewHolder builds it with mode 0 for delete_track and
 * mode 1 for history_delete and passes it to AlertIO.show. Each branch works inside one SQLite
 * transaction and touches caches only after that transaction has ended.
 */
package app.tracklist2;

import android.database.sqlite.SQLiteDatabase;

import app.database.WeDjDatabaseHelper;
import app.history.HistoryChangedEvent;
import app.index.ItemModel;

import com.raldavia.WeDJ.nativeio.Analyze.AnalyzeIO;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public final class TrackActionTask implements Runnable
{
	public final int mode;
	public final TrackViewHolder owner;
	public final ItemModel track;
	
	public TrackActionTask(TrackViewHolder owner, ItemModel track, int code)
	{
		this.mode = code;
		this.owner = owner;
		this.track = track;
	} // constructor
	
	@Override
	public final void run()
	{
		WeDjDatabaseHelper db;
		SQLiteDatabase conn;
		String uri;
		DatabaseContentData dbContent;
		boolean modified;
		
		String analyzePath;
		File part1;
		File part2;
		String tempFileName;
		
		long historyId;
		switch (mode)
		{
			case 0:
				db = WeDjDatabaseHelper.getInstance(owner.itemView.getContext());
				uri = track.uri;
				if (null != (conn = db.getWritableDatabase()))
				{
					if (null != (dbContent = WeDjDatabaseHelper.findContentByUri(conn, uri)))
					{
						analyzePath = dbContent.getAnalyzePath();
						conn.beginTransaction();
						try
						{
							// The content row is deleted before the uri null check. With a null
							// uri, the return below ends the transaction without success, so this
							// delete is rolled back too, and the file cleanup and cache
							// invalidation after the try are skipped.
							conn.delete("content", "uri = ?", new String[] { uri });
							if (null == uri)
								modified = false;
							else
							{
								conn.delete("tag", "uri = ?", new String[] { uri });
								modified = WeDjDatabaseHelper.renumberTags(conn);
							}
							
							// without a renumbered tag list the deletion is not committed
							if (!modified || null == uri)
								return;
							
							conn.delete("history_tracks", "uri = ?", new String[] { uri });
							conn.delete("missing", "uri = ?", new String[] { uri });
							
							conn.setTransactionSuccessful();
						}
						finally { conn.endTransaction(); }
						
						if (null != analyzePath &&
							analyzePath.startsWith(AnalyzeIO.getAnalyzeRootDirPath() + "/Analyze"))
						{
							// The companion file shares the analysis file's base name with a .EXT
							// suffix, so <root>/Analyze/abc.dat pairs with <root>/Analyze/abc.EXT.
							// Only paths under the analyze root's Analyze directory are touched.
							part1 = new File(analyzePath);
							
							tempFileName = part1.getName();
							part2 = new File(part1.getParent(),
								tempFileName.substring(0, tempFileName.lastIndexOf(".")) + ".EXT");
							
							part1.delete();
							part2.delete();
						} // analyze file cleanup
						
						db.invalidateCaches();
					} // db row exists
				} // gotten db
			break;
			default:
				db = WeDjDatabaseHelper.getInstance(owner.itemView.getContext());
				historyId = ItemModel.parseLongOrDefault(track.mId);
				if (null != (conn = db.getWritableDatabase()))
				{
					conn.beginTransaction();
					try
					{
						// Both deletes use the same id, so the history row and its track links go
						// together. On an exception, the transaction ends without success and
						// neither is removed, and the return then skips the cache updates and the
						// event.
						conn.delete("history", "_ID = ?", new String[] { Long.toString(historyId) });
						conn.delete("history_tracks", "historyID = ?", new String[] { Long.toString(historyId) });
						conn.setTransactionSuccessful();
					}
					catch (Exception e) { System.out.println(e.getMessage()); return; }
					finally { conn.endTransaction(); }
					
					db.tagCache          .remove( 6 );
					db.tagCacheAlternate .remove( 6 );
					db.historyCache      .remove( historyId );
					db.historyCacheAlternate.remove( historyId );
					
					EventBus.getDefault().post(new HistoryChangedEvent());
				} // gotten db
			break;
		} // end mode switch
	} // run
} // TrackActionTask
