package app.category.data2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/** The solid store's category table (solid_category): SolidMaterialDaoImpl implements it for SolidStoreDatabase. */
@Dao
public interface TemplateUseRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SolidCategory category);

    @Update
    void update(SolidCategory category);

    @Query("select * from solid_category where parent_id = :parentId")
    List<SolidCategory> getByParentId(long parentId);
}
