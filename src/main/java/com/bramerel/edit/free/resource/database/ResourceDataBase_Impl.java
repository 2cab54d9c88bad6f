/*
 * Implements the abstract database for Room. It supplies the open helper that creates, validates
 * and opens the file, an invalidation tracker, table clearing, and a lazily built AdManager. Room
 * calls createOpenHelper during build. The delegate callbacks then run on creation, on version
 * change and on every open, and they share the base class's mCallbacks and mDatabase.
 */
package com.bramerel.edit.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.link.route.deeplink.StringDecoder;
import app.feature.menu.drawer.dao.lock.CountingInputStream;
import app.feature.menu.drawer.dao.lock.AdManager;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDataBase_Impl extends ResourceDataBase {
  // Volatile, so the double-checked creation in getAdManager publishes a fully built object to
  // other threads.
  public volatile AdManager _adManager;

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // The statement runs inside a transaction, so it applies all or nothing. The finally block
      // ends the transaction even if the statement throws. It then runs a query whose cursor is
      // closed at once, and one more statement only when no outer transaction is still open.
      super.beginTransaction();
      db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      db.query(StringDecoder.decode("")).close();
      if (!db.inTransaction()) {
        db.execSQL(StringDecoder.decode(""));
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 matches the @Database version, and a stored version that differs sends Room down
    // the migration path. The two trailing strings are the schema hashes Room checks against those
    // recorded in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on destructive migration. After the drop, each registered callback is told.
        _db.execSQL(StringDecoder.decode(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so any query
        // those callbacks make finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Expected schema: two NOT NULL columns, the first at primary-key position 1 and the
        // second outside the key (0). It has one unique single-column index and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsAdEventCallback = new HashMap<String, TableInfo.Column>(2);
        _columnsAdEventCallback.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEventCallback.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdEventCallback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdEventCallback = new HashSet<TableInfo.Index>(1);
        _indicesAdEventCallback.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoAdEventCallback = new TableInfo(StringDecoder.decode(""), _columnsAdEventCallback, _foreignKeysAdEventCallback, _indicesAdEventCallback);
        final TableInfo _existingAdEventCallback = TableInfo.read(_db, StringDecoder.decode(""));
        // Any mismatch with what TableInfo.read finds yields a failed result whose message joins
        // the expected and found schemas, and Room then refuses to open the database.
        if (! _infoAdEventCallback.equals(_existingAdEventCallback)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoAdEventCallback + StringDecoder.decode("") + _existingAdEventCallback);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The name comes from the configuration Room built from DB_NAME. The factory chooses the
    // SQLite helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converters the AdManager implementation requires.
    _typeConvertersMap.put(AdManager.class, CountingInputStream.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AdManager getAdManager() {
    // Creates the CountingInputStream DAO once. The lock plus the recheck keep concurrent first
    // calls from making two.
    if (_adManager != null) {
      return _adManager;
    } else {
      synchronized(this) {
        if(_adManager == null) {
          _adManager = new CountingInputStream(this);
        }
        return _adManager;
      }
    }
  }
}
