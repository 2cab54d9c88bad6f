package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Table "f": the synced files, their status (64 done) and read counts. */
public final class FileCacheDao extends DatabaseHelper {
    public static final int STATUS_DONE = 64;
    /** A file not read for this long is stale. */
    public static final long STALE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    public FileCacheDao(SQLiteDatabase db) {
        super(db);
    }

    private List<FileRecord> query(String where, String[] args, String orderBy) {
        List<FileRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("f", new String[]{"f_n", "st", "v_c", "u_t", "i", "u"}, where, args, null, null, orderBy);
            while (cursor != null && cursor.moveToNext()) {
                FileRecord record = new FileRecord(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getLong(3));
                record.id = cursor.getString(4);
                record.url = cursor.getString(5);
                records.add(record);
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return records;
    }

    public List<FileRecord> getRecords() {
        return query(null, null, null);
    }

    /** The files whose download is not done. */
    public List<FileRecord> getTempRecords() {
        return query("st<>?", new String[]{String.valueOf(STATUS_DONE)}, null);
    }

    /** The files not updated for STALE_MILLIS. */
    public List<FileRecord> getStaleRecords() {
        return query("u_t<?", new String[]{String.valueOf(System.currentTimeMillis() - STALE_MILLIS)}, null);
    }

    /** The names of the files read most, most read first. */
    public List<String> getTopNames() {
        List<String> names = new ArrayList<>();
        for (FileRecord record : query("v_c>0", null, "v_c DESC")) names.add(record.name);
        return names;
    }

    private static ContentValues values(FileRecord record) {
        ContentValues values = new ContentValues();
        values.put("f_n", record.name);
        values.put("st", record.status);
        values.put("v_c", record.count);
        values.put("u_t", record.updateTime);
        values.put("i", record.id);
        values.put("u", record.url);
        return values;
    }

    public void insertFile(FileRecord record) {
        synchronized (FileCacheDao.class) {
            db.insertWithOnConflict("f", null, values(record), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void updateRecords(List<FileRecord> records) {
        synchronized (FileCacheDao.class) {
            try {
                db.beginTransaction();
                for (FileRecord record : records) {
                    db.insertWithOnConflict("f", null, values(record), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /** Adds the given read counts to the files' counts. */
    public void updateCounts(Map<String, Integer> counts) {
        synchronized (FileCacheDao.class) {
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                db.execSQL("UPDATE f SET v_c=v_c+? WHERE f_n=?", new Object[]{entry.getValue(), entry.getKey()});
            }
        }
    }
}
