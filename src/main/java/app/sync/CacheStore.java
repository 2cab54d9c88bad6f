package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;

public final class CacheStore {
    public static DatabaseProvider dbProvider;
    public static final CacheStore INSTANCE = new CacheStore();
    public static final ArrayList<DbSchema> schemas = new ArrayList<>();

    public static void resetVersionCounts() {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb;

        if (provider != null) {
            writableDb = provider.getWritableDatabase();

            if (writableDb != null) {
                DatabaseHelper fileCacheDao = new FileCacheDao(writableDb);
                try {
                    synchronized(FileCacheDao.class) {
                        ContentValues fileCounts = new ContentValues();
                        fileCounts.put("v_c", 0);
                        fileCacheDao.db.update("f", fileCounts, null, null);
                    }
                } catch(Exception ignored) {
                }

                DatabaseHelper promotionStore = new PromotionStore(writableDb);

                try {
                    synchronized(PromotionStore.class) {
                        ContentValues promotionCounts = new ContentValues();
                        promotionCounts.put("v_c", 0);
                        promotionStore.db.update("a", promotionCounts, null, null);
                    }
                } catch(Exception ignored) {
                }
            }
        }
    }

    public static void resetLastSyncTime() {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();

            if(writableDb != null) {
                DatabaseHelper metaDao = new MetaDao(writableDb);
                try {
                    ContentValues lastSyncTimes = new ContentValues();
                    lastSyncTimes.put("l_s_t", 0);
                    metaDao.db.update("m_t", lastSyncTimes, null, null);
                } catch(Exception ignored) {
                }
            }
        }
    }

    public static String getValue(String key) {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new PromotionStore(readableDb).getValue(key);
            }
        }

        return null;
    }

    public static void saveModules(List<ModuleInfo> modules) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb;

        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new MetaDao(writableDb).insertModules(modules);
            }
        }
    }

    public static void deleteModulePromotions() {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb;

        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                DatabaseHelper promotionStore = new PromotionStore(writableDb);
                synchronized(PromotionStore.class) {
                    try {
                        SQLiteDatabase db = promotionStore.db;
                        String where = "m_n=?";
                        ModuleInfo.StringCodec codec = ModuleInfo.CODEC;
                        db.delete("a", where, new String[]{ModuleInfo.getKey()});
                    }
                    catch (Exception ignored) {
                        Unit unit = Unit.INSTANCE;
                    }
                }
            }
        }
    }

    /** Stores the synced modules with their sync times (PageSyncTask's form of storeModules). */
    public static void saveItems(List<ModuleInfo> modules) {
        saveModules(modules);
    }

    /** Forgets when each module was synced, so the next sync asks for all of them. */
    public static void clear() {
        resetLastSyncTime();
    }

    public static void initialize() {
        schemas.add(new CacheSchema());
        schemas.add(new CacheSchema2());
        schemas.add(new AaTable());
        schemas.add(new FileSchema());
        schemas.add(new ExpTableMigration());

        dbProvider = new DatabaseProvider(schemas, "cdb");
    }

    public static List<FileRecord> getTempRecords() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new FileCacheDao(readableDb).getTempRecords();
            }
        }

        return null;
    }

    public static void deleteFiles(Collection<FileRecord> files) {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                DatabaseHelper fileCacheDao = new FileCacheDao(readableDb);
                synchronized(FileCacheDao.class) {
                    try {
                        fileCacheDao.db.beginTransaction();
                        for (FileRecord file : files) {
                            fileCacheDao.db.delete("f", "f_n=?", new String[]{file.name});
                        }
                        fileCacheDao.db.setTransactionSuccessful();
                    } catch(Exception ignored) {
                    }
                    finally {
                        fileCacheDao.close();
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    public static void saveAssets(List<CacheItem> assets) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new PromotionStore(writableDb).saveItems(assets);
            }
        }
    }

    public static boolean saveExperiments(List<Experiment> experiments) {
        if(experiments.isEmpty()) {
            return false;
        }

        SQLiteDatabase writableDb;
        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                return new ExperimentDao(writableDb).insertExperiments(experiments);
            }
        }

        return false;
    }

    public static void removeTag(String nodeName) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb;

        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                DatabaseHelper tagDao = new TagDao(writableDb);
                synchronized(TagDao.class) {
                    tagDao.db.delete("aa", "p=?", new String[]{nodeName});
                }
            }
        }
    }

    public static void cleanAssets(Set<String> assetNames) {
        Set<String> missing;
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                PromotionStore promotionStore = new PromotionStore(writableDb);
                missing = promotionStore.getMissing(assetNames);
                promotionStore.removeAll(assetNames);
                new MetaDao(writableDb).markDeleted(missing);
            }
        }
    }

    public static void replaceAssets(List<CacheItem> assets) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new PromotionStore(writableDb).replaceAll(assets);
            }
        }
    }

    public static List<ModuleInfo> getItems() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new MetaDao(readableDb).getModules();
            }
        }

        return new ArrayList<>();
    }

    public static void updateFiles(List<FileRecord> files) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new FileCacheDao(writableDb).updateRecords(files);
            }
        }
    }

    public static List<Tag> getTags() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new TagDao(readableDb).getTags();
            }
        }

        return new ArrayList<>();
    }

    public static Map<String, String> getAssets(String nodeName, long timestamp) {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new PromotionStore(readableDb).queryAssets(nodeName, timestamp);
            }
        }

        return new HashMap<>();
    }

    public static Set<Experiment> getLinks() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new ExperimentDao(readableDb).getExperiments();
            }
        }

        return SetsKt.emptySet();
    }

    public static void setFilesStatus(ArrayList<FileRecord> files) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb;

        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                DatabaseHelper fileCacheDao = new FileCacheDao(writableDb);
                try {
                    synchronized(FileCacheDao.class) {
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("st", 64);
                        StringBuilder whereClause = new StringBuilder(
                                "f_n in (");

                        List<String> fileNames = new ArrayList<>();
                        int fileCount = files.size();
                        // one "?" placeholder per file name
                        for (int i = 0; i < fileCount; i++) {
                            if (i > 0) {
                                whereClause.append(",");
                            }
                            whereClause.append("?");
                        }
                        whereClause.append(")");
                        for (FileRecord file : files) {
                            fileNames.add(file.name);
                        }

                        fileCacheDao.db.update("f", updateValues, whereClause.toString(),
                                fileNames.toArray(new String[fileNames.size()]));
                    }
                } catch(Exception ignored) {
                }
            }
        }
    }

    public static void saveTags(List<Tag> tags) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new TagDao(writableDb).insertTags(tags);
            }
        }
    }

    public static void saveCounts(Map<String, Integer> fileCounts) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new FileCacheDao(writableDb).updateCounts(fileCounts);
            }
        }
    }

    public static void saveFile(FileRecord record) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new FileCacheDao(writableDb).insertFile(record);
            }
        }
    }

    public static void saveAssetMap(Map<String, Integer> map) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new PromotionStore(writableDb).saveAssetMap(map);
            }
        }
    }

    public static boolean updateExperiments(List<Experiment> experiments, boolean shouldUpdate) {
        if(experiments.isEmpty()) {
            return false;
        }

        SQLiteDatabase writableDb;
        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                return new ExperimentDao(writableDb).replaceExperiments(experiments, shouldUpdate);
            }
        }

        return false;
    }

    /**
     * Stores the synced experiments in place of the stored ones; true when they could not be
     * stored, and then none of them runs (the other processes read them from the store).
     */
    public static boolean shouldPauseAll(List<Experiment> experiments) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb = provider != null ? provider.getWritableDatabase() : null;
        if (writableDb == null) {
            return true;
        }
        return !new ExperimentDao(writableDb).replaceExperiments(experiments, true);
    }

    /** Stores whether these experiments run; true when that could not be stored (they are paused then). */
    public static boolean updateTags(List<Experiment> experiments, boolean started) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb = provider != null ? provider.getWritableDatabase() : null;
        if (writableDb == null) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("st", started ? 1 : 0);
        synchronized (ExperimentDao.class) {
            try {
                for (Experiment experiment : experiments) {
                    writableDb.update("e", values, "fid=? and lid=? and vid=?",
                            new String[]{experiment.fid, experiment.lid, experiment.vid});
                }
                return false;
            } catch (Exception e) {
                return true;
            }
        }
    }

    /**
     * An experiment with these tags ended: when a tag is held by no running experiment any more,
     * the modules' sync times are forgotten, so the next sync asks for their settings again.
     */
    public static void saveActiveTags(Set<String> tags) {
        DatabaseProvider provider = dbProvider;
        SQLiteDatabase writableDb = provider != null ? provider.getWritableDatabase() : null;
        if (writableDb == null) {
            return;
        }
        Set<String> active = new HashSet<>();
        for (Experiment experiment : new ExperimentDao(writableDb).getExperiments()) {
            if (experiment.started) {
                active.addAll(experiment.tags);
            }
        }
        if (!active.containsAll(tags)) {
            resetLastSyncTime();
        }
    }

    /** A download ended: its record is stored with the status it ended in. */
    public static void removeInProgress(FileRecord record) {
        saveFile(record);
    }

    /** These files were found in place already: they are stored as done. */
    public static void reportCompleted(List<FileRecord> records) {
        for (FileRecord record : records) {
            record.status = FileCacheDao.STATUS_DONE;
        }
        updateFiles(records);
    }

    public static List<String> getTopNames() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new FileCacheDao(readableDb).getTopNames();
            }
        }

        return new ArrayList<>();
    }

    public static List<FileRecord> getStaleFiles() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new FileCacheDao(readableDb).getStaleRecords();
            }
        }

        return null;
    }

    public static ModuleInfo getModule() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new MetaDao(readableDb).getModule();
            }
        }

        return null;
    }

    public static int getAssetCount() {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                return new PromotionStore(writableDb).count();
            }
        }

        return 0;
    }

    public static void storeModules(List<ModuleInfo> modules) {
        SQLiteDatabase writableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                new MetaDao(writableDb).replaceModules(modules);
            }
        }
    }

    public static void clearCurrentModule() {
        String moduleName;
        MetaDao metaDao;
        SQLiteDatabase writableDb;
        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            writableDb = provider.getWritableDatabase();
            if(writableDb != null) {
                metaDao = new MetaDao(writableDb);
                moduleName = metaDao.getCurrentModuleName();
                if(moduleName != null) {
                    new PromotionStore(writableDb).db.delete("a",
                            "m_n=?",
                            new String[] { moduleName});
                    metaDao.db.delete("m_t", "m_n=?",
                            new String[]{moduleName});
                }
            }

        }
    }

    public static List<FileRecord> getFiles() {
        SQLiteDatabase readableDb;

        DatabaseProvider provider = dbProvider;
        if(provider != null) {
            readableDb = provider.getReadableDatabase();
            if(readableDb != null) {
                return new FileCacheDao(readableDb).getRecords();
            }
        }

        return null;
    }
}
