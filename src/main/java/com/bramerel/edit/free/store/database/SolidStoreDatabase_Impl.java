/*
 * Builds the SQLite open helper, invalidation tracker and DAO singletons for a two-table Room
 * database at schema version 1. Room calls createOpenHelper and createInvalidationTracker during
 * setup. The helper's delegate creates the tables on a fresh file, drops them on a destructive
 * migration, and checks the schema before the database is used. On open, the delegate stores the
 * connection in mDatabase and starts invalidation tracking. The DAO getters build each DAO once,
 * on first use, and share it with every later caller.
 */
package com.bramerel.edit.free.store.database;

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
import app.category.data2.TemplateUseRecordDao;
import app.category.data2.SolidCategoryDaoImpl;
import app.category.data2.SolidMaterialDaoImpl;
import app.category.data2.SolidMaterialQueryDao;

/**
 * Fills in the abstract SolidStoreDatabase with the schema, helper and DAO wiring that Room needs;
 * each DAO instance takes this database as its constructor argument.
 */
public final class SolidStoreDatabase_Impl extends SolidStoreDatabase {
    /**
     * Cached DAO for getSolidMaterialQueryDao; it is volatile so the getter's check outside the
     * lock sees a fully built instance.
     */
    public volatile SolidMaterialQueryDao _solidMaterialQueryDao;

    /**
     * Cached DAO for getTemplateUseRecordDao, guarded the same way as the field above.
     */
    public volatile TemplateUseRecordDao _templateUseRecordDao;

    /**
     * Wraps a RoomOpenHelper delegate in an open helper from the configured factory, under the
     * configured file name; RoomOpenHelper calls the delegate methods below when the file is
     * created, opened or migrated.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version; the two strings passed after the delegate are what
        // RoomOpenHelper uses to identify this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Five statements build the schema on a new database; they run before onCreate, so
                // callbacks see the finished tables.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Two drop statements clear the schema before the listeners below are told of the
                // destructive migration.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                // mCallbacks may be null when no callbacks were registered, so every loop over it
                // is guarded.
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
                // mDatabase is set before tracker setup and before user onOpen callbacks, so code
                // in those callbacks already sees the open connection.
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
                // Removes full-text-search sync triggers before migration runs, so migration steps
                // do not fire them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // No work is needed after migration; the schema check below still runs.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected layout of the first table: 8 columns. The first is the primary key
                // (position 1). Columns 1, 2, 3 and 8 are NOT NULL and columns 4 to 7 allow null;
                // none have defaults.
                final HashMap<String, TableInfo.Column> _columnsTemplateUseRecord = new HashMap<String, TableInfo.Column>(8);
                // Columns are keyed by name, so two equal keys would overwrite each other and
                // leave fewer columns than expected.
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplateUseRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The first table expects no foreign keys and no indices; extra ones in the file
                // will fail the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateUseRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplateUseRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTemplateUseRecord = new TableInfo(StringDecoder.decode(""), _columnsTemplateUseRecord, _foreignKeysTemplateUseRecord, _indicesTemplateUseRecord);
                // Reads the table's actual layout from the open database so it can be compared
                // with the expected one.
                final TableInfo _existingTemplateUseRecord = TableInfo.read(_db, StringDecoder.decode(""));
                // TableInfo equality covers name, columns, foreign keys and indices. A mismatch
                // returns at once with both layouts in the message, so the second table is not
                // checked.
                if (!_infoTemplateUseRecord.equals(_existingTemplateUseRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTemplateUseRecord + StringDecoder.decode("") + _existingTemplateUseRecord);
                }
                // Second table: 15 columns with column 1 as the primary key; columns 1, 4, 10, 12,
                // 14 and 15 are NOT NULL, the other nine allow null.
                final HashMap<String, TableInfo.Column> _columnsSolidMaterial = new HashMap<String, TableInfo.Column>(15);
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSolidMaterial.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSolidMaterial = new HashSet<TableInfo.ForeignKey>(0);
                // The second table expects exactly one index.
                final HashSet<TableInfo.Index> _indicesSolidMaterial = new HashSet<TableInfo.Index>(1);
                // The true flag makes this a unique index over a single column.
                _indicesSolidMaterial.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
                final TableInfo _infoSolidMaterial = new TableInfo(StringDecoder.decode(""), _columnsSolidMaterial, _foreignKeysSolidMaterial, _indicesSolidMaterial);
                final TableInfo _existingSolidMaterial = TableInfo.read(_db, StringDecoder.decode(""));
                if (!_infoSolidMaterial.equals(_existingSolidMaterial)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoSolidMaterial + StringDecoder.decode("") + _existingSolidMaterial);
                }
                // Reached only when both tables match; a false result earlier makes RoomOpenHelper
                // reject the open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The helper is named after configuration.name and routes its lifecycle events through the
        // RoomOpenHelper built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views, so only the two named
        // tables are watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking database work, so it is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both statements run in one transaction, so either both tables are cleared or neither
            // is.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a statement throws, so the transaction never stays open;
            // without setTransactionSuccessful it rolls back.
            super.endTransaction();
            // The query is closed right away; only running it matters, not its rows.
            _db.query(StringDecoder.decode("")).close();
            // The last statement runs only when this connection is no longer inside a transaction,
            // for example when no outer transaction enclosed the call.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is paired with the converter list from its implementing class. The
        // same pairing of interface and implementation is used in the getters below.
        _typeConvertersMap.put(TemplateUseRecordDao.class, SolidMaterialDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SolidMaterialQueryDao.class, SolidCategoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SolidMaterialQueryDao getSolidMaterialQueryDao() {
        // Fast path: once the DAO is built, callers read the volatile field without taking the
        // lock.
        if (_solidMaterialQueryDao != null) {
            return _solidMaterialQueryDao;
        } else {
            // The check is repeated inside the lock, so two threads that both saw null still build
            // only one SolidCategoryDaoImpl.
            synchronized(this) {
                if(_solidMaterialQueryDao == null) {
                    _solidMaterialQueryDao = new SolidCategoryDaoImpl(this);
                }
                return _solidMaterialQueryDao;
            }
        }
    }

    @Override
    public TemplateUseRecordDao getTemplateUseRecordDao() {
        // Same double-checked pattern: the first caller builds a SolidMaterialDaoImpl and every
        // later caller gets that same instance.
        if (_templateUseRecordDao != null) {
            return _templateUseRecordDao;
        } else {
            synchronized(this) {
                // This null check inside the lock stops a second instance being built if another
                // thread got here first.
                if(_templateUseRecordDao == null) {
                    _templateUseRecordDao = new SolidMaterialDaoImpl(this);
                }
                return _templateUseRecordDao;
            }
        }
    }
}
