/*
 * Implements the portrait DAO by hand over a RoomDatabase. The constructor builds one insertion
 * adapter and one shared delete statement, and every call reuses them. insertAll and deleteAll
 * each run inside a transaction that commits only if the work completes. getAll maps cursor rows
 * back into beans by column index. Every method first asserts it is not running inside a
 * suspending transaction.
 */
package app.portrait.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.link.route.deeplink.StringDecoder;

public final class PortraitDaoImpl implements PortraitDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PortraitBean> __insertionAdapterOfPortraitBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortraitDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // bind writes id, pictureId, picturePath and hasFace to parameter positions 1 through 4.
    // insert(list) binds and executes the statement once per element.
    this.__insertionAdapterOfPortraitBean = new EntityInsertionAdapter<PortraitBean>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final PortraitBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPictureId());
        // A null path is bound as SQL NULL, so bindString never receives null.
        if (value.getPicturePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicturePath());
        }
        // The flag is stored as 1 or 0, and getAll reads any nonzero value back as true.
        final int _tmp = value.getHasFace() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // The statement is acquired and released on each call, which lets its compiled form be reused
    // between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = StringDecoder.decode("");
        return StringDecoder.decode("");
      }
    };
  }

  @Override
  public void insertAll(final List<PortraitBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element fails, setTransactionSuccessful is skipped and endTransaction rolls the
      // batch back, so a list is written all or nothing.
      __insertionAdapterOfPortraitBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, after the transaction ends, so it goes back to the
      // shared pool even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PortraitBean> getAll() {
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookup throws if a column is absent, so a schema mismatch fails before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfHasFace = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Presizing uses the row count, so an empty table returns an empty list rather than null.
      final List<PortraitBean> _result = new ArrayList<PortraitBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PortraitBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        final String _tmpPicturePath;
        // The explicit null check keeps a NULL path as null in the bean.
        if (_cursor.isNull(_cursorIndexOfPicturePath)) {
          _tmpPicturePath = null;
        } else {
          _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
        }
        final boolean _tmpHasFace;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFace);
        _tmpHasFace = _tmp != 0;
        _item = new PortraitBean(_tmpId,_tmpPictureId,_tmpPicturePath,_tmpHasFace);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if building a bean throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a long, a boolean or a String.
    return Collections.emptyList();
  }
}
