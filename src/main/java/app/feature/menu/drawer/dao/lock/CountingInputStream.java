/*
 * Hand-written AdManager implementation over a RoomDatabase, built the way Room generates one.
 * Inserts run inside a transaction through an EntityInsertionAdapter, whose bind fills the
 * statement's two parameters from the entity. Lookups bind the resource id into a pooled query and
 * map the first cursor row back into an entity.
 */
package app.feature.menu.drawer.dao.lock;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.link.route.deeplink.StringDecoder;

public final class CountingInputStream implements AdManager {
    
    public final RoomDatabase database;
    
    public final androidx.room.EntityInsertionAdapter<AdEventCallback> insertionAdapter;

    public CountingInputStream(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<AdEventCallback>(__db) {
            @Override
            public String createQuery() {
                String decode = StringDecoder.decode("");
                return decode;
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdEventCallback entity) {
                // Parameter order follows the entity: position 1 is the key and position 2 is the
                // resource id. A null resource id is bound as SQL NULL.
                statement.bindLong(1, entity.getId());
                if (entity.getResourceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getResourceId());
                }
            }
        };
    }

    public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }

    @Override
    public void insert(final AdEventCallback info) {
        // Rejects a call made while a suspending transaction is active before opening a blocking
        // one. The finally block always ends the transaction, and it commits only if
        // setTransactionSuccessful was reached.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AdEventCallback getByResourceId(final String resourceId) {
        String _sql = StringDecoder.decode("");
        // Takes a statement from Room's pool sized for one argument. The finally block releases it
        // so the pooled object can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (resourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resourceId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final AdEventCallback _result;
            // Only the first row is read, and the unique index on resource_id allows at most one.
            // An empty cursor yields null, which callers treat as "not present".
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                _result = new AdEventCallback(_tmpId, _tmpResourceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
