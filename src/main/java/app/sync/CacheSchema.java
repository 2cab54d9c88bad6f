package app.sync;

import android.database.sqlite.SQLiteDatabase;

/** Table "a": the synced settings, a key and value each, by module (m_n), with their read count (v_c). */
public final class CacheSchema implements DbSchema {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS a (_id INTEGER PRIMARY KEY,m_n TEXT,k TEXT UNIQUE,v TEXT,v_c INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
