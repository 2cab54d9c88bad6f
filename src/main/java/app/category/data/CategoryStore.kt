/*
 * Turns a JSON category response into a tree of SolidCategoryInfo and can also write it to
 * TopicStickerStore. parseCategories reads the "data" array and builds each top-level node through
 * the recursive parseCategory. Only after the whole list is built, and only when caching is on,
 * does it pass the list to cacheCategories.
 */
package app.category.data

import android.content.Context
import app.category.data.CategorySource
import app.data.entity.SolidCategoryInfo
import app.sticker.store.cache.TopicStickerStore
import org.json.JSONObject

class CategoryStore(val context: Context) : CategorySource {
    
    
    /**
     * Saves each top-level category with parent id 0, then passes its direct children to
     * saveSubCategories, so deeper levels reach the store only through that call.
     */
    fun cacheCategories(categoryList: ArrayList<SolidCategoryInfo>) {
        for (category in categoryList) {
            val classifyId = category.classifyId
            TopicStickerStore.saveCategory(context, classifyId, category.classifyName, 0)
            TopicStickerStore.saveSubCategories(context, classifyId, category.list)
        }
    }
    
    
    /**
     * Recurses through every nested "list", so the tree keeps any depth. A missing classifyId
     * reads as 0 and a missing name as an empty string. Every array element must be a JSONObject
     * or the cast throws ClassCastException.
     */
    fun parseCategory(obj: JSONObject): SolidCategoryInfo {
        val classifyId = obj.optInt("classifyId")
        val classifyName = obj.optString("classifyName")
        val listArray = obj.optJSONArray("list")
        val list = ArrayList<SolidCategoryInfo>()
        if (listArray != null) {
            for (index in 0 until listArray.length()) {
                val mObj = listArray[index] as JSONObject
                // 跳过 900000 分类下的 9007 子分类
                if (classifyId != 900000 || mObj.optInt("classifyId") != 9007) {
                    list.add(parseCategory(mObj))
                }
            }
        }
        return SolidCategoryInfo(classifyId, classifyName, list)
    }
    
    
    /**
     * A missing "data" array returns an empty list and caches nothing.
     */
    override fun parseCategories(obj: JSONObject, cacheEnabled: Boolean): List<SolidCategoryInfo> {
        val dataArray = obj.optJSONArray("data")
        var categoryList: ArrayList<SolidCategoryInfo> = ArrayList()
        if (dataArray != null) {
            categoryList = ArrayList()
            for (index in 0 until dataArray.length()) {
                val mCategoryInfo = parseCategory(dataArray[index] as JSONObject)
                categoryList.add(mCategoryInfo)
            }
            if (cacheEnabled) {
                cacheCategories(categoryList)
            }
        }
        return categoryList
    }
}
