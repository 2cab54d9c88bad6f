package app.sync;

import android.database.sqlite.SQLiteDatabase;

public interface EditMode {

    /**
     * DB version from.
     * DB version to.
     *
     * @param from DB 版本
     * @param to   DB 版本
     */
    void migrate(SQLiteDatabase db, int from, int to);

    /**
     * @return table create sql
     */
    String createSql();
}
