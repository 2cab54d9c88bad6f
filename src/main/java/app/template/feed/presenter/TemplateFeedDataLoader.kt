/*
 * Fetches one page of feed entries on Dispatchers.IO, so callers may start it from a main-thread
 * coroutine. The receiver supplies only nextPageKey; the given cache reads and loads, and a null
 * page is passed back unchanged.
 */
package app.template.feed.presenter

import app.home.template.type.FeedPageCache
import app.feed.moment.ugc.square.bean.FeedEntry
import app.net.api.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads one page of template feed data for [AdEventCallback].
 *
 * ## Loading Strategy
 *
 * | refresh     | Action                                                         |
 * |-------------|----------------------------------------------------------------|
 * | `null`      | Cached page from [cache]; if none, a load with default arguments |
 * | `true`      | Load from [nextPageKey] with the refresh flag set to `true`     |
 * | `false`     | Load from [nextPageKey] with the refresh flag set to `false`    |
 */
suspend fun AdEventCallback.loadTemplateFeedData(
    refresh: Boolean?, cache: FeedPageCache
): PagedList<FeedEntry>? = withContext(Dispatchers.IO) {
    when (refresh) {
        // loadPage runs only when cachedPage returns null.
        null -> cache.cachedPage() ?: cache.loadPage()
        false -> cache.loadPage(nextPageKey, false)
        true -> cache.loadPage(nextPageKey, true)
    }
}
