package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Table "e": the A/B experiments. */
public final class ExperimentDao extends DatabaseHelper {
    public ExperimentDao(SQLiteDatabase db) {
        super(db);
    }

    private static ContentValues values(Experiment e) {
        ContentValues values = new ContentValues();
        values.put("fid", e.fid);
        values.put("lid", e.lid);
        values.put("vid", e.vid);
        values.put("tg", TextUtils.join(",", e.tags));
        values.put("ver", e.version);
        values.put("s", e.status);
        values.put("st", e.started ? 1 : 0);
        values.put("e_t", e.expireTime);
        return values;
    }

    /** Adds the experiments not stored yet; true when one was added. */
    public boolean insertExperiments(List<Experiment> experiments) {
        boolean added = false;
        synchronized (ExperimentDao.class) {
            for (Experiment e : experiments) {
                added |= db.insertWithOnConflict("e", null, values(e), SQLiteDatabase.CONFLICT_IGNORE) != -1;
            }
        }
        return added;
    }

    /**
     * Writes the given experiments over the stored ones; with replaceAll the others are dropped.
     * True when something was written.
     */
    public boolean replaceExperiments(List<Experiment> experiments, boolean replaceAll) {
        synchronized (ExperimentDao.class) {
            try {
                db.beginTransaction();
                if (replaceAll) db.delete("e", null, null);
                for (Experiment e : experiments) {
                    db.insertWithOnConflict("e", null, values(e), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                endTransaction();
            }
        }
    }

    public Set<Experiment> getExperiments() {
        Set<Experiment> set = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db.query("e", new String[]{"fid", "lid", "vid", "tg", "ver", "s", "st", "e_t"}, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String tags = cursor.getString(3);
                set.add(new Experiment(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        TextUtils.isEmpty(tags) ? new HashSet<>() : new HashSet<>(Arrays.asList(tags.split(","))),
                        cursor.getInt(4), cursor.getInt(5), cursor.getInt(6) == 1, cursor.getLong(7)));
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return set;
    }
}
