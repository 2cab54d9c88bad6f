package app.category.data

import android.content.Context
import android.text.TextUtils
import app.sticker.store.cache.TopicStickerStore
import app.category.data2.SolidCategoryRepository
import app.category.model.MaterialItem
import app.category.model.MaterialItem.AdManager
import u930u915u930u936u915.u926u926u924u92a.u930u94du930u93e.u930u92au94du94du94du926u909u930.u930u930u926u92au94du93eu930.u915u93e.u930u92au94du94du94du926u909u930.CategorySource
import org.json.JSONObject

class ClassifyListParser(val context: Context, private val classifyId: Int) : CategorySource {
    override fun parseItems(json: JSONObject, disk: Boolean): List<AdManager> {
        val dataList = ArrayList<AdManager>()
        val data = json.optJSONObject("data")
        if (data != null) {
            val dataArrayList = data.optJSONArray("dataList")
            if (dataArrayList != null) {
                for (i in 0 until dataArrayList.length()) {
                    val item = dataArrayList[i] as JSONObject
                    dataList.add(parseClassify(item))
                }
            }
        }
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
        val type: MaterialItem.CountingInputStream
        val path: String
        type = when (status) {
            1 -> MaterialItem.CountingInputStream.MUSCLE
            2 -> MaterialItem.CountingInputStream.STATUS
            else -> MaterialItem.CountingInputStream.NORMAL
        }
        val vipEntity = SolidCategoryRepository.getMaterial(context, spaceId)
        var free = false
        path = if (vipEntity != null && !vipEntity.localPath.isNullOrBlank()) {
            free = true
            if (vipEntity.localPath != null) vipEntity.localPath!! else ""
        } else {
            if (vipEntity != null && vipEntity.isFree) {
                price = 0
            }
            ""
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
            originUrl
        )
    }

    // Uses the second entry when there are at least three, otherwise the first
    fun parseClassifyId(raw: String?): Int {
        val parts = raw!!.split(",").toTypedArray()
        return if (parts.size >= 3) {
            parts[1].toInt()
        } else {
            parts[0].toInt()
        }
    }

    fun parseClassifyName(raw: String?): String {
        val parts = raw!!.split(",").toTypedArray()
        return if (parts.size >= 3) {
            parts[1]
        } else {
            parts[0]
        }
    }
}
