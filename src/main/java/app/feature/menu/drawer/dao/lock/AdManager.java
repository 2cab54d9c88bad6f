/*
 * Room DAO contract for the lock table. Insert replaces any row that shares the unique
 * resource_id, and lookup returns the single matching row or null.
 */
package app.feature.menu.drawer.dao.lock;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface AdManager {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdEventCallback lockInfoEntity);

    @Query("select * from resource_lock_info where resource_id = :resourceId")
    AdEventCallback getByResourceId(String resourceId);
}
