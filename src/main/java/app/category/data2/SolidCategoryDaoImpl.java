package app.category.data2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** SolidMaterialQueryDao over the solid_material table, as SolidStoreDatabase_Impl hands it out. */
public final class SolidCategoryDaoImpl implements SolidMaterialQueryDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<SolidMaterialEntity> insertionAdapter;

    public SolidCategoryDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<SolidMaterialEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `solid_material` (`id`,`_resId`,`name`,`type`,`icon`,`title`,`preview`,`banner`,`origin`,`sticker_type`,`local`,`topic_id`,`topic_name`,`time`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SolidMaterialEntity entity) {
                statement.bindLong(1, entity.getId());
                bindText(statement, 2, entity.getResId());
                bindText(statement, 3, entity.getName());
                statement.bindLong(4, entity.getType());
                bindText(statement, 5, entity.getIcon());
                bindText(statement, 6, entity.getTitle());
                bindText(statement, 7, entity.getPreview());
                bindText(statement, 8, entity.getBanner());
                bindText(statement, 9, entity.getOrigin());
                statement.bindLong(10, entity.getStickerType());
                bindText(statement, 11, entity.getLocal());
                statement.bindLong(12, entity.getTopicId());
                bindText(statement, 13, entity.getTopicName());
                statement.bindLong(14, entity.getTime());
                statement.bindLong(15, entity.isFavorite() ? 1 : 0);
            }
        };
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final SolidMaterialEntity entity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public SolidMaterialEntity getByResId(final String resourceId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from solid_material where _resId = ?", 1);
        if (resourceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, resourceId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new SolidMaterialEntity(
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "_resId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "icon")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "preview")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "banner")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "origin")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sticker_type")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "local")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "topic_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "topic_name")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "time")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "favorite")) != 0);
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
