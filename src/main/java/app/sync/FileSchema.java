package app.sync;

import android.database.sqlite.SQLiteDatabase;

/** Table "f": the synced files, by name (f_n), with their status (st), read count (v_c), time, id (i) and download url (u). */
public final class FileSchema implements DbSchema {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS f (_id INTEGER PRIMARY KEY,f_n TEXT UNIQUE,st INTEGER DEFAULT 0,v_c INTEGER DEFAULT 0,u_t INTEGER DEFAULT 0,i TEXT,u TEXT);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
