package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and replaces the rows of table "aa" as {@link Tag} objects.
 */
public final class TagDao extends DatabaseHelper {
    public TagDao(SQLiteDatabase db) { super(db); }

    /**
     * Loads all rows of the table; errors are ignored.
     *
     * @return the rows read so far
     */
    public final List<Tag> getAll() {
        ArrayList<Tag> tags = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("aa", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    tags.add(new Tag(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }
        return tags;
    }

    /**
     * Replaces all rows of the table with the given tags in one transaction.
     *
     * @param tags The tags to store; nothing happens if null.
     */
    public final void replaceAll(List<Tag> tags) {
        if (tags == null) return;
        synchronized (TagDao.class) {
            try {
                System.currentTimeMillis();
                database.beginTransaction();
                database.delete("aa", null, null);
                for (Tag tag : tags) {
                    SQLiteDatabase db = database; ContentValues values = new ContentValues();
                    values.put("", tag.id);
                    values.put("", tag.title);
                    values.put("", tag.type);
                    values.put("", tag.url);
                    values.put("", tag.path);
                    values.put("", tag.size);
                    values.put("", tag.hash);
                    values.put("", tag.mime);
                    values.put("", tag.author);
                    values.put("", tag.source);
                    values.put("", tag.description);
                    values.put("", tag.date);
                    values.put("", tag.flags);
                    values.put("", tag.timestamp);
                    values.put("", tag.owner);
                    values.put("", tag.category);
                    values.put("", tag.extra);
                    values.put("", tag.locale);
                    values.put("", tag.label);
                    values.put("", tag.ref); db.insert("aa", null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                super.endTransaction();
            }
            kotlin.Unit noValue = kotlin.Unit.INSTANCE;
        }
    }

    public final List<Tag> getTags() {
        return getAll();
    }

    public final void insertTags(List<Tag> tags) {
        replaceAll(tags);
    }
}
