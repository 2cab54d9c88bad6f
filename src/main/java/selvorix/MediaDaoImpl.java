package selvorix;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** MediaDao on the database that SquareDatabase_Impl opens. */
public final class MediaDaoImpl implements MediaDao {
    public final RoomDatabase __db;

    public MediaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /** The type converters this DAO needs: none. */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
