/*
 * Keeps the app's SQLite store of track content, tags, day-based play history and missing uris
 * behind one lazily created helper, and builds cached item lists from it. Static helpers take an
 * open database and run one query or insert each. The instance methods open the helper's readable
 * database, resolve each tag or history uri to its content row with findContentByUri, and turn
 * those rows into ItemModel objects. Tag lists sit in two int-keyed caches and history pages in
 * two id-keyed caches, one of each pair chosen by the alternate flag, and reads hand out copies
 * through stripLocalEntries. A history day row must exist, via insertHistoryDay or
 * findHistoryIdByDate, before insertHistoryTrack can use its id, and cache invalidation posts
 * EventBus events so listeners can reload.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;
import com.raldavia.WeDJ.nativeio.Database.DatabaseDefs;

import app.library.AppStateHolder;
import app.library.loader.MediaLibrary;

import app.index.IndexBuckets;
import app.index.IndexEntry;
import app.index.ItemModel;
import app.index.SortModel;

import app.items.ListItem;

import app.event.ContentChangedEvent;
import app.event.TagListUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Get the shared helper through getInstance; calling the constructor directly makes a separate
 * helper with its own caches.
 */
public final class WeDjDatabaseHelper
  extends SQLiteOpenHelper
{
  /**
   * Also serves as the plain number 1: the month offset, the first renumbered tag order and the
   * expected update count all read it, so changing the schema version changes them too.
   */
  private static final int DATABASE_VERSION = 1;
  /**
   * Set once by getInstance and then returned to every caller.
   */
  public static WeDjDatabaseHelper g_DatabaseHelper = null;
  /**
   * Tag caches hold raw lists keyed by an int sort order and are written only by cacheList; each
   * alternate map mirrors its plain map and is picked when alternate is true.
   */
  public final SparseArray tagCacheAlternate = new SparseArray();
  /**
   * History caches hold item lists keyed by history row id and are written by loadHistoryPage.
   */
  public final LongSparseArray historyCacheAlternate = new LongSparseArray();
  public final SparseArray tagCache = new SparseArray();
  public final LongSparseArray historyCache = new LongSparseArray();
  /**
   * Held weakly so the helper does not keep the context alive; insertContent skips the metadata
   * lookup once it has been cleared.
   */
  public final WeakReference contextRef;
  
  public WeDjDatabaseHelper(Context context)
  {
    // Opens or creates wedj.db with the default cursor factory; the tables are made in onCreate on
    // first open.
    super(context, "wedj.db", null, DATABASE_VERSION);
    contextRef = new WeakReference(context);
  }
  
  /**
   * Returns the number of rows in tag, or -1 when db is null or the query throws.
   */
  public static int countTags(SQLiteDatabase db)
  {
    if (db != null)
    {
      Cursor c = null;
      try
      {
        c = db.rawQuery("SELECT * FROM tag", null);
        return c.getCount();
      }
      catch (Exception e)
      {
        // The error is printed without a newline and the method falls through to return -1.
        System.out.print(e.getMessage());
      }
      finally
      {
        if ((c != null) && (!c.isClosed())) {
          c.close();
        }
      }
    }
    return -1;
  }
  
  /**
   * Adds one history day row named HISTORY plus the date as yyyy-MM-dd and returns its row id, or
   * -1 if the insert fails; it does not look for an existing row, so calling it twice for one day
   * makes two rows.
   */
  public static long insertHistoryDay(SQLiteDatabase hDb, Date pDate)
  {
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTime(pDate);
    long time = pDate.getTime();
    String dateName = "HISTORY " + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(time));
    ContentValues cValue = new ContentValues();
    cValue.put("name", dateName);
    // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, so March (2) is
    // stored as 3.
    cValue.put("year", Integer.valueOf(gc.get(1)));
    cValue.put("month", Integer.valueOf(gc.get(2) + DATABASE_VERSION));
    cValue.put("day", Integer.valueOf(gc.get(5)));
    return hDb.insert("history", null, cValue);
  }
  
  /**
   * Links a uri to a history day row; returns -1 without inserting when the id is not positive or
   * the uri is null, and pDate must not be null. The stored millisecond time orders the tracks in
   * queryHistoryTracks.
   */
  public static long insertHistoryTrack(SQLiteDatabase hDb, long pId, String pUri, Date pDate)
  {
    if ((pId <= 0L) || (pUri == null)) {
      return -1L;
    }
    ContentValues cValue = new ContentValues();
    cValue.put("historyID", Long.valueOf(pId));
    cValue.put("uri", pUri);
    cValue.put("date", Long.valueOf(pDate.getTime()));
    return hDb.insert("history_tracks", null, cValue);
  }
  
  /**
   * Returns the id of the first history row with the same year, month (counted from 1 as in
   * insertHistoryDay) and day, or 0 when none matches or the query throws. Autoincrement ids start
   * at 1, so 0 never names a real row, and insertHistoryTrack rejects it.
   */
  public static long findHistoryIdByDate(SQLiteDatabase hDb, Date pDate)
  {
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTime(pDate);
    int year = gc.get(1);
    int month = gc.get(2) + DATABASE_VERSION;
    int day = gc.get(5);
    long hID = 0L;
    Cursor c = null;
    try
    {
      c = hDb.rawQuery("SELECT * FROM history WHERE year=? AND month=? AND day=?", new String[] { Integer.toString(year), Integer.toString(month), Integer.toString(day) });
      if (c.moveToFirst()) {
        hID = c.getInt(c.getColumnIndex("_ID"));
      }
    }
    catch (Exception e)
    {
      System.out.print(e.getMessage());
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return hID;
  }
  
  /**
   * Synchronized so concurrent first calls build only one helper; it keeps the application
   * context, and later calls ignore their argument.
   */
  public static synchronized WeDjDatabaseHelper getInstance(Context pContext)
  {
    if (g_DatabaseHelper == null) {
      g_DatabaseHelper = new WeDjDatabaseHelper(pContext.getApplicationContext());
    }
    return g_DatabaseHelper;
  }
  
  /**
   * Returns the largest itemOrder in tag, 0 when the table is empty, and -1 when tDb is null or
   * the query throws.
   */
  public static int getLastTagOrder(SQLiteDatabase tDb)
  {
    int tOrder = -1;
    if (tDb != null)
    {
      Cursor c = null;
      try
      {
        c = tDb.rawQuery("SELECT itemOrder FROM tag ORDER BY itemOrder DESC", null);
        if (c.moveToFirst()) {
          tOrder = c.getInt(c.getColumnIndex("itemOrder"));
        } else if (c.getCount() == 0) {
          tOrder = 0;
        }
      }
      catch (Exception e)
      {
        System.out.print(e.getMessage());
      }
      finally
      {
        if ((c != null) && (!c.isClosed())) {
          c.close();
        }
      }
    }
    return tOrder;
  }
  
  /**
   * True when the uri has a row in missing; a null db or uri gives false, and query errors
   * propagate after the cursor closes.
   */
  public static boolean isMissing(SQLiteDatabase tDb, String pUri)
  {
    if ((tDb == null) || (pUri == null)) {
      return false;
    }
    Cursor c = null;
    boolean rtnVal = false;
    try
    {
      String[] selectionArgs = { pUri };
      c = tDb.rawQuery("SELECT * FROM missing WHERE uri=?", selectionArgs);
      int numResults = c.getCount();
      
      rtnVal = numResults > 0;
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return rtnVal;
  }
  
  /**
   * Same check against tag; only a null uri is screened, so tDb must be non-null.
   */
  public static boolean isTagged(SQLiteDatabase tDb, String pUri)
  {
    if (pUri == null) {
      return false;
    }
    Cursor c = null;
    boolean rtnVal = false;
    try
    {
      String[] selectionArgs = { pUri };
      c = tDb.rawQuery("SELECT * FROM tag WHERE uri=?", selectionArgs);
      int numResults = c.getCount();
      
      rtnVal = numResults > 0;
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return rtnVal;
  }
  
  // Rewrites itemOrder so the tags are numbered 1..n without gaps.
  public static boolean renumberTags(SQLiteDatabase tagsDb)
  {
    ArrayList names = new ArrayList();
    ArrayList newOrder = new ArrayList();
    Cursor c = null;
    try
    {
      // Rows come back in current order, so the n-th row should hold order n; for orders 1, 2, 5,
      // 9 only the last two are collected, with new orders 3 and 4.
      c = tagsDb.rawQuery("SELECT * FROM tag ORDER BY itemOrder ASC", null);
      if (c.moveToFirst())
      {
        int expected = DATABASE_VERSION;
        do
        {
          int current = c.getInt(c.getColumnIndex("itemOrder"));
          if (expected != current)
          {
            names.add(c.getString(c.getColumnIndex("uri")));
            newOrder.add(Integer.valueOf(expected));
          }
          expected++;
        } while (c.moveToNext());
      }
    }
    catch (Exception e)
    {
      System.out.print(e.getMessage());
      return false;
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    // Updates run after the cursor is closed, one per collected uri; uri is the primary key of
    // tag, so each update should touch exactly one row.
    try
    {
      int count = 0;
      for (int i = 0; i < names.size(); i++)
      {
        ContentValues args = new ContentValues();
        args.put("itemOrder", (Integer)newOrder.get(i));
        // Any other row count stops the loop; updates already made stay, since no transaction
        // wraps them.
        if (tagsDb.update("tag", args, "uri = ?", new String[] { (String)names.get(i) }) != DATABASE_VERSION) {
          break;
        }
        count++;
      }
      // True when every collected row was updated, including when nothing needed changing.
      return count == names.size();
    }
    catch (Exception e)
    {
      System.out.print(e.getMessage());
    }
    return false;
  }
  
  /**
   * Builds a display item from a content row: its kind is 1 only when the restricted audio type is
   * 4, otherwise 0, and index is kept as sourceCode.
   */
  public static ItemModel buildTrackItem(int index, DatabaseContentData content, int listType, int flags, boolean selected)
  {
    int format = DatabaseDefs.restrictAudioType((int)content.getAudioType());
    boolean isRecording = 5 != format && 4 == format;
    ItemModel item = new ItemModel(isRecording ? 1 : 0, listType, flags, selected);
    item.sourceCode = index;
    item.uri = content.getUri();
    // Recording tracks are identified by their uri hash, other tracks by their unique id.
    if (content.isRecordingTrack()) {
      item.setIdFromLong(content.getUriHash());
    } else {
      item.setIdFromLong(content.getUniqueID());
    }
    item.name = content.getTitle();
    item.artist = content.getArtist();
    item.album = content.getAlbum();
    item.setBpmX100(content.getBpm());
    item.setKey(content.getKey());
    
    double duration = content.getDuration();
    // A zero or negative duration is replaced by the sentinel -1.
    if (duration <= 0.0D) {
      item.duration = -1.0D;
    } else {
      item.duration = duration;
    }
    item.bitrate = content.getAnalyzeStatus();
    // The missing flag comes from the shared app state, looked up by item id and list type, not
    // from the missing table.
    item.missing = AppStateHolder.state.isMissing(item.mId, listType);
    return item;
  }
  
  /**
   * Inserts one content row and returns true when SQLite gives back a row id; a null or read-only
   * db or a null uri returns false before anything is written.
   */
  public final boolean insertContent(SQLiteDatabase contentDb, String pUri, long pUId, long pAudioType, String pApPath, long pBpm, String pKey, double pGain, double pPeak, long pAnalyzeStatus, double pDuration, long pAttribute)
  {
    if ((contentDb == null) || (contentDb.isReadOnly()) || (pUri == null)) {
      return false;
    }
    ContentValues cValue = new ContentValues();
    cValue.put("uri", pUri);
    cValue.put("uniqueID", Long.valueOf(pUId));
    cValue.put("audioType", Long.valueOf(pAudioType));
    cValue.put("analyzePath", pApPath);
    cValue.put("bpm", Long.valueOf(pBpm));
    cValue.put("key", pKey);
    cValue.put("gain", Double.valueOf(pGain));
    cValue.put("peak", Double.valueOf(pPeak));
    cValue.put("analyzeStatus", Long.valueOf(pAnalyzeStatus));
    // String.hashCode widened to long; findContentByUri reads it back as uriHash.
    cValue.put("uriHash", Long.valueOf(pUri.hashCode()));
    // With attribute 1 the caller's duration is stored and the title is the file name without its
    // last extension: /music/Set One.mp3 gives Set One, while a name with no dot or only a leading
    // dot leaves the title unset.
    if (pAttribute == 1L)
    {
      cValue.put("duration", Double.valueOf(pDuration));
      
      File file = new File(pUri);
      String name = file.getName();
      int dot = name.lastIndexOf(".");
      name = dot < 0 ? "" : name.substring(0, dot);
      if (!name.isEmpty()) {
        cValue.put("title", name);
      }
    }
    else
    {
      // Otherwise metadata comes from the media library only while the context is alive; if it is
      // gone or no data returns, title, artist, album and duration stay unset and pDuration is not
      // used.
      Context context = (Context)contextRef.get();
      if (context != null)
      {
        DatabaseContentData tData = MediaLibrary.readTrackData(pUri, context);
        if (tData != null)
        {
          cValue.put("title", tData.getTitle());
          cValue.put("artist", tData.getArtist());
          cValue.put("album", tData.getAlbum());
          cValue.put("duration", Double.valueOf(tData.getDuration()));
        }
      }
    }
    cValue.put("dateAdded", Long.valueOf(System.currentTimeMillis()));
    cValue.put("attribute", Long.valueOf(pAttribute));
    
    long rowNum = contentDb.insert("content", null, cValue);
    // Runs whether or not the insert succeeded.
    invalidateCaches();
    return rowNum >= 0L;
  }
  
  /**
   * Returns a history day's items sorted and indexed. A cached list is used when present and
   * non-empty; otherwise tracks are queried and built with list type 17, flags 0 and alternate as
   * the selected flag.
   */
  public final IndexBuckets loadHistoryPage(int sortType, int sortOrder, long historyId, boolean alternate)
  {
    // stripLocalEntries returns a copy without index entries, so the list passed on below is not
    // the one that was stored.
    ArrayList list = stripLocalEntries((List)(alternate ? historyCacheAlternate.get(historyId) : historyCache.get(historyId)));
    if ((list == null) || (list.size() == 0))
    {
      ArrayList tracks = queryHistoryTracks(historyId);
      list = new ArrayList();
      for (int i = 0; i < tracks.size(); i++)
      {
        DatabaseContentData track = (DatabaseContentData)tracks.get(i);
        if (track != null) {
          list.add(buildTrackItem(i, track, 17, 0, alternate));
        }
      }
    }
    // Any non-empty list, fresh or from cache, is stored back, so a hit replaces the cached list
    // with this copy; empty results are never cached and are queried again next time.
    if (list.size() != 0)
    {
      if (alternate) {
        historyCacheAlternate.put(historyId, list);
      } else {
        historyCache.put(historyId, list);
      }
    }
    SortModel.sortTabs(list, sortType, sortOrder);
    List index = IndexEntry.buildIndex(list, sortType);
    return new IndexBuckets(list, index);
  }
  
  /**
   * Returns the content rows of a day's tracks in play order; if any uri has no content row or the
   * query throws, the result is empty rather than partial.
   */
  public final ArrayList queryHistoryTracks(long historyId)
  {
    ArrayList history = new ArrayList();
    // The helper owns this database, so it is not closed here.
    SQLiteDatabase hDb = getReadableDatabase();
    Cursor c = null;
    try
    {
      c = hDb.rawQuery("SELECT * FROM history_tracks WHERE historyID=? ORDER BY date ASC", new String[] { Long.toString(historyId) });
      if (c.moveToFirst()) {
        do
        {
          DatabaseContentData item = findContentByUri(hDb, c.getString(c.getColumnIndex("uri")));
          if (item == null)
          {
            history.clear();
            return history;
          }
          history.add(item);
        } while (c.moveToNext());
      }
    }
    catch (Exception e)
    {
      history.clear();
      System.out.print(e.getMessage());
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return history;
  }
  
  /**
   * Returns a copy of the cached tag list for the sort order, or null when nothing is cached.
   */
  public final ArrayList getCachedTags(int sortOrder, boolean alternate)
  {
    List list = alternate ? (List)tagCacheAlternate.get(sortOrder) : (List)tagCache.get(sortOrder);
    return stripLocalEntries(list);
  }
  
  /**
   * Returns the content rows of all tags in itemOrder; an unresolved uri empties the list, but if
   * a query throws midway the rows resolved so far are returned.
   */
  public final ArrayList queryAllTags()
  {
    ArrayList tags = new ArrayList();
    SQLiteDatabase tagsDb = getReadableDatabase();
    Cursor c = null;
    try
    {
      c = tagsDb.rawQuery("SELECT * FROM tag ORDER BY itemOrder ASC", null);
      if (c.moveToFirst()) {
        do
        {
          DatabaseContentData item = findContentByUri(tagsDb, c.getString(c.getColumnIndex("uri")));
          if (item == null)
          {
            tags.clear();
            return tags;
          }
          tags.add(item);
        } while (c.moveToNext());
      }
    }
    catch (Exception e)
    {
      System.out.print(e.getMessage());
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return tags;
  }
  
  /**
   * Returns the first content row for the uri, copied into a new object, or null for a null db or
   * uri or no match; query errors propagate after the cursor closes.
   */
  public static DatabaseContentData findContentByUri(SQLiteDatabase db, String uri)
  {
    Cursor c;
    if ((db == null) || (uri == null)) {
      return null;
    }
    DatabaseContentData rtnVal = null;
    c = null;
    try
    {
      c = db.rawQuery("SELECT * FROM content WHERE uri=?", new String[] { uri });
      if (c.moveToFirst())
      {
        rtnVal = new DatabaseContentData();
        rtnVal.setUri(c.getString(c.getColumnIndex("uri")));
        rtnVal.setUniqueID(c.getLong(c.getColumnIndex("uniqueID")));
        rtnVal.setAudioType(c.getLong(c.getColumnIndex("audioType")));
        rtnVal.setAnalyzePath(c.getString(c.getColumnIndex("analyzePath")));
        rtnVal.setTitle(c.getString(c.getColumnIndex("title")));
        rtnVal.setArtist(c.getString(c.getColumnIndex("artist")));
        rtnVal.setAlbum(c.getString(c.getColumnIndex("album")));
        rtnVal.setBpm(c.getLong(c.getColumnIndex("bpm")));
        rtnVal.setKey(c.getString(c.getColumnIndex("key")));
        rtnVal.setGain(c.getDouble(c.getColumnIndex("gain")));
        rtnVal.setPeak(c.getDouble(c.getColumnIndex("peak")));
        rtnVal.setAnalyzeStatus(c.getLong(c.getColumnIndex("analyzeStatus")));
        rtnVal.setDuration(c.getDouble(c.getColumnIndex("duration")));
        rtnVal.setUriHash(c.getLong(c.getColumnIndex("uriHash")));
        
        rtnVal.setDateAdded(c.getLong(c.getColumnIndex("dateAdded")));
        rtnVal.setAttribute(c.getLong(c.getColumnIndex("attribute")));
      }
    }
    finally
    {
      if ((c != null) && (!c.isClosed())) {
        c.close();
      }
    }
    return rtnVal;
  }
  
  // Copies the list without index entries and detaches the remaining items from their holders.
  public static ArrayList stripLocalEntries(List pList)
  {
    // A null list stays null, which getCachedTags passes on as no cache entry.
    if (pList == null) {
      return null;
    }
    // A shallow copy: the caller's list keeps its entries, but clearing holder below changes the
    // item objects it shares.
    ArrayList outList = new ArrayList(pList);
    for (int i = 0; i < outList.size(); i++)
    {
      ListItem item = (ListItem)outList.get(i);
      // Every element that is not an IndexEntry is cast to ItemModel, so the list must hold only
      // those two kinds.
      if ((item instanceof IndexEntry))
      {
        outList.remove(i);
        // Stepping back after a removal revisits the element that shifted into slot i; for [index,
        // item, index] the result is [item].
        i--;
      }
      else
      {
        ((ItemModel)item).holder = null;
      }
    }
    return outList;
  }
  
  /**
   * Drops only the entries under key 5 in both tag caches, leaves the history caches alone, and
   * tells listeners that content changed.
   */
  public final void invalidateCaches()
  {
    tagCache.remove(5);
    tagCacheAlternate.remove(5);
    EventBus.getDefault().post(new ContentChangedEvent());
  }
  
  /**
   * Drops key 0 in both tag caches whatever alternate is; the flag only travels in the posted
   * event.
   */
  public final void invalidateTagCaches(boolean alternate)
  {
    tagCache.remove(0);
    tagCacheAlternate.remove(0);
    EventBus.getDefault().post(new TagListUpdateEvent(alternate));
  }
  
  /**
   * Stores the list by reference; an empty list is ignored, leaving any earlier entry for that key
   * in place.
   */
  public final void cacheList(int sortOrder, ArrayList list, boolean alternate)
  {
    if (list.size() == 0) {
      return;
    }
    if (alternate) {
      tagCacheAlternate.put(sortOrder, list);
    } else {
      tagCache.put(sortOrder, list);
    }
  }
  
  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    try
    {
      // Content columns come from DatabaseContentData; tag and missing use the uri as primary key,
      // so a uri appears at most once in each.
      db.execSQL(DatabaseContentData.getCreateTableSQL());
      db.execSQL("CREATE TABLE tag(uri TEXT PRIMARY KEY NOT NULL, audioType INTEGER, itemOrder INTEGER);");
      db.execSQL("CREATE TABLE history(_ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, year INTEGER, month INTEGER, day INTEGER);");
      db.execSQL("CREATE TABLE history_tracks(_ID INTEGER PRIMARY KEY AUTOINCREMENT, historyID INTEGER, uri TEXT, date INTEGER);");
      db.execSQL("CREATE TABLE missing(uri TEXT PRIMARY KEY NOT NULL);");
    }
    catch (Exception e)
    {
      // A failing statement skips the ones after it, and the error is only printed, so onCreate
      // still returns normally.
      System.out.println("DatabaseHelper.Oncreate : " + e.getMessage());
    }
  }
  
  /**
   * Does nothing; raising DATABASE_VERSION would call this and leave the schema unchanged.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {}
}
