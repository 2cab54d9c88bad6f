/*
 * Routes material and category reads and writes through a single shared instance. Every method
 * asks SolidStoreDatabase for the database instance tied to the given context and then calls the
 * matching DAO, so no DAO is held between calls.
 */
package app.category.data2;

import android.content.Context;

import com.bramerel.edit.free.store.database.SolidStoreDatabase;

import java.util.List;

public final class SolidCategoryRepository {
   public static final SolidCategoryRepository INSTANCE = new SolidCategoryRepository();

   public final SolidMaterialQueryDao getMaterialDao(Context context) {
      return SolidStoreDatabase.Companion.getInstance(context).getSolidMaterialQueryDao();
   }

   public final SolidMaterialEntity getMaterial(Context context, String topicId) {
      // Looks up the material stored under the given resource id.
      return INSTANCE.getMaterialDao(context).getByResId(topicId);
   }

   public final TemplateUseRecordDao getCategoryDao(Context context) {
      return SolidStoreDatabase.Companion.getInstance(context).getTemplateUseRecordDao();
   }

   public final void saveMaterial(Context context, SolidMaterialEntity material) {
      INSTANCE.getMaterialDao(context).insert(material);
   }

   public final void saveCategory(Context context, SolidCategory category, boolean isUpdate) {
      // The caller chooses the operation: true updates an existing row, and false inserts a new
      // one.
      if (isUpdate) {
         INSTANCE.getCategoryDao(context).update(category);
      } else {
         INSTANCE.getCategoryDao(context).insert(category);
      }
   }

   /**
    * Returns every stored category whose parent id matches the given value.
    */
   public final java.util.List<SolidCategory> getCategories(Context context, long parentId) {
      return INSTANCE.getCategoryDao(context).getByParentId(parentId);
   }
}
