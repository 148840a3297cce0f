/*
 * Static bridge between native code and the app database. The plain methods read and write the
 * content table and the listening history through the shared WeDjDatabaseHelper, and the native
 * methods pass analysis work to native code. Every database method gets its helper from s_context,
 * so setContext must run before init or any query. addTrackToHistory is the one method that groups
 * its writes into a transaction and notifies listeners over EventBus.
 */
package com.raldavia.WeDJ.nativeio.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import app.database.WeDjDatabaseHelper;

import org.greenrobot.eventbus.EventBus;

import app.history.HistoryChangedEvent;

import java.io.File;
import java.util.Date;

public class DatabaseIO {
	private static Context s_context;

	public static void setContext(Context context){
		s_context = context;
	}
    public static native void setVM();
    public static native void resetVM();
	public static native AnalyzeInfo getAnalyzeInfo(String uri);
    /**
     * Initializes data base.
     * @return should be 0
     */
	public static int init() {
		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		// The returned handle is discarded, and 0 is returned regardless.
		dbHelper.getReadableDatabase();
		return 0;
	}

	public static int getBPMInfo(String uri) {
		int bpm = 0;

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		DatabaseContentData data = WeDjDatabaseHelper.findContentByUri(db, uri);

		if (data != null) {
			// The stored long is cast to int, so a value outside the int range wraps. A missing
			// row also yields 0, the same as a stored BPM of 0.
			bpm = (int) data.getBpm();
		} else {
			bpm = 0;	// Error
		}

		return bpm;
	}

	public static String getKeyInfo(String uri) {
		String key = null;

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		DatabaseContentData data = WeDjDatabaseHelper.findContentByUri(db, uri);

		if (data != null) {
			// A null result means either there is no row for the uri or the row's key is null.
			key = data.getKey();
		} else {
			key = null;	// Error
		}

		return key;
	}

	public static DatabaseContentData getDatabaseContentData(String uri) {

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		return WeDjDatabaseHelper.findContentByUri(db, uri);
	}

	public static native int analyzeTrack(String uri, long uriHash, @DatabaseDefs.AudioType short audioType);

	public static native int analyzeTracks(String[] uris, long[] uriHashes, short[] audioTypes);

	public static native void cancelAnalyzeTracks();

	public static native boolean isPlayedTrack(String uri);

	public static native void requestAnalyzeData(String uri, long uriHash, @DatabaseDefs.AudioType short audioType);

	public static String getRecordingDirectoryPath() {
		// The result of this call is unused. The path is the public Music directory plus
		// WeDJ/Recording, and no directory is created.
		Environment.getExternalStorageDirectory();
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		file = new File(file, "WeDJ");
		file = new File(file, "Recording");
		return file.getAbsolutePath();
	}

	public static boolean updateDatabaseContentData(String uri, String path, long bpm, String key, double gain, double peak, long status) {

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		ContentValues values = new ContentValues();
		values.put(DatabaseContentData.COL_ANALYZEPATH, path);
		values.put(DatabaseContentData.COL_BPM, bpm);
		values.put(DatabaseContentData.COL_KEY, key);
		values.put(DatabaseContentData.COL_GAIN, gain);
		values.put(DatabaseContentData.COL_PEAK, peak);
		values.put(DatabaseContentData.COL_ANALYZESTATUS, status);
		// Matches by primary key, so at most one row changes. An unknown uri returns false and
		// inserts nothing. invalidateCaches still runs in that case.
		int updated = dbHelper.getWritableDatabase().update(DatabaseContentData.TABLE_NAME, values, "uri = ?", new String[]{uri});
		dbHelper.invalidateCaches();
		return updated == 1;
	}

	public static boolean addDatabaseContentData(String uri, long uniqueId, long audioType, String path, long bpm, String key, double gain, double peak, long status, double duration, long hash) {

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return dbHelper.insertContent(db, uri, uniqueId, audioType, path, bpm, key, gain, peak, status, duration, hash);
	}

	public static boolean addTrackToHistory(String uri, long uniqueId, short audioType) {

		WeDjDatabaseHelper dbHelper = WeDjDatabaseHelper.getInstance(s_context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) {
            return false;
        }
        boolean bSuccess = false;
		// Every return before setTransactionSuccessful, including the early returns below, still
		// reaches endTransaction in the finally block and rolls back. A content row inserted here
		// is therefore undone if the history step fails.
		db.beginTransaction();
		try {
			if (WeDjDatabaseHelper.findContentByUri(db, uri) == null) {
				// Placeholder row: no analysis path or key, BPM 0, gain and peak -1, status 0
				// (neither analyzed nor analyzing), duration 0 and hash 0.
				boolean ret = dbHelper.insertContent(db, uri, uniqueId, (long)audioType, null, 0, null, -1, -1, 0, 0, 0);
				if (!ret) {
                    return false;
                }
			}
			Date date = new Date();
			long id = WeDjDatabaseHelper.findHistoryIdByDate(db, date);
			// The lookup result is read as -1 for failure, 0 for no history day for this date yet,
			// and a positive id otherwise.
			if (id == -1) {
                return false;
            } else if (id == 0) {
				id = WeDjDatabaseHelper.insertHistoryDay(db, date);
				dbHelper.tagCache.remove(6);
				dbHelper.tagCacheAlternate.remove(6);
			}
			// Checked again because insertHistoryDay can return a non-positive id, in which case
			// nothing is committed.
			if (id > 0) {
				long num = WeDjDatabaseHelper.insertHistoryTrack(db, id, uri, date);
				if (num > 0) {
					// Only this day's entries are dropped from both history caches before the
					// commit is marked.
					dbHelper.historyCache.remove(id);
					dbHelper.historyCacheAlternate.remove(id);
					db.setTransactionSuccessful();
		            bSuccess = true;
				}
			}
		}
		catch (Exception e) {
			// An exception leaves bSuccess false, so the transaction rolls back and no event is
			// posted.
			System.out.print( e.getMessage() );
		}
		finally {
			db.endTransaction();
		}

		if(bSuccess){
			// Posted only after endTransaction has committed, so listeners that re-read the
			// history see the new track.
			EventBus.getDefault().post( new HistoryChangedEvent() );
	    }

		return bSuccess;
	}
}
