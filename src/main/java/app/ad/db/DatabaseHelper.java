/*
 * Opens the app's SQLite database at schema version 2 through one shared helper. Its single table
 * is created on first open. On any version change, up or down, the table is dropped and recreated,
 * so stored rows are discarded rather than migrated.
 */
package app.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.link.route.deeplink.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

  public static final String TAG = StringDecoder.decode("");

  private final static String DB_NAME = StringDecoder.decode("");

  public static final String CREATE_TABLE = StringDecoder.decode("");

  public static final String DROP_TABLE = StringDecoder.decode("");

  /**
   * Set lazily by getInstance; volatile so the unsynchronized first read sees a fully constructed
   * helper.
   */
  public static volatile DatabaseHelper overlayBitmap;

  public DatabaseHelper(@Nullable Context context) {
    super(context, DB_NAME, null, 2);
  }

  @NonNull public static DatabaseHelper getInstance(@NonNull Context context) {
    if (overlayBitmap != null) {
      return overlayBitmap;
    }
    synchronized (DatabaseHelper.class) {
      if (overlayBitmap == null) {
        // The application context is kept so the long-lived shared helper does not hold on to the
        // caller's shorter-lived context.
        overlayBitmap = new DatabaseHelper(context.getApplicationContext());
      }
    }
    return overlayBitmap;
  }

  @Override public void onCreate(SQLiteDatabase db) {
    try {
      // A failed create is only logged, so opening the database still succeeds but the table is
      // left absent.
      db.execSQL(CREATE_TABLE);
    } catch (Throwable e) {
      Log.w(TAG, StringDecoder.decode(""), e);
    }
  }

  @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onUpgrade(db, oldVersion, newVersion);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(DROP_TABLE);
    onCreate(db);
  }
}
