/*
 * Caches sticker store data locally through SolidCategoryRepository: single downloaded items
 * become SolidMaterialEntity records, and topic or classify lists are reconciled against the rows
 * already stored for a category. The three list methods follow one pattern. They load the rows for
 * categoryId and match each incoming item to the first row of the same type. They write that row
 * back only when a compared field differs, then insert every unmatched item as a new row. All save
 * methods call the repository directly and are marked for worker threads.
 */
package app.sticker.store.cache;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.common.sticker.editor.material.store.entity.ClassifyBean;
import app.data.entity.ContentItem;
import app.common.sticker.editor.material.store.topic.entity.StickerInfo;
import app.common.sticker.editor.material.store.topic.entity.StickerType;
import app.common.sticker.editor.material.store.topic.entity.TopicItem;
import app.category.data2.SolidCategory;
import app.category.data2.SolidCategoryRepository;
import app.category.data2.SolidMaterialEntity;

public final class AdEventCallback {
    public static final AdEventCallback INSTANCE = new AdEventCallback();

    /**
     * Converts the store item with buildEntity, always flagged dirty, and saves it. filePath
     * becomes the entity's local path.
     */
    @WorkerThread
    public final void saveBean(Context context, String filePath, ContentItem storeBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(storeBean, "storeBean");

        SolidMaterialEntity entity = buildEntity(true, filePath, storeBean);
        SolidCategoryRepository.INSTANCE.save(context, entity);
    }

    /**
     * Reconciles topics with the cached rows of categoryId, using type as the key. Topic id,
     * title, origin and preview are the fields that are kept in sync.
     */
    @WorkerThread
    public final void saveTopics(Context context, int categoryId, ArrayList<TopicItem> topicList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topicList, "topicList");

        // An empty list returns before any repository read, so nothing is updated or inserted.
        if (topicList.isEmpty()) {
            return;
        }

        // 先查，没有同类型的就插入，已经存在就检测内容是否有更新
        Iterable<SolidCategory> cachedList = SolidCategoryRepository.INSTANCE.loadByCategory(context, categoryId);
        // The input is copied so that matched topics can be removed while iterating, leaving the
        // caller's list untouched.
        ArrayList<TopicItem> tempList = new ArrayList();
        tempList.addAll(topicList);
        for (Iterator<TopicItem> topicIt = tempList.iterator(); topicIt.hasNext(); ) {
            TopicItem topic = topicIt.next();

            // Only the first cached row with the same type is considered, because of the break
            // below. Several input topics of one type all compare against that row, and none of
            // them is inserted.
            for (SolidCategory dbInfo : cachedList) {
                if (dbInfo.getType() == topic.getType()) {
                    // The created time is refreshed only when a field differs, so unchanged rows
                    // keep their old timestamp and cause no write.
                    if (!Intrinsics.areEqual(dbInfo.getTopicId(), topic.getTopicId())
                            || !Intrinsics.areEqual(dbInfo.getTitle(), topic.getTitle())
                            || !Intrinsics.areEqual(dbInfo.getOrigin(), topic.getOrigin())
                            || !Intrinsics.areEqual(dbInfo.getPreview(), topic.getPreview())) {
                        dbInfo.setTopicId(topic.getTopicId());
                        dbInfo.setOrigin(topic.getOrigin());
                        dbInfo.setPreview(topic.getPreview());
                        dbInfo.setTitle(topic.getTitle());
                        dbInfo.setCategoryId(categoryId);
                        dbInfo.setCreated(System.currentTimeMillis());
                        SolidCategoryRepository.INSTANCE.upsert(context, dbInfo, true);
                    }
                    // A matched topic is dropped whether or not it changed, which leaves only
                    // types with no cached row in tempList.
                    topicIt.remove();
                    break;
                }
            }
        }

