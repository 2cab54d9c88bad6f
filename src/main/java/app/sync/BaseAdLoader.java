/*
 * Keeps experiment records in the "exp" table of the wrapped SQLite database. It can read every
 * row back into a set, replace the whole table with a new list, or set the won flag on chosen
 * rows. The config list is stored as one comma-joined string in "cfg" and split back apart on
 * load, and the won flag is stored as 1 or 0 in "wo". Both write methods work inside a
 * transaction, so a thrown exception leaves the table as it was.
 */
package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.jetbrains.annotations.NotNull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import util.collection.CollectionUtils;
import util.text.StringSplitter;

public final class BaseAdLoader extends DatabaseHelper {

    public BaseAdLoader(@NotNull SQLiteDatabase db) {
        super(db);
    }

    /**
     * Writes the same "wo" value to every row whose fid, lid and vid match a list entry. An entry
     * with no matching row changes nothing and is not reported. Any exception returns false, and
     * the transaction then ends without being marked successful.
     */
    public final boolean updateWon(@NotNull List<Experiment> list, boolean won) {
        ContentValues values = new ContentValues();
        values.put("wo", won ? 1 : 0);
        try {
            super.db.beginTransaction();
            for (Experiment experiment : list) {
                super.db.update("exp", values, "fid=? and lid=? and vid=?", new String[]{experiment.fid, experiment.lid, experiment.vid});
            }
            super.db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            // Ends the transaction only if one is still open, so a failure inside beginTransaction
            // does not lead to a second error here.
            if (super.db.inTransaction()) {
                super.db.endTransaction();
            }
        }
        return true;
    }

    @NotNull
    public final Set<Experiment> loadExperiments() {
        Set<Experiment> experiments = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = super.db.query("exp", null, null, null, null, null, null);
            // A null cursor yields an empty set rather than an error.
            if (cursor == null) {
                return experiments;
            }
            // The column indexes are looked up once, and only when there is at least one row.
            if (cursor.moveToFirst()) {
                int fidIndex = cursor.getColumnIndex("fid");
                int lidIndex = cursor.getColumnIndex("lid");
                int vidIndex = cursor.getColumnIndex("vid");
                int etIndex = cursor.getColumnIndex("et");
                int cfgIndex = cursor.getColumnIndex("cfg");
                int woIndex = cursor.getColumnIndex("wo");
                do {
                    String configStr = cursor.getString(cfgIndex);
                    // Turns "cfg" back into a list by splitting on the commas that
                    // replaceExperiments joined it with, and treats a "wo" value of 1 as won.
                    experiments.add(new Experiment(cursor.getString(fidIndex), cursor.getString(lidIndex), cursor.getString(vidIndex), CollectionUtils.toList(StringSplitter.split(configStr, new String[]{","}, false, 0, 6, null)), cursor.getLong(etIndex), cursor.getInt(woIndex) == 1));
                } while (cursor.moveToNext());
            }
            return experiments;
        } catch (Exception e) {
            // A failed read returns whatever was collected so far.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return experiments;
    }

    /**
     * Clears the table and inserts the given list, so afterwards the table holds exactly these
     * experiments. Returns false on any exception, and the earlier delete is then not committed.
     */
    public final boolean replaceExperiments(@NotNull List<Experiment> list) {
        try {
            // Locks on the class, so replacements from different instances cannot interleave their
            // delete and inserts.
            synchronized (BaseAdLoader.class) {
                super.db.beginTransaction();
                super.db.delete("exp", null, null);
                Iterator<Experiment> iterator = list.iterator();

                while (iterator.hasNext()) {
                    Experiment experiment = iterator.next();
                    SQLiteDatabase db = this.db;
                    ContentValues values = new ContentValues();
                    values.put("fid", experiment.fid);
                    values.put("lid", experiment.lid);
                    values.put("vid", experiment.vid);
                    values.put("et", experiment.et);
                    values.put("wo", experiment.won ? 1 : 0);
                    // Configs are joined with ",", so a config value that itself contains a comma
                    // comes back as two entries after loadExperiments.
                    values.put("cfg", CollectionUtils.joinToString$default(experiment.configs, ",", null, null, 0, null, null, 62, null));
                    db.insert("exp", null, values);
                }
                super.db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            return false;
        } finally {
            super.finishTransaction();
        }
        return true;
    }
}
