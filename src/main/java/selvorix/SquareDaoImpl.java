package selvorix;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** SquareDao on the database that SquareDatabase_Impl opens. */
public final class SquareDaoImpl implements SquareDao {
    public final RoomDatabase __db;

    public SquareDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /** The type converters this DAO needs: none. */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
