/*
 * Opens the app's SQLite database at schema version 2 and creates its schema by running two SQL
 * statements. Upgrades and downgrades both just rerun onCreate, so any version change runs the
 * same two statements again rather than migrating data.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.link.route.deeplink.StringDecoder;

public class Builder extends SQLiteOpenHelper {


  public static Builder instance;

  public Builder(Context context) {
    super(context, StringDecoder.decode(""), null, 2);
  }

  /**
   * Keeps the application context rather than the caller's, so the shared helper does not hold on
   * to an activity.
   */
  public static Builder getInstance(Context context) {
    if (instance == null) {
      synchronized (Builder.class) {
        if (instance == null) {
          instance = new Builder(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String sql = StringDecoder.decode("");
    try {
      // This statement runs before sql. If either one throws, the exception is dropped and
      // onCreate returns normally.
      db.execSQL(StringDecoder.decode(""));
      db.execSQL(sql);
    } catch (Exception e) {
    }
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onUpgrade(db, oldVersion, newVersion);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onCreate(db);
  }

  static {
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
}
