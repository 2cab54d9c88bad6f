package app.sync;

import app.analytics3.AppUtils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class ProgressRequestBody extends SQLiteOpenHelper {

    public final List<EditMode> migrations;

    public ProgressRequestBody(List<? extends EditMode> tables, String name) {
        super(AppUtils.getContext(), name, null, 3);
        this.migrations = (List<EditMode>) tables;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            for (EditMode table : migrations) {
                database.execSQL(table.createSql());
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (EditMode table : migrations) {
            table.migrate(database, oldVersion, newVersion);
        }
    }

    public SQLiteDatabase getWritableDb() {
        try {
            return getWritableDatabase();
        } catch (Exception ignore) {
            return null;
        }
    }

    public SQLiteDatabase getReadableDb() {
        try {
            return getReadableDatabase();
        } catch (Exception ignore) {
            return null;
        }
    }
}
