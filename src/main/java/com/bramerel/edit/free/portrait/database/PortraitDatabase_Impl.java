/*
 * Room's concrete implementation of PortraitDatabase. It supplies the open helper that creates,
 * validates and opens the SQLite file, the invalidation tracker, the table-clearing routine and
 * the lazily created DAO. The open helper's delegate runs Room's lifecycle hooks and forwards
 * create, open and destructive-migration events to the callbacks registered on the database. It
 * reaches the inherited mDatabase and mCallbacks fields through the static accessors at the top of
 * the class.
 */
package com.bramerel.edit.free.portrait.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.link.route.deeplink.StringDecoder;
import app.portrait.db.PortraitDao;
import app.portrait.db.PortraitDaoImpl;

public final class PortraitDatabase_Impl extends PortraitDatabase {
    public volatile PortraitDao portraitDao;

    /**
     * Stores the opened database in the inherited mDatabase field; onOpen calls it so later work
     * through the base class uses this connection.
     */
    public static SupportSQLiteDatabase setDatabase(PortraitDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * All the callback accessors below return the same mCallbacks list; the delegate uses them
     * interchangeably for the null check, the size and the elements.
     */
    public static List getDropCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Lets the anonymous delegate start change tracking on the freshly opened database through the
     * base class's method.
     */
    public static void initInvalidationTracker(PortraitDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are registered, so the tracker watches only the single
        // table named in the last argument.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, StringDecoder.decode(""));
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls unless the database was configured to allow them, because the
        // statements below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            writableDatabase.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            // This cleanup runs even if the statement throws. The transaction is ended, the
            // follow-up query's cursor is closed at once, and the last statement runs only when no
            // outer transaction is still open.
            super.endTransaction();
            writableDatabase.query(StringDecoder.decode("")).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 given to the delegate is the schema version and matches version = 1 on
        // PortraitDatabase. The two strings after the delegate are the schema hashes that
        // RoomOpenHelper checks against the hash stored in the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only when the file is first created, before onCreate; the three statements
                // execute in the order shown.
                String sql2 = StringDecoder.decode("");
                db.execSQL(sql2);
                String sql1 = StringDecoder.decode("");
                db.execSQL(sql1);
                String sql0 = StringDecoder.decode("");
                db.execSQL(sql0);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                String sql = StringDecoder.decode("");
                db.execSQL(sql);
                // After the drop statement, each registered callback is told of the destructive
                // migration; with no callbacks list the loop is skipped.
                if (PortraitDatabase_Impl.getDropCallbacks(PortraitDatabase_Impl.this) != null) {
                    int size = PortraitDatabase_Impl.getDropCallbackItems(PortraitDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getCreateCallbackItems(PortraitDatabase_Impl.this).get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Notifies callbacks only after createAllTables has built the schema.
                if (PortraitDatabase_Impl.getCreateCallbacks(PortraitDatabase_Impl.this) != null) {
                    int size = PortraitDatabase_Impl.getCreateCallbackList(PortraitDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getDropCallbackList(PortraitDatabase_Impl.this).get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker started before any onOpen
                // callback runs, so callbacks can already query the database and observe changes.
                PortraitDatabase_Impl.setDatabase(PortraitDatabase_Impl.this, db);
                PortraitDatabase_Impl.initInvalidationTracker(PortraitDatabase_Impl.this, db);
                if (PortraitDatabase_Impl.getOpenCallbacks(PortraitDatabase_Impl.this) != null) {
                    int size = PortraitDatabase_Impl.getOpenCallbackList(PortraitDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getOpenCallbackItems(PortraitDatabase_Impl.this).get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of the table: four columns, of which the first listed is the
                // primary key (position 1) and the third is the only nullable one. None of them
                // has a default value, and the table has no foreign keys or indices.
                HashMap<String, TableInfo.Column> columnsPortraitBean = new HashMap<>(4);
                columnsPortraitBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
                columnsPortraitBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
                columnsPortraitBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, 1));
                columnsPortraitBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPortraitBean = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesPortraitBean = new HashSet<>(0);
                TableInfo _infoPortraitBean = new TableInfo(StringDecoder.decode(""), columnsPortraitBean, foreignKeysPortraitBean, indicesPortraitBean);
                TableInfo _existingPortraitBean = TableInfo.read(db, StringDecoder.decode(""));
                // Any difference from the table actually read from the file fails validation. The
                // message carries both the expected and the found table descriptions.
                if (!_infoPortraitBean.equals(_existingPortraitBean)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoPortraitBean + StringDecoder.decode("") + _existingPortraitBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // Wraps RoomOpenHelper as the callback of a helper built by the configured SQLite factory,
        // using the database name from the configuration.
        SupportSQLiteOpenHelper.Configuration sQLiteOpenHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        SupportSQLiteOpenHelper sQLiteOpenHelper = config.sqliteOpenHelperFactory.create(sQLiteOpenHelperConfiguration);
        return sQLiteOpenHelper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // Tells Room which type-converter classes the DAO needs, as reported by PortraitDaoImpl.
        converters.put(PortraitDao.class, PortraitDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public PortraitDao portraitDao() {
        PortraitDao dao;
        // Fast path without locking; because the field is volatile, a DAO published by another
        // thread is visible here.
        if (this.portraitDao != null) {
            dao = this.portraitDao;
            return dao;
        }

        // The second check under the lock ensures that only one PortraitDaoImpl is ever created
        // for this database.
        synchronized (this) {
            if (this.portraitDao == null) {
                this.portraitDao = new PortraitDaoImpl(this);
            }
            dao = this.portraitDao;
            return dao;
        }
    }
}
