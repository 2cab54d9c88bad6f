/*
 * Stores and loads Session objects in a SQLite table through the Repository interface, using the
 * writable database of the AppConfig singleton. add replaces every row for a session's cache key
 * in one transaction, with rows built by AdEventConverter.toContentValues. query reads the rows a
 * Specification matches, converts each with AdEventConverter.fromCursor and regroups them into
 * nested batches through addToBatches. That grouping is built in the public batches field, which
 * query clears and refills, so it holds the result of the latest query.
 */
package app.ad.db.spec;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.model.ItemBatch;
import app.model.MediaItem2;
import app.model.Session;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class AdEventRepository implements Repository<Session,List<String>> {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AdEventRepository instance;

    public final SQLiteDatabase database;

    /**
     * The outer list is indexed by batchIndex - 1; each inner list holds ItemBatch entries indexed
     * by width - 1.
     */
    public List<List<ItemBatch>> batches;

    static {
        // Decoded once when the class loads; the result is not kept.
        StringDecoder.decode("");
    }

    public AdEventRepository() {
        database = AppConfig.getInstance(AppUtils.getContext()).getWritableDatabase();
        new DBLogRecord();
    }

    public static AdEventRepository getInstance() {
        if (instance == null) {
            synchronized (AdEventRepository.class) {
                if (instance == null) {
                    instance = new AdEventRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Places an item using batchIndex (1-based) and width as coordinates. When there are fewer
     * batch lists than batchIndex, one new list is appended. When that list has fewer entries than
     * width, one new ItemBatch is appended. Otherwise the item joins the entry at width - 1.
     * Example: items a (1,1), b (1,1) and c (1,2) give [[IB(1,1){a,b}, IB(1,2){c}]].
     */
    public void addToBatches(final  MediaItem2 item) {
        if (item == null) return;

        int batchIndex = item.getBatchIndex();
        int width = item.getWidth();

        if (batches == null) {
            batches = new ArrayList<List<ItemBatch>>();
        }

        if (batches.size() < batchIndex) {
            List<ItemBatch> listBatch = new ArrayList<>();
            ItemBatch itemBatch = new ItemBatch(batchIndex, width);
            List<MediaItem2> row = new ArrayList<>();
            row.add(item);
            itemBatch.setItems(row);
            listBatch.add(itemBatch);
            batches.add(listBatch);

        } else {
            List<ItemBatch> listBatch = batches.get(batchIndex - 1);

            if (listBatch.size() < width) {
                ItemBatch ibn = new ItemBatch(batchIndex, width);
                List<MediaItem2> row = new ArrayList<>();
                row.add(item);
                ibn.setItems(row);
                listBatch.add(ibn);
            } else {
                ItemBatch ibn0 = batches.get(batchIndex - 1).get(width - 1);
                ibn0.getItems().add(item);
            }
        }
    }

    /**
     * The list values are passed in order as the where arguments; returns the number of deleted
     * rows, or 0 if the delete throws.
     */
    @Override
    public long remove(List<String> specification) {
        try {
            int removeN = database.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), specification.toArray(new String[0]));
            return removeN;
        } catch (Exception err) {
            return 0L;
        }
    }

    /**
     * Specification-based remove and update do nothing and always return 0.
     */
    @Override
    public long remove(Specification specification) {
        return 0L;
    }

    @Override
    public long update(Specification specification) {
        return 0L;
    }

    /**
     * The delete and all inserts share one transaction, and setTransactionSuccessful is reached
     * only when every insert succeeds. On an empty conversion or any failed insert the delete is
     * rolled back as well, and -1 is returned.
     */
    @Override
    public long add(Session value) {
        if (value == null || value.getBatches() == null || value.getBatches().isEmpty()) {
            return -1L;
        }
        // Sums the row IDs returned by insertOrThrow, which is not a row count; -1 marks failure.
        long load = 0L;
        try {
            database.beginTransaction();

            String keyAdEvent = value.getCacheKey();

            database.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), new String[]{keyAdEvent});

            List<ContentValues> cvList = AdEventConverter.toContentValues(value);
            if (cvList == null || cvList.size() == 0) {
                database.endTransaction();
                return -1L;
            }

            for (ContentValues cv : cvList) {
                try {
                    load += database.insertOrThrow(StringDecoder.decode(""), null, cv);
                } catch (Exception e) {
                    database.endTransaction();
                    return -1L;
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception ignore) {
            if (database.inTransaction()) {
                database.endTransaction();
            }
            return -1L;
        }
        return load;
    }

    /**
     * Always returns a Session keyed by the first key of the specification's strategy event. Its
     * batches are set only when at least one row converted to a non-null item. On an exception the
     * stack trace is printed and the session comes back without batches; the cursor is closed in
     * every case.
     */
    @Override
    public @NonNull
    Session query(Specification specification) {
        Cursor cursor = null;

        Session adStrategyEvent = new Session(specification.getAdStrategyEvent().getKeys().get(0));

        try {
            cursor = database.query(specification.getTableName(), null, specification.whereClause(), specification.whereArgs(), null, null, null);
            // Clearing the shared field first keeps items from an earlier query out of this
            // result.
            batches = null;
            while (cursor.moveToNext()) {
                MediaItem2 item = AdEventConverter.fromCursor(cursor);
                if (item != null) {
                    addToBatches(item);

                }
            }
            if (batches != null && !batches.isEmpty()) {
                adStrategyEvent.setBatches(batches);
            }
            return adStrategyEvent;
        } catch (Exception exception) {
            exception.printStackTrace();
            specification.getAdStrategyEvent();

        } finally {
            if (cursor != null) cursor.close();
        }
        return adStrategyEvent;
    }
}
