package app.sync;

import android.database.sqlite.SQLiteDatabase;

/** A table of the cloud sync database ("cdb"): how it is created and upgraded. */
public interface DbSchema {
    String createSql();

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