        // For example, with cached types {1, 2} and topics of types {2, 5}, type 2 is compared and
        // possibly updated above, and only the type 5 topic reaches this loop.
        for (Iterator remainIt = tempList.iterator(); remainIt.hasNext(); ) {
            TopicItem remain = (TopicItem) remainIt.next();
            SolidCategory newCategory = new SolidCategory();
            newCategory.setType(remain.getType());
            newCategory.setTopicId(remain.getTopicId());
            newCategory.setOrigin(remain.getOrigin());
            newCategory.setPreview(remain.getPreview());
            newCategory.setTitle(remain.getTitle());
            newCategory.setCategoryId(categoryId);
            newCategory.setCreated(System.currentTimeMillis());
            // New rows pass false to upsert, while rows loaded from the cache pass true.
            SolidCategoryRepository.INSTANCE.upsert(context, newCategory, false);
        }
    }

    /**
     * Keeps one row per type for categoryId, storing classifyName in its topic id field. An
     * existing row is rewritten only when that name differs.
     */
    @WorkerThread
    public final void saveClassifyName(Context context, int type, String classifyName, int categoryId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");

        // 先查，没有同类型的就插入，已经存在就检测内容是否有更新
        Iterable<SolidCategory> cachedList =
                SolidCategoryRepository.INSTANCE.loadByCategory(context, categoryId);

        boolean exist = false;
        for (SolidCategory dbInfo : cachedList) {
            if (dbInfo.getType() == type) {
                exist = true;
                if (!Intrinsics.areEqual(dbInfo.getTopicId(), classifyName)) {
                    dbInfo.setTopicId(classifyName);
                    dbInfo.setCategoryId(categoryId);
                    dbInfo.setCreated(System.currentTimeMillis());
                    SolidCategoryRepository.INSTANCE.upsert(context, dbInfo, true);
                }
                break;
            }
        }
        // No cached row had this type, so a row is created with only type, name, category and time
        // set.
        if (!exist) {
            SolidCategory newCategory = new SolidCategory();
            newCategory.setType(type);
            newCategory.setTopicId(classifyName);
            newCategory.setCategoryId(categoryId);
            newCategory.setCreated(System.currentTimeMillis());
            SolidCategoryRepository.INSTANCE.upsert(context, newCategory, false);
        }
    }

    /**
     * Does the same type-keyed reconciliation as saveTopics for classify beans, storing each
     * bean's title as the topic id. A null categoryId, or a null or empty list, makes the call do
     * nothing.
     */
    @WorkerThread
    public final void saveCategories(
            Context context, Integer categoryId, ArrayList<ClassifyBean> categories) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (categoryId != null && categories != null && !categories.isEmpty()) {
            // 先查，没有同类型的就插入，已经存在就检测内容是否有更新
            Iterable<SolidCategory> cachedList =
                    SolidCategoryRepository.INSTANCE.loadByCategory(context, categoryId.intValue());
            ArrayList<ClassifyBean> tempList = new ArrayList();
            tempList.addAll(categories);
            for (Iterator topicIt = tempList.iterator(); topicIt.hasNext(); ) {
                ClassifyBean topic = (ClassifyBean) topicIt.next();
                for (SolidCategory dbInfo : cachedList) {
                    if (dbInfo.getType() == topic.getType()) {
                        // Only the title is compared, so other changes to a bean never trigger an
                        // update.
                        if (!Intrinsics.areEqual(dbInfo.getTopicId(), topic.getTitle())) {
                            dbInfo.setTopicId(topic.getTitle());
                            dbInfo.setCategoryId(categoryId.intValue());
                            dbInfo.setCreated(System.currentTimeMillis());
                            SolidCategoryRepository.INSTANCE.upsert(context, dbInfo, true);
                        }
                        topicIt.remove();
                        break;
                    }
                }
            }
            for (Iterator remainIt = tempList.iterator(); remainIt.hasNext(); ) {
                ClassifyBean remain = (ClassifyBean) remainIt.next();
                SolidCategory newCategory = new SolidCategory();
                newCategory.setType(remain.getType());
                newCategory.setTopicId(remain.getTitle());
                newCategory.setCategoryId(categoryId.intValue());
                newCategory.setCreated(System.currentTimeMillis());
                SolidCategoryRepository.INSTANCE.upsert(context, newCategory, false);
            }
        }
    }

    /**
     * Builds the entity with buildTopicEntity, flagged dirty, and saves it the same way saveBean
     * does.
     */
    @WorkerThread
    public final void saveSticker(Context context, String filePath, StickerInfo stickerInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(stickerInfo, "stickerInfo");

        SolidMaterialEntity entity = buildTopicEntity(true, filePath, stickerInfo);
        SolidCategoryRepository.INSTANCE.save(context, entity);
    }

    /**
     * Copies the store item's fields one to one, adds filePath as the local path, the current time
     * and the given dirty flag. Nothing is saved here.
     */
    public final SolidMaterialEntity buildEntity(boolean dirty, String filePath, ContentItem storeBean) {
        SolidMaterialEntity entity = new SolidMaterialEntity();

        entity.setId(storeBean.getId());
        entity.setType(storeBean.getType());
        entity.setCount(storeBean.getCount());
        entity.setName(storeBean.getName());
        entity.setWidth(storeBean.getWidth());
        entity.setHeight(storeBean.getHeight());
        entity.setSize(storeBean.getSize());
        entity.setUrl(storeBean.getUrl());
        entity.setExtra(storeBean.getExtra());
        entity.setStatus(storeBean.getStatus());
        entity.setStickerType(storeBean.getStickerType());
        entity.setLocal(filePath);
        entity.setCreated(System.currentTimeMillis());
        entity.setDirty(dirty);

        return entity;
    }

    /**
     * Builds the same kind of entity from a StickerInfo, but converts its sticker type enum into
     * an int code.
     */
    public final SolidMaterialEntity buildTopicEntity(boolean dirty, String filePath, StickerInfo stickerInfo) {
        SolidMaterialEntity entity = new SolidMaterialEntity();

        entity.setId(stickerInfo.getId());
        entity.setType(stickerInfo.getType());
        entity.setCount(stickerInfo.getCount());
        entity.setName(stickerInfo.getName());
        entity.setWidth(stickerInfo.getWidth());
        entity.setSize(stickerInfo.getUrl());
        entity.setUrl(stickerInfo.getUrl());
        // Codes are 1 for MUSCLE, 2 for STATUS and 3 for CUTOUT_FOREGROUND. Any other value,
        // including null, stays 0, so STATUS stores 2.
        int stickerType = 0;
        if (StickerType.MUSCLE == stickerInfo.getStickerType()) {
            stickerType = 1;
        } else if (StickerType.STATUS == stickerInfo.getStickerType()) {
            stickerType = 2;
        } else if (StickerType.CUTOUT_FOREGROUND == stickerInfo.getStickerType()) {
            stickerType = 3;
        }
        entity.setStickerType(stickerType);
        entity.setLocal(filePath);
        entity.setExtra(stickerInfo.getExtra());
        entity.setStatus(stickerInfo.getStatus());
        entity.setCreated(System.currentTimeMillis());
        entity.setDirty(dirty);

        return entity;
    }
}
