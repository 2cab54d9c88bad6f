package app.category.data

import android.content.Context
import app.category.data2.SolidCategoryRepository
import app.category.model.MaterialItem
import u930u915u930u936u915.u926u926u924u92a.u930u94du930u93e.u930u92au94du94du94du926u909u930.u930u930u926u92au94du93eu930.u915u93e.u930u92au94du94du94du926u909u930.CategorySource
import org.json.JSONObject

class ClassifyParser(val context: Context, private val cutout: Boolean) : CategorySource {

    override fun parseItems(json: JSONObject, disk: Boolean): List<MaterialItem> {
        val dataList = ArrayList<MaterialItem>()
        val data = json.optJSONObject("data")
        if (data != null) {
            val dataArrayList = data.optJSONArray("dataList")
            if (dataArrayList != null) {
                for (i in 0 until dataArrayList.length()) {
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
        var type: MaterialItem.CountingInputStream
        type = when (status) {
            1 -> MaterialItem.CountingInputStream.MUSCLE
            2 -> MaterialItem.CountingInputStream.STATUS
            else -> MaterialItem.CountingInputStream.NORMAL
        }
        if (cutout) {
            type = MaterialItem.CountingInputStream.CUTOUT_FOREGROUND
        }
        val vipEntity = SolidCategoryRepository.getMaterial(context, spaceId)
        var free = false
        var path = ""
        if (vipEntity != null && !vipEntity.localPath.isNullOrBlank()) {
            free = true
            path = if (vipEntity.localPath != null) {
                vipEntity.localPath!!
            } else {
                ""
            }
        } else {
            if (vipEntity != null && vipEntity.isFree) {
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
