/*
 * Walks a category response exactly three levels deep, optionally recording every node in
 * TopicStickerStore under its parent's id, and returns only the third-level nodes as a flat list.
 * Unlike CategoryStore it does not recurse, so nodes below the third level are neither cached nor
 * returned, and no child is skipped by id.
 */
package app.category.data

import android.content.Context
import app.category.data.CategorySource
import app.data.entity.SolidCategoryInfo
import app.sticker.store.cache.TopicStickerStore
import org.json.JSONObject

/**
 * 类目加载器，负责从JSON数据中解析分类树并写入缓存
 */
class CategoryTreeLoader(val context: Context) : CategorySource {

    
    init {
        CategoryStore(context)
    }
    
    
    /**
     * Example: data [{classifyId 1, list [{classifyId 2, list [{classifyId 3}, {classifyId 4}]}]}]
     * saves 1 under parent 0, 2 under 1, and 3 and 4 under 2, then returns [3, 4].
     */
    override fun parseCategories(obj: JSONObject, cacheEnabled: Boolean): List<SolidCategoryInfo> {
        val dataArray = obj.optJSONArray("data")
        val categoryList: MutableList<SolidCategoryInfo> = ArrayList()
        if (dataArray != null) {
            for (index in 0 until dataArray.length()) {
                val categoryObj = dataArray[index] as JSONObject
                val level1ClassifyId = categoryObj.optInt("classifyId")
                val level1ClassifyName = categoryObj.optString("classifyName")
                val classifyList = categoryObj.optJSONArray("list")
                // Top-level nodes are cached with parent 0 even when they have no children, yet
                // they never appear in the returned list.
                if (cacheEnabled) {
                    TopicStickerStore.saveCategory(context, level1ClassifyId, level1ClassifyName, 0)
                }
                if (classifyList != null && classifyList.length() > 0) {
                    for (level2Index in 0 until classifyList.length()) {
                        val level2Obj = classifyList[level2Index] as JSONObject
                        val level2ClassifyId = level2Obj.optInt("classifyId")
                        val level2ClassifyName = level2Obj.optString("classifyName")
                        val level2List = level2Obj.optJSONArray("list")
                        // Second-level nodes are stored under their top-level id, and a missing
                        // classifyId reads as 0 through optInt.
                        if (cacheEnabled) {
                            TopicStickerStore.saveCategory(
                                context,
                                level2ClassifyId,
                                level2ClassifyName,
                                level1ClassifyId
                            )
                        }
                        if (level2List != null && level2List.length() > 0) {
                            for (level3Index in 0 until level2List.length()) {
                                val level3Obj = level2List[level3Index] as JSONObject
                                val level3ClassifyId = level3Obj.optInt("classifyId")
                                val level3ClassifyName = level3Obj.optString("classifyName")
                                if (cacheEnabled) {
                                    TopicStickerStore.saveCategory(
                                        context,
                                        level3ClassifyId,
                                        level3ClassifyName,
                                        level2ClassifyId
                                    )
                                }
                                // Each returned leaf gets a fresh empty child list, so callers see
                                // no hierarchy; the tree shape survives only in the parent ids
                                // written to the store.
                                val classifyChildList: ArrayList<SolidCategoryInfo> = ArrayList()
                                categoryList.add(
                                    SolidCategoryInfo(
                                        level3ClassifyId,
                                        level3ClassifyName,
                                        classifyChildList
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // An absent "data" array yields an empty list, and any array element that is not a
        // JSONObject throws ClassCastException.
        return categoryList
    }
}
