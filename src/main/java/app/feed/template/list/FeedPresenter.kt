package app.feed.template.list

import android.content.Context
import app.core.ui.feed.cutout.list.model.bean.TemplateItem
import app.core.ui.feed.data.manager.TempCardManager
import app.feed.moment.ugc.square.bean.FeedEntry
import app.promo.list.item.PromoListDisplay
import app.ui.base2.BaseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Loads the home feed's templates page by page from the content server and hands them to its
 * [PromoListDisplay]: the first load (with the page's loading and empty states), a refresh from the
 * top and the next page when the list's end comes into view.
 */
class FeedPresenter : BaseCallback() {
    private var page = 0
    private var loading = false
    private val templates = ArrayList<TemplateItem>()

    private val display: PromoListDisplay?
        get() = getView() as? PromoListDisplay

    fun load() = fetch(null)

    fun refresh() {
        if (display?.canRefresh() == true) fetch(false)
    }

    fun loadMore() = fetch(true)

    fun onPause() {
        display?.pauseRequests()
    }

    fun onResume() {
        display?.resumeRequests()
    }

    // an ad card reported its ad: the feed's own pages carry templates only
    fun onItemVisible(adId: Int) {}

    fun onItemClick(id: String) {
        val context = display?.hostContext ?: return
        TempCardManager.openTemplate(context, id, templates.firstOrNull { it.id == id }?.title)
    }

    // more: null = the first load, false = a refresh from the top, true = the next page
    private fun fetch(more: Boolean?) {
        val view = display ?: return
        val context = view.hostContext ?: return
        if (loading) return
        loading = true
        if (more == null) view.showLoading()
        val nextPage = if (more == true) page + 1 else 0
        launchCoroutine {
            val result = runCatching { withContext(Dispatchers.IO) { requestPage(context, nextPage) } }
            loading = false
            val v = display ?: return@launchCoroutine
            result.onSuccess { (items, hasMore) ->
                page = nextPage
                if (more != true) templates.clear()
                templates.addAll(items)
                val entries = items.map { FeedEntry(0, it) }
                when (more) {
                    null -> if (entries.isEmpty()) v.showEmpty() else v.showContent()
                    false -> v.onRefreshResult(entries.isNotEmpty(), null)
                    true -> {}
                }
                if (entries.isNotEmpty() || more == true) {
                    v.onDataLoaded(entries, more == true)
                    v.onLoadMoreResult(hasMore, null)
                }
            }.onFailure { e ->
                val message = e.message ?: e.javaClass.simpleName
                when (more) {
                    null -> v.onLoadError(message)
                    false -> v.onRefreshResult(null, message)
                    true -> v.onLoadMoreResult(null, message)
                }
            }
        }
    }

    companion object {
        private const val PREFS = "content_server"
        private const val KEY_URL = "url"
        private val client by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        }

        /**
         * The content server the feed reads from: this setting, else the HTTP layer's server setting
         * (system property app.net.server); none by default.
         */
        @JvmStatic
        fun setServerUrl(context: Context, url: String?) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_URL, url).apply()
        }

        @JvmStatic
        fun getServerUrl(context: Context): String? =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_URL, null)
                ?: System.getProperty("app.net.server")

        /** One page of the template list: its templates, and whether another page follows. */
        @JvmStatic
        @Throws(IOException::class)
        fun requestPage(context: Context, page: Int): Pair<List<TemplateItem>, Boolean> {
            val base = getServerUrl(context)?.trimEnd('/') ?: throw IOException("no content server")
            val request = Request.Builder().url("$base/template/feed?page=$page").build()
            val body = client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                response.body?.string() ?: throw IOException("empty response")
            }
            return parsePage(body)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parsePage(body: String): Pair<List<TemplateItem>, Boolean> {
            val json = try { JSONObject(body) } catch (e: org.json.JSONException) { throw IOException("bad response") }
            if (json.optInt("code", -1) != 0) throw IOException(json.optString("msg", "server error"))
            val data = json.optJSONObject("data") ?: throw IOException("bad response")
            val list = data.optJSONArray("list")
            val items = ArrayList<TemplateItem>()
            if (list != null) {
                for (i in 0 until list.length()) {
                    list.optJSONObject(i)?.let { TemplateItem.fromJson(it) }?.let { items.add(it) }
                }
            }
            return items to data.optBoolean("has_more", false)
        }
    }
}
