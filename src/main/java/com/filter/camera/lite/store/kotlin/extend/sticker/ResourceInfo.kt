package com.filter.camera.lite.store.kotlin.extend.sticker

import org.json.JSONObject

/** One template of a template collection, as the content server lists it (the detail page's cards). */
class ResourceInfo(
    val id: String,
    val name: String,
    val type: String,
    val url: String,
    val preview: String,
    val groupId: Int,
    val groupName: String,
    val price: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
) {
    /** 1 when the user has the template among the favourites, 0 when not, null when unknown. */
    var favorite: Int? = null
    var isUnlock = false
    /** Its place in the server's list. */
    var rank = 0
    /** The feed card's kind, shown as a type icon (app.feed.holder.CountingInputStream): 0 none, 1 and 2 a kind's icon. */
    var feedType = 0
    /** The cover picture's format ("gif" for a moving cover, else a still picture). */
    var coverFormat = ""

    val isFree: Boolean
        get() = price <= 0 || isUnlock

    /** Where the template's file is (or goes) on this device; null until a list sets it. */
    var localPath: String? = null

    fun isLocal() = localPath != null

    companion object {
        /** Reads one entry of the server's list, in collection [groupId]; null when it has no id. */
        @JvmStatic
        fun fromJson(json: JSONObject, groupId: Int): ResourceInfo? {
            val id = json.optString("id", "")
            if (id.isEmpty()) return null
            val category = json.optString("category", "")
            return ResourceInfo(
                id, json.optString("title", ""), category, json.optString("download", ""),
                json.optString("preview", ""), groupId, category, json.optInt("price", 0),
                json.optInt("width", 0), json.optInt("height", 0)
            ).apply {
                if (json.has("favorite")) favorite = json.optInt("favorite")
                rank = json.optInt("rank", 0)
                feedType = json.optInt("feedType", 0)
                coverFormat = json.optString("coverFormat", "")
            }
        }
    }
}
