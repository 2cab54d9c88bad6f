package app.core.base.common.feature.template.repo

import app.core.base.common.model.feed.template.item.ChapterItem
import app.core.base.common.net.ResultBox
import app.link.route.deeplink.api.ApiConfig
import app.net.api.HttpApi
import org.json.JSONObject

/**
 * The templates of a home feed tag, page by page, from the template server (the HTTP layer's server
 * setting). A failed request throws the server's ApiException.
 */
class ChapterItemRepository {

    /** The first page of the tag at [position]. */
    fun loadFirstPage(from: Long = 0L, size: Int = PAGE_SIZE, position: Int): ResultBox<ChapterItem> =
        loadPage(from, size, position)

    /** The page of the tag at [position] that follows its first [from] templates. */
    fun loadPage(from: Long = 0L, size: Int = PAGE_SIZE, position: Int): ResultBox<ChapterItem> =
        HttpApi.get(ApiConfig.getBaseUrl() + "template/feed", { params ->
            params.put("page", from / size).put("pageSize", size).put("tag", position)
            Unit
        }) { data ->
            val answer = data as? JSONObject ?: JSONObject()
            val list = answer.optJSONArray("list")
            val items = ArrayList<ChapterItem>()
            for (i in 0 until (list?.length() ?: 0)) {
                list?.optJSONObject(i)?.let { ChapterItem.fromJson(it) }?.let { items.add(it) }
            }
            ResultBox(items, !answer.optBoolean("has_more", false), from + items.size)
        }

    companion object {
        const val PAGE_SIZE = 20

        @JvmField
        val DEFAULT = ChapterItemRepository()

        // bit 0 of the mask leaves [from] out, bit 1 [size]
        @JvmStatic
        fun loadFirstPage(repository: ChapterItemRepository, from: Long, size: Int, position: Int, mask: Int, marker: Any?) =
            repository.loadFirstPage(if (mask and 1 != 0) 0L else from, if (mask and 2 != 0) PAGE_SIZE else size, position)

        @JvmStatic
        fun loadPage(repository: ChapterItemRepository, from: Long, size: Int, position: Int, mask: Int, marker: Any?) =
            repository.loadPage(if (mask and 1 != 0) 0L else from, if (mask and 2 != 0) PAGE_SIZE else size, position)
    }
}
