package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Table "a": the synced settings, a key and value each, by module. */
public final class PromotionStore extends DatabaseHelper {
    public PromotionStore(SQLiteDatabase db) {
        super(db);
    }

    public String getValue(String key) {
        Cursor cursor = null;
        try {
            cursor = db.query("a", new String[]{"v"}, "k=?", new String[]{key}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    private static ContentValues values(CacheItem item) {
        ContentValues values = new ContentValues();
        values.put("m_n", item.module);
        values.put("k", item.key);
        values.put("v", item.value);
        return values;
    }

    /** Adds or replaces the given settings. */
    public void saveItems(List<CacheItem> items) {
        synchronized (PromotionStore.class) {
            try {
                db.beginTransaction();
                for (CacheItem item : items) {
                    db.insertWithOnConflict("a", null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /** The modules that hold settings here but are not among the given ones. */
    public Set<String> getMissing(Set<String> modules) {
        Set<String> missing = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db.query(true, "a", new String[]{"m_n"}, null, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String module = cursor.getString(0);
                if (!modules.contains(module)) missing.add(module);
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return missing;
    }

    /** Drops the settings of every module but the given ones. */
    public void removeAll(Set<String> keep) {
        synchronized (PromotionStore.class) {
            for (String module : getMissing(keep)) {
                db.delete("a", "m_n=?", new String[]{module});
            }
        }
    }

    /** Replaces the settings of each module that the given items belong to with those items. */
    public void replaceAll(List<CacheItem> items) {
        synchronized (PromotionStore.class) {
            try {
                db.beginTransaction();
                Set<String> modules = new HashSet<>();
                for (CacheItem item : items) modules.add(item.module);
                for (String module : modules) db.delete("a", "m_n=?", new String[]{module});
                for (CacheItem item : items) {
                    db.insertWithOnConflict("a", null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /** The settings of a module, when the module was synced after the given time. */
    public Map<String, String> queryAssets(String module, long timestamp) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT a.k,a.v FROM a JOIN m_t ON a.m_n=m_t.m_n WHERE a.m_n=? AND m_t.l_s_t>?",
                    new String[]{module, String.valueOf(timestamp)});
            while (cursor != null && cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return map;
    }

    /** Adds the given read counts to the settings' counts. */
    public void saveAssetMap(Map<String, Integer> counts) {
        synchronized (PromotionStore.class) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                db.execSQL("UPDATE a SET v_c=v_c+? WHERE k=?", new Object[]{entry.getValue(), entry.getKey()});
            }
        }
    }

    public int count() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM a", null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            closeQuietly(cursor);
        }
    }

}
