/*
 * Opens the SQLite database with the schema's two tables, creating them on first open and
 * rebuilding them empty when the stored version is older than DB_VERSION.
 */
package app.stats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OdinDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "odin.db";
    private static final int DB_VERSION = 6;

    public OdinDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbSchema.CREATE_D_TABLE);
        db.execSQL(DbSchema.CREATE_A_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            db.execSQL(DbSchema.DROP_D_TABLE);
            db.execSQL(DbSchema.DROP_A_TABLE);
        }
        // Runs after any drop; because creation uses IF NOT EXISTS, tables left in place keep
        // their rows.
        onCreate(db);
    }
}
