/*
 * Wraps an SQLiteDatabase so that callers run begin, do their writes, call markSuccessful, then
 * call end. end commits only if markSuccessful came first and otherwise rolls back.
 */
package app.transaction;

import android.database.sqlite.SQLiteDatabase;

/**
 * A transaction on database: begin, mark successful, end.
 */
public final class TransactionHelper {
    public final Object database;

    public TransactionHelper(SQLiteDatabase database) {
        this.database = database;
    }

    public final void begin() {
        ((SQLiteDatabase) this.database).beginTransaction();
    }

    public final void markSuccessful() {
        ((SQLiteDatabase) this.database).setTransactionSuccessful();
    }

    public final void end() {
        ((SQLiteDatabase) this.database).endTransaction();
    }
}
