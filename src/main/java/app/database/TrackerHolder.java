/*
 * Bundles what a table-change tracker needs: a TrackedDatabase that wraps one SQLiteDatabase with
 * a read/write lock and a legacy flag, a Refresher to call, a pending-refresh flag and an
 * insertion-ordered observer map. Raw SQL reaches the database through TrackedDatabase.query,
 * which goes via Helper and TransactionHelper; isReady takes the same path to check that the
 * database is open.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.collections.EntryIterator;
import app.db.SqlQuery;
import app.transaction.TransactionHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Follows table changes of a database through its modification log; TaskRunner kind 27 reads the
 * invalidated tables and tells tracker to refresh.
 */
public final class TrackerHolder {
    public final TrackedDatabase database;
    public final Refresher tracker;
    /**
     * Starts false; being atomic, it can be read and flipped from any thread without holding the
     * lock.
     */
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final Observers observers = new Observers();

    public TrackerHolder(TrackedDatabase database, Refresher tracker) {
        this.database = database;
        this.tracker = tracker;
    }

    /**
     * True while the underlying SQLiteDatabase is open, false once it has been closed.
     */
    public final boolean isReady() {
        return ((SQLiteDatabase) this.database.helper.getTransactionHelper().database).isOpen();
    }

    public interface Refresher {
        void refresh();
    }

    /**
     * The observers by key, iterated entry by entry.
     */
    public static final class Observers implements Iterable {
        /**
         * A LinkedHashMap keeps observers in the order they were first added, so iteration follows
         * that order; putting an existing key again keeps its place.
         */
        public final LinkedHashMap<Object, ObserverEntry> map = new LinkedHashMap<>();

        @Override
        public final Iterator iterator() {
            return new EntryIterator(this.map);
        }
    }

    /**
     * The database, its read/write lock and whether reads run in a transaction (legacy).
     */
    public static final class TrackedDatabase {
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        public final Helper helper;
        public final boolean legacy;

        /**
         * The Helper is built here, so each TrackedDatabase wraps exactly the SQLiteDatabase
         * passed in.
         */
        public TrackedDatabase(SQLiteDatabase database, boolean legacy) {
            this.helper = new Helper(database);
            this.legacy = legacy;
        }

        /**
         * Binds the query's arguments as strings through argStrings, with null staying null; the
         * caller must close the returned Cursor.
         */
        public final Cursor query(SqlQuery query) {
            return ((SQLiteDatabase) this.helper.getTransactionHelper().database).rawQuery(query.sql, query.argStrings());
        }
    }

    public static final class Helper {
        public final TransactionHelper transactionHelper;

        public Helper(SQLiteDatabase database) {
            this.transactionHelper = new TransactionHelper(database);
        }

        public final TransactionHelper getTransactionHelper() {
            return this.transactionHelper;
        }
    }
}
