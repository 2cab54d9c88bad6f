/*
 * Converts between Session objects and database rows. fromCursor reads the cursor's current row
 * into a Session, and toContentValues turns a Session into ContentValues for insertion. Both look
 * up column names through StringDecoder, so those names must match for a written row to read back.
 */
package app.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.Session;
import lib.text.codec.cipher.StringDecoder;

public class AdEventCallback {

  /**
   * Reads only the row the cursor points at and never moves it. Returns null for a null cursor or
   * an empty key, and AppConfig.query skips that row.
   */
  public static Session fromCursor(Cursor cursor) {
    if (cursor == null) {
      return null;
    }
    String cacheKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
    if (TextUtils.isEmpty(cacheKey)) {
      return null;
    }
    String body = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
    long cachedAt = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
    long expiresAt = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
    String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
    String footer = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));

    final Session session = new Session(cacheKey);
    session.setExpiresAt(expiresAt);
    session.setCachedAt(cachedAt);
    session.setBody(body);
    // The tag is always a fixed decoded value, not read from the row.
    session.setTag(StringDecoder.decode(""));
    session.setTitle(title);
    session.setFooter(footer);

    return session;
  }

  /**
   * Always returns a list of exactly one ContentValues for a non-null session. An absent title or
   * footer is stored as an empty string, so fromCursor later reads it back as empty rather than
   * null.
   */
  public static List<ContentValues> toContentValues(Session session) {
    if (session == null) {
      return null;
    }


    List<ContentValues> values = new ArrayList<ContentValues>();
    ContentValues sessionValues = new ContentValues();
    sessionValues
        .put(StringDecoder.decode(""), session.getCacheKey());
    sessionValues
        .put(StringDecoder.decode(""), session.getCachedAt());
    sessionValues
        .put(StringDecoder.decode(""),
            session.getExpiresAt());
    sessionValues
        .put(StringDecoder.decode(""), session.getBody());
    sessionValues
        .put(StringDecoder.decode(""),
            session.getTitle().or(""));
    sessionValues
        .put(StringDecoder.decode(""),
            session.getFooter().or(""));
    values.add(sessionValues);
    return values;
  }
}
