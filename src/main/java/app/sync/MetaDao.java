package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Table "m_t": the synced modules and when each was synced. */
public final class MetaDao extends DatabaseHelper {
    public MetaDao(SQLiteDatabase db) {
        super(db);
    }

    private static ContentValues values(ModuleInfo module) {
        ContentValues values = new ContentValues();
        values.put("m_n", module.name);
        values.put("l_s_t", module.lastLoadTime);
        values.put("i_m", module.intervalMinutes);
        values.put("p_t", module.publishTime);
        return values;
    }

    /** Adds the modules, or updates those already there. */
    public void insertModules(List<ModuleInfo> modules) {
        synchronized (MetaDao.class) {
            try {
                db.beginTransaction();
                for (ModuleInfo module : modules) {
                    db.insertWithOnConflict("m_t", null, values(module), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /** Replaces all modules with the given ones. */
    public void replaceModules(List<ModuleInfo> modules) {
        synchronized (MetaDao.class) {
            try {
                db.beginTransaction();
                db.delete("m_t", null, null);
                for (ModuleInfo module : modules) {
                    db.insert("m_t", null, values(module));
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /** Forgets the given modules, so they are synced again. */
    public void markDeleted(Set<String> modules) {
        synchronized (MetaDao.class) {
            for (String module : modules) {
                db.delete("m_t", "m_n=?", new String[]{module});
            }
        }
    }

    private List<ModuleInfo> query(String orderBy, String limit) {
        List<ModuleInfo> modules = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("m_t", new String[]{"m_n", "i_m", "l_s_t", "p_t"}, null, null, null, null, orderBy, limit);
            while (cursor != null && cursor.moveToNext()) {
                modules.add(new ModuleInfo(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return modules;
    }

    public List<ModuleInfo> getModules() {
        return query(null, null);
    }

    /** The module synced last, or null. */
    public ModuleInfo getModule() {
        List<ModuleInfo> modules = query("l_s_t DESC", "1");
        return modules.isEmpty() ? null : modules.get(0);
    }

    public String getCurrentModuleName() {
        ModuleInfo module = getModule();
        return module != null ? module.name : null;
    }
}
