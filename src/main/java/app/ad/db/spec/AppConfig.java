/*
 * Opens and creates the SQLite database that AdEventRepository writes to, as a single process-wide
 * SQLiteOpenHelper. The database name and schema statements come from StringDecoder, and creation,
 * upgrade and downgrade all run the same statements.
 */
package app.ad.db.spec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.link.route.deeplink.StringDecoder;

public class AppConfig extends SQLiteOpenHelper {

    private static final String DB_NAME = StringDecoder.decode("");
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time an existing database is
     * opened.
     */
    private static final int DB_VERSION = 3;

    public static AppConfig instance;

    static {
        // Decoded once when the class loads; the results are not kept.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public AppConfig(Context context) {
        super(context, DB_NAME, null, DB_VERSION);


    }

    /**
     * Holds the application context rather than the caller's, so the singleton never keeps an
     * Activity alive; the context of the first call is the one used.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs the statement in sql, then createTable. Any exception is swallowed, so a failed
     * statement leaves the schema as it stood and opening the database still goes ahead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = StringDecoder.decode("");

        try {
            String sql = StringDecoder.decode("");

            db.execSQL(sql);
            db.execSQL(createTable);
        } catch (Exception ignored) {

        }
    }

    /**
     * SQLiteOpenHelper's default downgrade throws; sending it to onUpgrade reruns the creation
     * statements instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
