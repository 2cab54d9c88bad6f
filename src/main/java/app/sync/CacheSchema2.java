package app.sync;

import android.database.sqlite.SQLiteDatabase;

/** Table "m_t": the synced modules, with their last sync time (l_s_t), interval and publish time. */
public final class CacheSchema2 implements DbSchema {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS m_t (_id INTEGER PRIMARY KEY,m_n TEXT UNIQUE,l_s_t INTEGER DEFAULT 0,i_m INTEGER DEFAULT 0,p_t INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
