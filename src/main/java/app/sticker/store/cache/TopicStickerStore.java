package app.sticker.store.cache;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.util.List;

import app.category.data2.SolidCategory;
import app.category.data2.SolidCategoryRepository;
import app.data.entity.SolidCategoryInfo;
import app.sticker.store.AdManager;

/** The material store's category cache: each category a row of the solid store's category table, under its parent (0: a top category). */
public final class TopicStickerStore {
    private TopicStickerStore() {
    }

    /** Keeps a category under its parent: a new row, or the known row renamed. */
    @WorkerThread
    public static void saveCategory(Context context, int classifyId, String classifyName, int parentId) {
        for (SolidCategory known : SolidCategoryRepository.INSTANCE.getCategories(context, parentId)) {
            if (known.getChildId() == classifyId) {
                known.setChildName(classifyName);
                known.setTime(System.currentTimeMillis());
                SolidCategoryRepository.INSTANCE.saveCategory(context, known, true);
                return;
            }
        }
        SolidCategoryRepository.INSTANCE.saveCategory(context,
                new SolidCategory(0, classifyId, parentId, classifyName, "", "", "", System.currentTimeMillis()), false);
    }

    /** Keeps a category's classifies (an item list answer's groups) under it. */
    @WorkerThread
    public static void cacheClassifies(Context context, int classifyId, List<AdManager> classifies) {
        for (AdManager classify : classifies) {
            saveCategory(context, classify.getIndex(), classify.getClassifyName(), classifyId);
        }
    }

    /** Keeps a category's sub-categories, and theirs, under it. */
    @WorkerThread
    public static void saveSubCategories(Context context, int parentId, List<SolidCategoryInfo> categories) {
        for (SolidCategoryInfo category : categories) {
            saveCategory(context, category.getClassifyId(), category.getClassifyName(), parentId);
            saveSubCategories(context, category.getClassifyId(), category.getList());
        }
    }
}
