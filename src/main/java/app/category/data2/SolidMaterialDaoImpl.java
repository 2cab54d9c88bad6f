/*
 * Reads and writes SolidCategory rows through Room for the TemplateUseRecordDao contract. The
 * constructor builds two adapters that bind a SolidCategory's eight values in a fixed order.
 * insert and update each wrap one adapter call in their own transaction. getByParentId binds one
 * parent id into a pooled query and turns every cursor row into a new SolidCategory. All three
 * methods share the one RoomDatabase held in db.
 */
package app.category.data2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

public final class SolidMaterialDaoImpl implements TemplateUseRecordDao {
  /**
   * Both adapters are built against this same database, so their statements join the transactions
   * that insert and update open on it.
   */
  public final RoomDatabase db;

  public final EntityInsertionAdapter<SolidCategory> insertionAdapter;

  /**
   * Used only by update; its bind fills nine placeholders rather than the insertion adapter's
   * eight.
   */
  public final EntityDeletionOrUpdateAdapter<SolidCategory> deletionOrUpdateAdapter;

  public SolidMaterialDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<SolidCategory>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SolidCategory BidResult) {
        // Positions 1 to 8 follow the getter order id, childId, parentId, childName, icon, banner,
        // topicAuthor, time, and the SQL's placeholders must list columns in that same order;
        // reordering either side writes values into the wrong columns.
        statement.bindLong(1, BidResult.getId());
        statement.bindLong(2, BidResult.getChildId());
        statement.bindLong(3, BidResult.getParentId());
        // Each string getter may return null, so bindNull stores SQL NULL and bindString is never
        // reached with a null value.
        if (BidResult.getChildName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, BidResult.getChildName());
        }
        if (BidResult.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, BidResult.getIcon());
        }
        if (BidResult.getBanner() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, BidResult.getBanner());
        }
        if (BidResult.getTopicAuthor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, BidResult.getTopicAuthor());
        }
        statement.bindLong(8, BidResult.getTime());
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<SolidCategory>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SolidCategory BidResult) {
        // Binds the same eight values at the same positions as the insertion adapter, so the two
        // bind methods must be changed together.
        statement.bindLong(1, BidResult.getId());
        statement.bindLong(2, BidResult.getChildId());
        statement.bindLong(3, BidResult.getParentId());
        if (BidResult.getChildName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, BidResult.getChildName());
        }
        if (BidResult.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, BidResult.getIcon());
        }
        if (BidResult.getBanner() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, BidResult.getBanner());
        }
        if (BidResult.getTopicAuthor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, BidResult.getTopicAuthor());
        }
        statement.bindLong(8, BidResult.getTime());
        // The id is bound a second time after the eight column values, filling the ninth
        // placeholder.
        statement.bindLong(9, BidResult.getId());
      }
    };
    // Prepared statement that is built but never kept.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
      }
    };
  }

  /**
   * Reports that this DAO relies on no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SolidCategory BidResult) {
    // This is Room's check that a blocking call is not made inside a suspending transaction. If
    // the adapter throws, endTransaction runs without the success mark and the insert is rolled
    // back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(BidResult);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final SolidCategory BidResult) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The success mark is set only after handle returns, so a throw leaves endTransaction to
      // roll the update back.
      this.deletionOrUpdateAdapter.handle(BidResult);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<SolidCategory> getByParentId(final long parentId) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The query object comes from a pool sized for one argument and must be returned with release,
    // which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Indexes are looked up once, before the loop, and getColumnIndexOrThrow throws if the
      // result lacks any of the eight columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<SolidCategory> _result = new ArrayList<SolidCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SolidCategory _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final long _tmpType;
        _tmpType = _cursor.getLong(_cursorIndexOfType);
        final String _tmpName;
        // isNull turns SQL NULL into a Java null for the text columns, while the long columns are
        // read directly with getLong.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Arguments must stay in the order read above; rows are appended in cursor order.
        _item = new SolidCategory(_tmpId,_tmpParentId,_tmpType,_tmpName,_tmpIconUrl,_tmpThumbUrl,_tmpDescription,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
