/*
 * Room DAO for solid_material: insert replaces any row sharing the unique _resId, and getByResId
 * fetches the row with that key.
 */
package app.category.data2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface SolidMaterialQueryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(app.category.data2.SolidMaterialEntity entity);

    @Query("select * from solid_material where _resId = :resourceId")
    SolidMaterialEntity getByResId(String resourceId);
}
