package app.sync;

import android.database.sqlite.SQLiteDatabase;

/** Table "e": the A/B experiments, by feature, layer and variant id, with their tags and state. */
public final class ExpTableMigration implements DbSchema {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS e (_id INTEGER PRIMARY KEY,fid TEXT,lid TEXT,vid TEXT,tg TEXT,ver INTEGER DEFAULT 0,"
                + "s INTEGER DEFAULT 0,st INTEGER DEFAULT 0,e_t INTEGER DEFAULT 0,UNIQUE(fid,lid,vid));";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
