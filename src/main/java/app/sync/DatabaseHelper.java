package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Base of the cloud sync tables' access objects: the open database they work on. */
public class DatabaseHelper {
    public final SQLiteDatabase db;
    public final SQLiteDatabase database;

    public DatabaseHelper(SQLiteDatabase db) {
        this.db = db;
        this.database = db;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void endTransaction() {
        try {
            db.endTransaction();
        } catch (Exception ignored) {
        }
    }

    /** Ends a transaction that is open on the database. */
    public void close() {
        if (db.inTransaction()) {
            endTransaction();
        }
    }
}
