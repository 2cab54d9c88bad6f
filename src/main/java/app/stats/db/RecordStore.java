package app.stats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.usage.data.IntervalRecord;
import app.cache.schema.DatabaseHelper;
import app.cache.schema.IndexedEntry;
import app.cache.schema.SampleBatch;
import app.cache.schema.Measurement;
import app.cache.schema.TrackBatch;
import app.cache.schema.FlagRecord;
import app.cache.schema.StatusRecord;
import app.cache.schema.CachedPageRecord;
import app.cache.schema.CacheEntryRecord;
import app.cache.schema.KeyValueRecord;
import app.cache.schema.IntListRecord;
import app.cache.schema.Telemetry;
import app.cache.schema.Calibration;
import app.cache.schema.RootTable;
import app.device.utils.DeviceUtils;
import app.device.utils.NativeInfo;
import app.device.utils.ProgressRequestBody;
import app.device.utils.StringDecoder;
import app.device.utils.TraceLog;
import app.config4.CacheConfigs;

public class RecordStore {
    public final OdinDbHelper dbHelper;

    public RecordStore(Context context) {
        dbHelper = new OdinDbHelper(context);
    }

    public List<PackageRecord> readAll() {
        List<PackageRecord> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("a", null, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                int groupIdx = cursor.getColumnIndex("d");
                int idIdx = cursor.getColumnIndex("_ID");
                do {
                    byte[] raw = cursor.getBlob(groupIdx);
                    int id = cursor.getInt(idIdx);
                    byte[] value = NativeInfo.decodeBytes(raw);
                    if (value != null) {
                        items.add(new PackageRecord(value, id));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            TraceLog.logError(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public boolean applyChanges(ArrayList<PackageRecord> added, ArrayList<PackageRecord> edited, ArrayList<PackageRecord> deleted) {
        SQLiteDatabase db = null;
        boolean success = true;

        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            if (deleted != null && !deleted.isEmpty()) {
                StringBuilder where = new StringBuilder();
                for (PackageRecord item : deleted) {
                    if (where.length() > 0) {
                        where.append(" OR ");
                    }
                    where.append("_ID")
                            .append(" = ")
                            .append(item.getSource());
                }
                db.delete("a", where.toString(), null);
            }

            if (edited != null && !edited.isEmpty()) {
                db.beginTransaction();
                for (PackageRecord item : edited) {
                    byte[] data = NativeInfo.decodeBytes(item.toBytes());
                    if (data == null) {
                        continue;
                    }
                    values.put("d", data);
                    values.put("t1", DeviceUtils.currentTimeSeconds());
                    db.update("a", values, "_ID = " + item.getSource(), null);
                    values.clear();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            if (added != null && !added.isEmpty()) {
                int count = added.size();
                // large inserts are split into transactions of at most 80 rows
                if (count > 80) {
                    for (int start = 0, end = 0; end < count; start = end) {
                        end = start + 80;
                        if (end > count) {
                            end = count;
                        }
                        db.beginTransaction();
                        for (PackageRecord item : added.subList(start, end)) {
                            byte[] data = NativeInfo.decodeBytes(item.toBytes());
                            if (data == null) {
                                continue;
                            }
                            values.put("d", data);
                            values.put("t1", DeviceUtils.currentTimeSeconds());
                            db.insert("a", null, values);
                            values.clear();
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } else {
                    db.beginTransaction();
                    for (PackageRecord item : added) {
                        byte[] data = NativeInfo.decodeBytes(item.toBytes());
                        values.put("t1", DeviceUtils.currentTimeSeconds());
                        values.put("d", data);
                        db.insert("a", null, values);
                        values.clear();
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
        } catch (Exception ex) {
            TraceLog.logError(ex);
            success = false;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
        }

        return success;
    }

    public final void insertRecords(SQLiteDatabase db, List<PackageRecord> items, ContentValues values) {
        db.beginTransaction();
        for (PackageRecord item : items) {
            byte[] bytes = NativeInfo.decodeBytes(item.toBytes());
            values.put("d", bytes);
            values.put("t1", DeviceUtils.currentTimeSeconds());
            db.insert("a", null, values);
            values.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public final void insertIntervals(SQLiteDatabase db, List<IntervalRecord> items, ContentValues values) {
        int maxLen = CacheConfigs.current.getMaxLength();
        StringDecoder tracker = StringDecoder.getInstance();
        db.beginTransaction();
        for (IntervalRecord item : items) {
            int keyLen = item.getKeyBytes().length;
            int valLen = item.getValueBytes().length;
            if (keyLen > maxLen || valLen > maxLen) {
                ProgressRequestBody.report(StringDecoder.getInstance(),
                        "a_u_t_x" + keyLen + "_" + valLen);
                continue;
            }
            if (DeviceUtils.validateRecord(tracker, item, "st")) {
                continue;
            }
            byte[] bytes = NativeInfo.encodeBytes(item.toBytes());
            if (bytes != null) {
                values.put("d", bytes);
                values.put("t2", 9);
                values.put("t1", DeviceUtils.currentTimeSeconds());
                db.insert("d", null, values);
                values.clear();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean insertFlatRecord(FlatBufferBuilder builder, int typeId) {
        if (DeviceUtils.isDbDisabled()) {
            return false;
        }
        try {
            byte[] raw = DeviceUtils.toByteArray(builder);
            byte[] bytes = NativeInfo.encodeBytes(raw);
            if (bytes == null) {
                return false;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("d", bytes);
            values.put("t2", typeId);
            values.put("t1", DeviceUtils.currentTimeSeconds());
            db.insert("d", null, values);
            return true;
        } catch (Exception ex) {
            TraceLog.logError(ex);
            return false;
        }
    }

    public void deleteIds(ArrayList<Integer> ids) {
        if (ids == null) {
            return;
        }
        int count = ids.size();
        if (count == 0) {
            return;
        }
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            StringBuilder where = new StringBuilder();

            if (count > 100) {
                for (int i = 0; i < count; i++) {
                    if (where.length() > 0) {
                        where.append(" OR ");
                    }
                    where.append("_ID")
                            .append(" = ")
                            .append(ids.get(i).intValue());
                    if (i % 100 == 0) {
                        db.delete("d", where.toString(), null);
                        where.delete(0, where.length());
                    }
                }
                if (where.length() > 0) {
                    db.delete("d", where.toString(), null);
                    where.delete(0, where.length());
                }
            } else {
                for (int id : ids) {
                    if (where.length() > 0) {
                        where.append(" OR ");
                    }
                    where.append("_ID")
                            .append(" = ")
                            .append(id);
                }
                db.delete("d", where.toString(), null);
            }
        } catch (Exception ex) {
            TraceLog.logError(ex);
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean replaceRecords(List<PackageRecord> items, boolean clearExisting) {
        if (DeviceUtils.isDbDisabled()) {
            return false;
        }
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            if (clearExisting) {
                db.delete("a", null, null);
            }

            ContentValues values = new ContentValues();
            int total = items.size();

            if (total > 80) {
                for (int start = 0, end = 0; end < total; start = end) {
                    end = start + 80;
                    if (end > total) {
                        end = total;
                    }
                    insertRecords(db, items.subList(start, end), values);
                }
            } else {
                insertRecords(db, items, values);
            }
        } catch (Throwable t) {
            TraceLog.logError(t);
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
        }

        return true;
    }

    public RecordBundle loadByTypes(int[] types) {
        SparseArray<ArrayList<Table>> groupedMessages = new SparseArray<>();
        SparseArray<HashSet<Integer>> groupedIds = new SparseArray<>();
        // ids of expired or undecodable rows
        ArrayList<Integer> removedIds = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        for (int type : types) {
            if (where.length() > 0) {
                where.append(" OR ");
            }
            where.append("t2")
                    .append(" = ")
                    .append(type);
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query("d", null, where.toString(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIdx = cursor.getColumnIndex("d");
                int typeIdx = cursor.getColumnIndex("t2");
                int idIdx = cursor.getColumnIndex("_ID");
                int tsIdx = cursor.getColumnIndex("t1");

                do {
                    long timestamp = cursor.getLong(tsIdx);
                    int legacyType = cursor.getInt(typeIdx);
                    int localId = cursor.getInt(idIdx);
                    if (DeviceUtils.isCacheExpired(timestamp, legacyType)) {
                        removedIds.add(localId);
                        continue;
                    }

                    byte[] stored = cursor.getBlob(dataIdx);
                    try {
                        byte[] raw = NativeInfo.inflateBytes(stored);
                        if (raw == null) {
                            removedIds.add(localId);
                            continue;
                        }

                        ByteBuffer buffer = ByteBuffer.wrap(raw);
                        Table msg = null;
                        switch (legacyType) {
                            case 1:
                                msg = TrackBatch.getRootAsTrackBatch(buffer);
                                break;
                            case 2:
                                msg = IntListRecord.getRootAsIntListRecord(buffer);
                                break;
                            case 3:
                                msg = Measurement.getRootAsMeasurement(buffer);
                                break;
                            case 4:
                                msg = Telemetry.getRootAsTelemetry(buffer);
                                break;
                            case 5:
                                msg = Calibration.getRootAsCalibration(buffer);
                                break;
                            case 6:
                            case 7:
                            case 8:
                                msg = CacheEntryRecord.getRootAsCacheEntryRecord(buffer);
                                break;
                            case 9:
                                msg = RootTable.getRootAsRootTable(buffer);
                                break;
                            case 17:
                                msg = CachedPageRecord.getRootAsCachedPageRecord(buffer);
                                break;
                            case 18:
                                msg = SampleBatch.getRootAsSampleBatch(buffer);
                                break;
                            case 20:
                                msg = DatabaseHelper.getRootAsDatabaseHelper(buffer);
                                break;
                            case 21:
                                msg = KeyValueRecord.getRootAsKeyValueRecord(buffer);
                                break;
                            case 24:
                                msg = StatusRecord.getRootAsStatusRecord(buffer);
                                break;
                            case 25:
                                msg = IndexedEntry.getRootAsIndexedEntry(buffer);
                                break;
                            case 26:
                                msg = FlagRecord.getRootAsFlagRecord(buffer);
                                break;
                            default:
                                break;
                        }

                        if (msg != null) {
                            ArrayList<Table> list = groupedMessages.get(legacyType);
                            if (list == null) {
                                list = new ArrayList<>();
                                groupedMessages.put(legacyType, list);
                            }
                            list.add(msg);

                            HashSet<Integer> ids = groupedIds.get(legacyType);
                            if (ids == null) {
                                ids = new HashSet<>();
                                groupedIds.put(legacyType, ids);
                            }
                            ids.add(localId);
                        }
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            TraceLog.logError(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        RecordBundle result = new RecordBundle(groupedMessages, groupedIds);
        if (removedIds.size() > 0) {
            result.setIds(removedIds);
        }
        return result;
    }

    public boolean writeIntervals(List<IntervalRecord> items) {
        if (DeviceUtils.isDbDisabled()) {
            return false;
        }
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            int total = items.size();

            if (total > 80) {
                for (int start = 0, end = 0; end < total; start = end) {
                    end = start + 80;
                    if (end > total) {
                        end = total;
                    }
                    insertIntervals(db, items.subList(start, end), values);
                }
            } else {
                insertIntervals(db, items, values);
            }
        } catch (Exception ex) {
            TraceLog.logError(ex);
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
        }

        return true;
    }

    public static class RecordBundle {
        public final SparseArray<HashSet<Integer>> idSets;
        public SparseArray<ArrayList<Table>> tables;
        public ArrayList<Integer> ids;

        public RecordBundle(SparseArray<ArrayList<Table>> tables, SparseArray<HashSet<Integer>> idSets) {
            this.tables = tables;
            this.idSets = idSets;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @NonNull
        public SparseArray<ArrayList<Table>> getTables() {
            return this.tables;
        }

        public void setIds(ArrayList<Integer> ids) {
            this.ids = ids;
        }

        public ArrayList<Integer> getIds() {
            return this.ids;
        }

        public SparseArray<HashSet<Integer>> getIdSets() {
            return this.idSets;
        }
    }
}
