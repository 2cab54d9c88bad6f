package app.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.analytics3.AppUtils;

/** The cloud sync database: one file holding the tables of the given schemas. */
public final class DatabaseProvider extends SQLiteOpenHelper {
    public static final int VERSION = 1;
    private final List<DbSchema> schemas;

    public DatabaseProvider(List<DbSchema> schemas, String name) {
        this(AppUtils.getContext(), schemas, name);
    }

    public DatabaseProvider(Context context, List<DbSchema> schemas, String name) {
        super(context, name, null, VERSION);
        this.schemas = schemas;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbSchema schema : schemas) {
            db.execSQL(schema.createSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DbSchema schema : schemas) {
            schema.onUpgrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }
}
