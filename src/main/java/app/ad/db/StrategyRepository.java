/*
 * Stores and loads cached AppConfig entries for sessions in the shared writable database. add
 * replaces every row for a session's cache key inside one transaction, building the rows with
 * StrategyMapper. query runs a Specification's table, where clause and arguments, and maps each
 * row back through StrategyMapper into a Session. Failures inside the database calls are swallowed
 * and reported as -1, 0 or a session without entries. update and the Specification-based remove do
 * nothing and return 0.
 */
package app.ad.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.model.Session;
import app.model.AppConfig;
import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public class StrategyRepository
    implements Repository<Session, List<String>> {

  /**
   * Opened once in the constructor, so every call on the singleton uses the same connection from
   * the shared helper.
   */
  public final SQLiteDatabase db;
  public static volatile StrategyRepository instance;

  static {
    // decoded value is not kept
    StringDecoder.decode("");
  }

  public StrategyRepository() {
    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(AppUtils.getContext());
    this.db = databaseHelper.getWritableDatabase();
  }

  @NonNull public static StrategyRepository getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (StrategyRepository.class) {
      if (instance == null) {
        instance = new StrategyRepository();
      }
    }
    return instance;
  }

  @Override public long remove(List<String> ids) {
    try {
      // A null list or a failed delete is caught and reported as 0 rows deleted.
      return db.delete(StringDecoder.decode(""),
          StringDecoder.decode(""), ids.toArray(new String[0]));
    } catch (Throwable ignore) {
    }
    return 0;
  }

  /**
   * Returns the sum of the row ids that insertOrThrow reports, not a row count; e.g. rows inserted
   * with ids 5 and 6 give 11. A null session, an empty key, absent or empty entries, or any failed
   * write gives -1.
   */
  @Override public long add(@Nullable Session session) {
    if (session == null) {
      return -1;
    }
    final String key = session.getCacheKey();
    if (Strings.isNullOrEmpty(key)) {
      return -1;
    }
    Optional<List<AppConfig>> entriesOptional = session.getEntries();
    if (entriesOptional.isPresent()) {
      List<AppConfig> transactions = entriesOptional.get();
      if (transactions.isEmpty()) {
        return -1;
      }
      Optional<List<ContentValues>> contentValuesListOptional =
          StrategyMapper.toContentValues(transactions, key);
      if (contentValuesListOptional.isPresent()) {
        List<ContentValues> contentValuesList = contentValuesListOptional.get();
        if (contentValuesList.isEmpty()) {
          return -1;
        }
        try {
          // replace all rows stored for this key
          db.beginTransaction();
          // Deleting inside the same transaction as the inserts means a failed insert also rolls
          // back this delete, so the old rows survive.
          db.delete(StringDecoder.decode(""),
              StringDecoder.decode(""), new String[] { key });
          long totalInserted = 0;
          for (ContentValues contentValues : contentValuesList) {
            try {
              long inserted = db.insertOrThrow(StringDecoder.decode(
                  ""), null, contentValues);
              totalInserted += inserted;
            } catch (Throwable ignore) {
              // Ending without setTransactionSuccessful rolls back the delete and any earlier
              // inserts.
              db.endTransaction();
              return -1;
            }
          }
          db.setTransactionSuccessful();
          db.endTransaction();
          return totalInserted;
        } catch (Throwable ignore) {
          // The transaction is ended only if it is still open, because the insert path may already
          // have ended it or beginTransaction itself may have thrown.
          if (db.inTransaction()) {
            db.endTransaction();
          }
        }
      }
    }
    return -1;
  }

  @NonNull @Override public Session query(Specification specification) {

    // Only the first key names the session, so the specification needs at least one key; get(0)
    // sits outside the try and throws on an empty list.
    Session session = new Session(specification.getAdStrategyEvent().getKeys().get(0));
    ArrayList<AppConfig> transactions = null;
    Cursor cursor = null;
    try {
      cursor = db.query(specification.getTableName(), null,
          specification.whereClause(), specification.whereArgs(), null, null, null);
      while (cursor.moveToNext()) {
        Optional<AppConfig> transactionOptional = StrategyMapper.fromCursor(cursor);
        if (transactionOptional.isPresent()) {
          AppConfig transaction = transactionOptional.get();
          // The list is created on the first readable row, so a query that matches nothing, or
          // only unreadable rows, leaves the session with null entries.
          if (transactions == null) {
            transactions = Lists.newArrayList();
          }
          transactions.add(transaction);
        }
      }
      session.setEntries(transactions);
    } catch (Throwable ignore) {
    } finally {
      // The cursor is closed even when the query or mapping throws, so no cursor is leaked.
      if (cursor != null) {
        cursor.close();
      }
    }
    return session;
  }

  @Override public long update(Specification specification) {
    return 0;
  }

  @Override public long remove(Specification specification) {
    return 0;
  }
}
