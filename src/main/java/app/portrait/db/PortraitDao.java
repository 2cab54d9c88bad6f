/*
 * Declares three operations on portrait rows: read every row, bulk-insert where a bean whose key
 * already exists overwrites that row, and delete every row.
 */
package app.portrait.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the portrait_bean table.
 */
@Dao
public interface PortraitDao {

    @Query("select * from portrait_bean")
    List<PortraitBean> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PortraitBean> list);

    @Query("delete from portrait_bean")
    void deleteAll();
}
