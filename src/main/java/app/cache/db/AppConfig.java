/*
 * Stores Session rows in one SQLite table keyed by cache key, and hands their batches and entries
 * to BatchRepository and EntryRepository. add writes a session's batches and entries first, then
 * replaces its row inside a transaction. query reads rows back with AdEventCallback and reattaches
 * data from both repositories. remove clears all three stores for the given keys.
 */
package app.cache.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Specification;

import app.analytics3.AppUtils;
import app.sdk.core.cache.AdStrategyEvent;
import app.sdk.core.cache.store.batch.BatchRepository;
import app.sdk.core.cache.store.batch.BatchSpecification;
import app.sdk.core.cache.store.entry.EntryRepository;
import app.sdk.core.cache.store.entry.EntrySpecification;
import ads.event.params.FeatureFlags;
import app.model.ItemBatch;
import app.model.Session;
import app.util.bundle.ParamsBuilder;
import app.util.CollectionUtils;
import lib.text.codec.cipher.StringDecoder;

@SuppressLint("LongLogTag")
public class AppConfig implements
    org.lorvaria.mediation.am.db.Repository<Map<String, Session>, List<String>> {

  public static volatile AppConfig instance;
  public SQLiteDatabase database;

  static {
    StringDecoder.decode("");
  }

  /**
   * If opening the database throws, the exception is dropped and database stays null, so later
   * calls end up in their own catch blocks.
   */
  public AppConfig() {
    try {
      database = Builder
          .getInstance(AppUtils.getContext()).getWritableDatabase();
      new DBLogRecord();
    } catch (Exception e) {
    }
  }

  /**
   * The volatile field, with the second null check inside the lock, makes sure only one instance
   * is built and every thread sees it fully built.
   */
  public static AppConfig getInstance() {
    if (instance == null) {
      synchronized (AppConfig.class) {
        if (instance == null) {
          instance = new AppConfig();
        }
      }
    }
    return instance;
  }

  public final void addToCache(Session session) {
    BatchRepository.getInstance().add(session);
    EntryRepository.getInstance().add(session);
  }

  /**
   * Clears the keys from both repositories first, then returns the number of table rows the delete
   * removed, or 0 if anything throws.
   */
  @Override
  public long remove(List<String> strings) {
    try {
      BatchRepository.getInstance().remove(strings);
      EntryRepository.getInstance().remove(strings);

      return database.delete(StringDecoder.decode(""),
          StringDecoder.decode(""), strings.toArray(new String[0]));
    } catch (Exception e) {
    }
    return 0;
  }

  /**
   * Returns -1 for a null or empty map or when any insert fails. Otherwise it sums the row ids
   * that insertOrThrow returns, so rows with ids 5 and 6 give 11. Sessions that are null, have
   * expiresAt of zero or less, or have no entries are skipped.
   */
  @Override
  public long add(Map<String, Session> sessions) {

    if (sessions == null || sessions.size() == 0) {
      return -1;
    }
    long cacheCount = 0;
    try {
      database.beginTransaction();
      for (Map.Entry<String, Session> entry : sessions.entrySet()) {
        final String key = entry.getKey();
        final Session value = entry.getValue();
        if (value != null && value.getExpiresAt() > 0 && value.getEntries() != null
            && !value.getEntries().isEmpty()) {

          addToCache(value);
          // The delete runs with this key as its argument before the insert, so re-adding a key
          // replaces its row instead of adding a second one.
          database.delete(StringDecoder.decode(""),
              StringDecoder.decode(""), new String[]{key});
          final List<ContentValues> contentValues = AdEventCallback.toContentValues(value);
          if (contentValues == null || contentValues.size() == 0) {
            continue;
          }

          for (ContentValues slot : contentValues) {
            try {
              cacheCount += database.insertOrThrow(StringDecoder.decode(""), null,
                  slot);
            } catch (Exception e) {
              // a failed insert rolls back the whole batch
              database.endTransaction();
              return -1;
            }
          }
        }
      }
      // Reached only when every insert succeeded. An exception before this point skips
      // setTransactionSuccessful, and the catch ends the transaction, which rolls back its writes.
      database.setTransactionSuccessful();
      database.endTransaction();
    } catch (Exception e) {
      if (database != null && database.inTransaction()) {
        database.endTransaction();
      }
    }
    return cacheCount;
  }

  @NonNull
  @Override
  public Map<String, Session> query(Specification specification) {

    DBLogRecord dbLogRecord = new DBLogRecord();
    Map<String, Session> sessions = new HashMap<String, Session>();
    Cursor cursor = null;
    try {
      cursor = database
          .query(specification.getTableName(), null, specification.whereClause(),
              specification.whereArgs(), null, null, null);
      while (cursor.moveToNext()) {
        final Session session = AdEventCallback.fromCursor(cursor);
        if (session == null) {
          continue;
        }
        String cacheKey = session.getCacheKey();

        List<List<ItemBatch>> itemBloooList = BatchRepository
            .getInstance()
            .query(
                new BatchSpecification(specification.getAdStrategyEvent())
            )
            .getEntries();
        // sessions without stored batches are skipped
        if (CollectionUtils.isEmpty(itemBloooList)) {
          // When the flag is on, this reports the skipped key and whether the session's own
          // entries were empty.
          if (FeatureFlags.isEnabled()) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFooter(StringDecoder.decode(""));
            builder.setName(StringDecoder.decode(""));
            builder.setDescription(session.getCacheKey());
            builder.setValue(Boolean.toString(CollectionUtils.isEmpty(session.getEntriesOptional().orNull())));
            builder.build().send();
          }
          continue;
        }
        session.setBatches(itemBloooList);
        EntrySpecification entrySpecification = new EntrySpecification(specification.getAdStrategyEvent());
        session.setEntries(EntryRepository
            .getInstance()
            .query(entrySpecification).getEntriesOptional().orNull());
        sessions.put(cacheKey, session);

      }
    } catch (SQLiteFullException e) {
    } catch (Exception e) {
      // A full database ends the loop quietly and returns the sessions gathered so far. Other
      // exceptions are logged through DBLogRecord unless the event is in its output stage.
      e.printStackTrace();
      final AdStrategyEvent event = specification.getAdStrategyEvent();

      if (!event.isOutputStage()) {
        dbLogRecord.exceptionDBRecord(event, e.getClass().getName());
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return sessions;
  }


  @Override
  public long remove(Specification specification) {
    return 0;
  }

  @Override
  public long update(Specification specification) {
    return 0;
  }
}
