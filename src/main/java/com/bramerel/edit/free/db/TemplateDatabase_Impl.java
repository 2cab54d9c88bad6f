/*
 * Builds the Room database layer for one table: it opens or creates the SQLite file through a
 * factory-supplied helper, creates and drops the schema, checks an existing file against the
 * expected table layout, and hands out one shared DAO. Room calls createOpenHelper and
 * createInvalidationTracker while setting up; the delegate's onOpen then stores the opened handle
 * in mDatabase and starts invalidation tracking. The DAO is built lazily on first request and
 * reused after that. Every SQL text and table name comes from StringDecoder.decode at run time.
 */
package com.bramerel.edit.free.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

import app3.link.route.deeplink.StringDecoder;
import app.module.data.template.db.dao.TemplateUseRecordDao;
import app3.app.feature.menu.drawer.ChapterItem.AppContext;

public final class TemplateDatabase_Impl extends TemplateDatabase {

    /**
     * Volatile, so a thread on the unlocked fast path of templateUseRecordDao() sees either null
     * or a fully built DAO.
     */
    public volatile TemplateUseRecordDao templateUseRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 1. The two decoded strings after it are the
        // identity hashes that RoomOpenHelper compares with the hash stored in the file.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Three statements run in order on a brand-new file, before onCreate notifies the
                // callbacks.
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs only on destructive migration. Each registered callback then gets
                // onDestructiveMigration with the same handle.
                db.execSQL(StringDecoder.decode(""));
                // mCallbacks stays null when no callbacks were added to the builder, so each loop
                // over it is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle must be stored before the tracker starts, because the tracker and the
                // callbacks then query this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the FTS sync triggers before any migration step runs, so the steps can
                // alter tables without those triggers firing.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The twelve column definitions give name, type, not-null flag and primary-key
                // position. The first column is the only one at key position 1, and it and three
                // later columns are not-null.
                final HashMap<String, TableInfo.Column> _columnsTemplateUseRecord = new HashMap<String, TableInfo.Column>(12);
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected table has neither foreign keys nor indices, so any index found in
                // the file makes the check fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateUseRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplateUseRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTemplateUseRecord = new TableInfo(StringDecoder.decode(""), _columnsTemplateUseRecord, _foreignKeysTemplateUseRecord, _indicesTemplateUseRecord);
                final TableInfo _existingTemplateUseRecord = TableInfo.read(db, StringDecoder.decode(""));
                // Compares the expected layout with the one read from the file. On a mismatch, the
                // result carries both layouts joined by decoded text, and Room rejects the file.
                if (!_infoTemplateUseRecord.equals(_existingTemplateUseRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTemplateUseRecord + StringDecoder.decode("") + _existingTemplateUseRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The helper gets the context, the file name and the callback above. The factory from the
        // configuration builds the concrete helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean only the named table is watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletion and cleanup below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The clearing statement runs inside a Room transaction. If it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls it back.
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after endTransaction, so it happens whether or not the clear succeeded.
            // The cursor is closed at once because only running the query matters.
            _db.query(StringDecoder.decode("")).close();
            if (!_db.inTransaction()) {
                // Skipped while a caller still holds an enclosing transaction on this handle.
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers the converters that the DAO implementation reports for TemplateUseRecordDao,
        // so Room can check that each one was supplied.
        _typeConvertersMap.put(TemplateUseRecordDao.class, AppContext.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public TemplateUseRecordDao templateUseRecordDao() {
        // Double-checked locking: the unlocked read serves later calls, and the second check under
        // the lock stops two threads from both creating an AppContext.
        if (templateUseRecordDao != null) {
            return templateUseRecordDao;
        } else {
            synchronized (this) {
                if(templateUseRecordDao == null) {
                    templateUseRecordDao = new AppContext(this);
                }
                return templateUseRecordDao;
            }
        }
    }
}
