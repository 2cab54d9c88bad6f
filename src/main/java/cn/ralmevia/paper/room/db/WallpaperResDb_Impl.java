/*
 * Builds the SQLite side of WallpaperResDb: an open helper whose delegate creates, drops,
 * validates and opens three tables, an invalidation tracker over those same tables, a routine that
 * empties them, and a map from DAO types to converter classes. Room calls createOpenHelper when
 * the database is built, and the delegate's callbacks then run as the open helper drives them:
 * createAllTables for a fresh file, onOpen once the file is ready. Table names, column lists and
 * the identity string must stay identical across createAllTables, onValidateSchema, dropAllTables,
 * clearAllTables and createInvalidationTracker, or opening fails validation or change
 * notifications miss a table.
 */
package cn.ralmevia.paper.room.db;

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

import app.db.dao.provider.provider.AppDaoProvider;
import app.db.dao.provider.provider.BaseDao;
import app.db.dao.provider.provider.BaseDaoProvider;
import app.db.dao.provider.provider.AppDao;

/**
 * Concrete database type that Room instantiates; every method here overrides a RoomDatabase hook.
 */
public final class WallpaperResDb_Impl extends WallpaperResDb {

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 handed to the delegate is the schema version and matches version = 3 on
        // WallpaperResDb; a file stored at another version goes through the migration path set in
        // the DatabaseConfiguration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo expectations in
                // onValidateSchema column for column; IF NOT EXISTS leaves an already present
                // table untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_unlock` (`id` INTEGER NOT NULL, `et` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // title, name, author_nick, author_portrait, description and time are the only
                // nullable columns, which is why they carry false as the notNull flag in
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_picture` (`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `res_url` TEXT NOT NULL, `title` TEXT, `name` TEXT, `size` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `lock_type` INTEGER NOT NULL, `price` REAL NOT NULL, `author_id` INTEGER NOT NULL, `author_nick` TEXT, `author_portrait` TEXT, `description` TEXT, `time` INTEGER, PRIMARY KEY(`id`))");
                // Same columns as tb_res_picture minus width and height plus prev_url, so 15
                // columns against 16.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_res_video` (`prev_url` TEXT NOT NULL, `id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `res_url` TEXT NOT NULL, `title` TEXT, `name` TEXT, `size` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `lock_type` INTEGER NOT NULL, `price` REAL NOT NULL, `author_id` INTEGER NOT NULL, `author_nick` TEXT, `author_portrait` TEXT, `description` TEXT, `time` INTEGER, PRIMARY KEY(`id`))");
                // room_master_table holds the schema identity that RoomOpenHelper reads back on
                // later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps exactly one row; the hash written here
                // is the same first string passed to RoomOpenHelper below, so a freshly created
                // file matches its expected identity.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f47785e996573cfb6a70932268ed9504')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three data tables are dropped; room_master_table is left alone, and the
                // INSERT OR REPLACE in createAllTables overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `tb_res_unlock`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_res_picture`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_res_video`");
                // mCallbacks is null when no RoomDatabase.Callback was registered, hence the
                // guard; registered callbacks run in list order.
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
                // RoomDatabase gets the open handle first, so the tracker set up next and the
                // callbacks after it both work against this database.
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
                // Removes FTS sync triggers before migrations run; createInvalidationTracker
                // declares no shadow tables, so this schema has no FTS tables of its own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes name, type, notNull, primaryKeyPosition, default value and
                // origin; id has primaryKeyPosition 1 as the sole key column, every other column
                // 0.
                final HashMap<String, TableInfo.Column> _columnsTbResUnlock = new HashMap<String, TableInfo.Column>(2);
                _columnsTbResUnlock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbResUnlock.put("et", new TableInfo.Column("et", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbResUnlock = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbResUnlock = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbResUnlock = new TableInfo("tb_res_unlock", _columnsTbResUnlock, _foreignKeysTbResUnlock, _indicesTbResUnlock);
                // TableInfo.read queries the live file, and equals compares columns, foreign keys
                // and indices, so a missing table, an extra column or a changed nullability all
                // fail.
                final TableInfo _existingTbResUnlock = TableInfo.read(_db, "tb_res_unlock");
                // Validation stops at the first mismatching table; the message carries both the
                // expected and the found description.
                if (!_infoTbResUnlock.equals(_existingTbResUnlock)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_unlock(cn.ralmevia.paper.room.bean.ResUnlockBean).\n"
                            + " Expected:\n" + _infoTbResUnlock + "\n"
                            + " Found:\n" + _existingTbResUnlock);
                }
                // Capacity 16 matches the 16 columns of tb_res_picture.
                final HashMap<String, TableInfo.Column> _columnsTbResPicture = new HashMap<String, TableInfo.Column>(16);
                _columnsTbResPicture.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbResPicture.put("cat_id", new TableInfo.Column("cat_id", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("res_url", new TableInfo.Column("res_url", "TEXT", true, 0, null, 1));
                _columnsTbResPicture.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTbResPicture.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTbResPicture.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("lock_type", new TableInfo.Column("lock_type", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                _columnsTbResPicture.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
                _columnsTbResPicture.put("author_nick", new TableInfo.Column("author_nick", "TEXT", false, 0, null, 1));
                _columnsTbResPicture.put("author_portrait", new TableInfo.Column("author_portrait", "TEXT", false, 0, null, 1));
                _columnsTbResPicture.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTbResPicture.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbResPicture = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbResPicture = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbResPicture = new TableInfo("tb_res_picture", _columnsTbResPicture, _foreignKeysTbResPicture, _indicesTbResPicture);
                final TableInfo _existingTbResPicture = TableInfo.read(_db, "tb_res_picture");
                if (!_infoTbResPicture.equals(_existingTbResPicture)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_picture(cn.ralmevia.paper.bean.Picture).\n"
                            + " Expected:\n" + _infoTbResPicture + "\n"
                            + " Found:\n" + _existingTbResPicture);
                }
                // 15 columns: the shared resource columns plus prev_url, without width and height.
                final HashMap<String, TableInfo.Column> _columnsTbResVideo = new HashMap<String, TableInfo.Column>(15);
                _columnsTbResVideo.put("prev_url", new TableInfo.Column("prev_url", "TEXT", true, 0, null, 1));
                _columnsTbResVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbResVideo.put("cat_id", new TableInfo.Column("cat_id", "INTEGER", true, 0, null, 1));
                _columnsTbResVideo.put("res_url", new TableInfo.Column("res_url", "TEXT", true, 0, null, 1));
                _columnsTbResVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTbResVideo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTbResVideo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsTbResVideo.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
                _columnsTbResVideo.put("lock_type", new TableInfo.Column("lock_type", "INTEGER", true, 0, null, 1));
                _columnsTbResVideo.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                _columnsTbResVideo.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
                _columnsTbResVideo.put("author_nick", new TableInfo.Column("author_nick", "TEXT", false, 0, null, 1));
                _columnsTbResVideo.put("author_portrait", new TableInfo.Column("author_portrait", "TEXT", false, 0, null, 1));
                _columnsTbResVideo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTbResVideo.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbResVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbResVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbResVideo = new TableInfo("tb_res_video", _columnsTbResVideo, _foreignKeysTbResVideo, _indicesTbResVideo);
                final TableInfo _existingTbResVideo = TableInfo.read(_db, "tb_res_video");
                if (!_infoTbResVideo.equals(_existingTbResVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_res_video(cn.ralmevia.paper.bean.Video).\n"
                            + " Expected:\n" + _infoTbResVideo + "\n"
                            + " Found:\n" + _existingTbResVideo);
                }
                // Reached only when all three tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing needs restoring after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "f47785e996573cfb6a70932268ed9504", "19114da3f08b5ef769be6a4131e8aff9");
        // The helper takes its file name from the configuration and the callback built above;
        // under the SupportSQLiteOpenHelper contract a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory named in the configuration builds the concrete helper; the file itself is
        // opened on the first getWritableDatabase or getReadableDatabase call, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist, so both maps are empty; the tracked list must
        // name every table that observed queries read, here the same three created above.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_res_unlock","tb_res_picture","tb_res_video");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread because the deletes, the checkpoint and VACUUM block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together or not at all; setTransactionSuccessful is reached
            // only when none of them threw.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_res_unlock`");
            _db.execSQL("DELETE FROM `tb_res_picture`");
            _db.execSQL("DELETE FROM `tb_res_video`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after a failed delete and rolls back when the transaction
            // was not marked successful.
            super.endTransaction();
            // A full WAL checkpoint writes pending pages into the main file; the returned cursor
            // is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, for example when clearAllTables is called from
            // inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO to the type converters its generated implementation needs.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO class maps to the list its provider returns; putting the same DAO class twice
        // would keep only the later list.
        _typeConvertersMap.put(BaseDao.class, BaseDaoProvider.getEntities());
        _typeConvertersMap.put(AppDao.class, AppDaoProvider.getEntities());
        return _typeConvertersMap;
    }
}
