/*
 * Parses a JSON response into a flat list of MaterialItem entries, with no grouping and no
 * caching. parseItems walks data.dataList and calls parseMaterial for each element. The cutout
 * constructor flag forces every entry's type to CUTOUT_FOREGROUND. As in the grouped parser,
 * SolidCategoryRepository decides the free flag and the local path, and UnlockedTemplateStore can
 * zero the price.
 */
package app.category.data

import android.content.Context
import app.category.data2.SolidCategoryRepository
import app.sticker.store.AppContext as MaterialItem
import app.sticker.store.CountingInputStream
import com.editor.core.template.unlock.UnlockedTemplateStore
import org.json.JSONObject

class ClassifyParser(val context: Context, private val cutout: Boolean) : CategorySource {

    /**
     * Returns an empty list when data or dataList is absent, and the disk argument has no effect
     * here.
     */
    override fun parseItems(json: JSONObject, disk: Boolean): List<MaterialItem> {
        val dataList = ArrayList<MaterialItem>()
        val data = json.optJSONObject("data")
        if (data != null) {
            val dataArrayList = data.optJSONArray("dataList")
            if (dataArrayList != null) {
                for (i in 0 until dataArrayList.length()) {
                    // A non-object element makes this cast throw, so the whole list is lost and
                    // not just that entry.
                    val item = dataArrayList[i] as JSONObject
                    dataList.add(parseMaterial(item))
                }
            }
        }
        return dataList
    }

    fun parseMaterial(json: JSONObject): MaterialItem {
        val spaceId = json.optInt("materialId").toString()
        val thumb = json.optString("preview")
        val origin = json.optString("origin")
        val spaceType = json.optInt("materialTypeId")
        val themeResId = json.optString("title")
        val actionData = json.optString("des")
        val author = json.optString("author")
        val status = json.optInt("stickerType")
        val classifyList = json.optString("classifyList")
        val classifyId = parseClassifyId(classifyList)
        val threeClassifyName = json.optString("threeClassifyName")
        val classifyName = parseClassifyName(threeClassifyName)
        var price = json.optInt("price")
        val templateType = json.optInt("templateType")
        val originUrl = json.optString("originUrl")
        var type: CountingInputStream
        // stickerType 1 maps to MUSCLE, 2 maps to STATUS, and anything else, including a missing
        // value read as 0, maps to NORMAL.
        type = when (status) {
            1 -> CountingInputStream.MUSCLE
            2 -> CountingInputStream.STATUS
            else -> CountingInputStream.NORMAL
        }
        // When cutout is set, it overrides the stickerType mapping for every material.
        if (cutout) {
            type = CountingInputStream.CUTOUT_FOREGROUND
        }
        val vipEntity = SolidCategoryRepository.INSTANCE.getMaterial(context, spaceId)
        var free = false
        var path = ""
        // A non-blank local path from the stored entry makes the material free and becomes its
        // path, and the null branch below cannot be reached.
        if (vipEntity != null && !vipEntity.local.isNullOrBlank()) {
            free = true
            path = if (vipEntity.local != null) {
                vipEntity.local!!
            } else {
                ""
            }
        } else {
            // A stored entry that has no local path but is reported unlocked keeps free as false
            // and is given price 0.
            if (vipEntity != null && UnlockedTemplateStore.isUnlocked(spaceId)) {
                price = 0
            }
        }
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
        // An empty string, which optString returns for a missing field, yields 0; for example
        // "3,17,42" gives 17 and "8" gives 8.
        val parts = raw!!.split(",").toTypedArray()
        return if (parts.size >= 3) {
            parts[1].toIntOrNull() ?: 0
        } else {
            parts[0].toIntOrNull() ?: 0
        }
    }


    /**
     * The rule matches parseClassifyId, so "a,b,c" gives "b", "a,b" gives "a" and "" gives "".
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
