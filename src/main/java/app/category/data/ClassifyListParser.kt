/*
 * Turns a JSON response into a list of AdManager groups, each holding the MaterialItem entries
 * from its "list" array. parseItems walks data.dataList and calls parseClassify for each entry,
 * which calls parseMaterial for each material. When disk is true, the finished list is handed to
 * TopicStickerStore.cacheClassifies under the classifyId given to the constructor. parseMaterial
 * checks SolidCategoryRepository for a stored entry to decide the free flag, the local path and
 * whether the price drops to zero.
 */
package app.category.data

import android.content.Context
import android.text.TextUtils
import app.sticker.store.cache.TopicStickerStore
import app.category.data2.SolidCategoryRepository
import app.sticker.store.AppContext as MaterialItem
import app.sticker.store.CountingInputStream
import com.editor.core.template.unlock.UnlockedTemplateStore
import app.sticker.store.AdManager
import org.json.JSONObject

class ClassifyListParser(val context: Context, private val classifyId: Int) : CategorySource {
    override fun parseItems(json: JSONObject, disk: Boolean): List<AdManager> {
        val dataList = ArrayList<AdManager>()
        val data = json.optJSONObject("data")
        if (data != null) {
            val dataArrayList = data.optJSONArray("dataList")
            if (dataArrayList != null) {
                for (i in 0 until dataArrayList.length()) {
                    // A dataList element that is not a JSON object makes this cast throw, which
                    // ends the whole parse before anything is cached.
                    val item = dataArrayList[i] as JSONObject
                    dataList.add(parseClassify(item))
                }
            }
        }
        // Caching runs only after the loop finishes, so a response with no data or dataList still
        // caches an empty list.
        if (disk) {
            TopicStickerStore.cacheClassifies(context, classifyId, dataList)
        }
        return dataList
    }

    fun parseClassify(json: JSONObject): AdManager {
        val id = json.optInt("classifyId")
        val name = json.optString("classifyName")
        val icon = json.optString("icon")
        val banner = json.optString("banner")
        var author = json.optString("author")
        val list = json.optJSONArray("list")
        val materials = ArrayList<MaterialItem>()
        if (list != null) {
            for (i in 0 until list.length()) {
                val item = list[i] as JSONObject
                materials.add(parseMaterial(item))
            }
        }
        // The group's own author wins, and the first material's author is used only when that is
        // empty; for example, author "" with materials [A by "x"] gives "x".
        if (TextUtils.isEmpty(author) && materials.isNotEmpty()) {
            author = materials[0].author
        }
        return AdManager(id, name, author, icon, banner, materials)
    }

    fun parseMaterial(json: JSONObject): MaterialItem {
        val spaceId = json.optInt("materialId").toString()
        val thumb = json.optString("preview")
        val origin = json.optString("origin")
        val spaceType = json.optInt("materialTypeId")
        val themeResId = json.optString("title")
        val actionData = json.optString("des")
        val status = json.optInt("stickerType")
        val author = json.optString("author")
        val classifyList = json.optString("classifyList")
        val classifyId = parseClassifyId(classifyList)
        val threeClassifyName = json.optString("threeClassifyName")
        val classifyName = parseClassifyName(threeClassifyName)
        var price = json.optInt("price")
        val templateType = json.optInt("templateType")
        val originUrl = json.optString("originUrl")
        val type: CountingInputStream
        val path: String
        // optInt yields 0 for a missing stickerType, so a missing value falls to NORMAL just like
        // any value other than 1 or 2.
        type = when (status) {
            1 -> CountingInputStream.MUSCLE
            2 -> CountingInputStream.STATUS
            else -> CountingInputStream.NORMAL
        }
        val vipEntity = SolidCategoryRepository.INSTANCE.getMaterial(context, spaceId)
        var free = false
        // A stored entry with a non-blank local path marks the material free and supplies that
        // path; the isNullOrBlank test already excludes null, so the inner fallback to "" is never
        // taken.
        path = if (vipEntity != null && !vipEntity.local.isNullOrBlank()) {
            free = true
            if (vipEntity.local != null) vipEntity.local!! else ""
        } else {
            // The price is zeroed only when a stored entry exists without a local path and the
            // store reports it unlocked; free stays false and path stays empty.
            if (vipEntity != null && UnlockedTemplateStore.isUnlocked(spaceId)) {
                price = 0
            }
            ""
        }
        // The classifyId passed here is the local value parsed from classifyList, which shadows
        // the constructor's classifyId used for caching.
        return MaterialItem(
            spaceId,
            classifyId,
            classifyName,
            spaceType,
            author,
            themeResId,
            actionData,
            origin,
            thumb,
            free,
            path,
            type,
            price,
            templateType,
            originUrl,
            null
        )
    }

    // Uses the second entry when there are at least three, otherwise the first
    fun parseClassifyId(raw: String?): Int {
        // optString gives "" rather than null for a missing key, and "" splits into one empty
        // part, giving 0; for example "3,17,42" gives 17 and "5,9" gives 5.
        val parts = raw!!.split(",").toTypedArray()
        return if (parts.size >= 3) {
            parts[1].toIntOrNull() ?: 0
        } else {
            parts[0].toIntOrNull() ?: 0
        }
    }

    /**
     * The rule matches parseClassifyId, so "a,b,c" gives "b", "a" gives "a" and a missing field
     * gives "".
     */
    fun parseClassifyName(raw: String?): String {
        val parts = raw!!.split(",").toTypedArray()
        return if (parts.size >= 3) {
            parts[1]
        } else {
            parts[0]
        }
    }
}
