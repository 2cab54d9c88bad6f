package app.home.template.type

import android.content.Context
import app.feed.moment.ugc.square.bean.FeedEntry
import app.feed.template.list.FeedPresenter
import app.net.api.ApiException
import app.net.api.HttpApi
import app.net.api.PagedList
import com.bramerel.edit.free.CameraApp
import com.bumptech.glide.Glide
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import org.json.JSONObject

/**
 * The pages of a template feed from the content server (the feed's server setting,
 * FeedPresenter.setServerUrl): each template an entry of the feed, the pages loaded so far kept
 * for the next start.
 */
class FeedPageCache(val type: TemplateType) {
    private var saved: PagedList<FeedEntry>? = null
    private var more = true

    fun cachedPage(): PagedList<FeedEntry>? = saved

    fun hasMore() = more

    /** Page [from] of the feed when [next], else its first page. */
    @Throws(ApiException::class)
    fun loadPage(from: Long = 0L, next: Boolean = false): PagedList<FeedEntry> {
        val page = if (next) from else 0L
        val server = FeedPresenter.getServerUrl(CameraApp.getGlobalContext())?.trimEnd('/')
            ?: throw ApiException(-1, "no content server")
        return HttpApi.get(server + "/template/feed", { params -> params.put("page", page); Unit }) { data ->
            val answer = data as? JSONObject ?: JSONObject()
            val list = answer.optJSONArray("list")
            val entries = ArrayList<FeedEntry>()
            for (i in 0 until (list?.length() ?: 0)) {
                val json = list?.optJSONObject(i) ?: continue
                // a template opens the templates of its own category: its id names that collection
                ResourceInfo.fromJson(json, json.optString("id").toIntOrNull() ?: 0)?.let { entries.add(FeedEntry(0, it)) }
            }
            more = answer.optBoolean("has_more", false)
            pageOf(entries, page + 1)
        }
    }

    fun saveFirstPage(list: List<FeedEntry>) {
        saved = pageOf(ArrayList(list), 1)
    }

    fun appendPage(list: List<FeedEntry>) {
        val page = saved ?: return
        saved = pageOf(page.items + list, page.nextFrom + 1)
    }

    /** Fetches the pictures of the first [count] templates kept, so that they show at once. */
    fun preload(context: Context, count: Int) {
        saved?.items?.take(count)?.mapNotNull { (it.data as? ResourceInfo)?.preview }?.filter { it.isNotEmpty() }
            ?.forEach { Glide.with(context.applicationContext).load(it).preload() }
    }

    private fun pageOf(entries: List<FeedEntry>, nextPage: Long) = PagedList<FeedEntry>().apply {
        items = entries
        isEnd = !more
        nextFrom = nextPage
    }
}
