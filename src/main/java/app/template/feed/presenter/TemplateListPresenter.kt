/*
 * Loads a paged template list in a coroutine and drives an ITemplateListView through first load,
 * refresh and next-page states. loadData, refresh and loadMore all go through getTemplateList,
 * which fetches on the IO dispatcher and then updates the view. Each successful response's update
 * time becomes the cursor for the next page. The templates list holds the merged, de-duplicated
 * items between calls, and release empties it.
 */
package app.template.feed.presenter

import app.ui.base2.BaseCallback
import app.netinfo.NetworkUtils as NetworkUtil
import app.core.ui.feed.cutout.list.model.bean.TemplateItem
import com.filter.camera.lite.net.TemplateRepository as TemplateType
import com.filter.camera.lite.home.template.view.ITemplateListView
import com.filter.camera.lite.net.ApiException
import app.stats.events.sendStatEvent as sendPlainEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateListPresenter : BaseCallback(), ITemplateListPresenter {

    /**
     * Cursor from the last successful response. Only next-page requests read it; other requests
     * send zero.
     */
    private var updateTime: Long = 0
    /**
     * Cleared on first load and refresh. Load more appends to it.
     */
    private val templates = ArrayList<TemplateItem>()

    override fun release() {
        super.release()
        templates.clear()
    }

    // isLoadMore: null = first load, false = refresh, true = load the next page
    fun getTemplateList(isLoadMore: Boolean? = null) {
        launchCoroutine {
            // Only the first load pauses view requests, and it calls showData as soon as the fetch
            // returns, whether or not the fetch succeeded.
            if (isLoadMore == null) (getView() as? ITemplateListView)?.pauseRequests()
            // only a next-page request continues from the last update time
            val time = if (isLoadMore == true) updateTime else 0L
            try {
                val res = withContext(Dispatchers.IO) {
                    TemplateType.fetchTemplateList(time)
                }
                (getView() as? ITemplateListView)?.apply {
                    if (isLoadMore == null) showData()
                    if (res.isSuccess()) {
                        updateTime = res.updateTime()
                        // First load and refresh replace the list, while load more keeps it and
                        // appends the new page.
                        if (isLoadMore == null || isLoadMore == false) {
                            templates.clear()
                        }
                        templates.addAll(res.items())
                        // Keeps the first item for each id, so pages with ids [1,2] then [2,3]
                        // give [1,2,3].
                        val cache = HashSet<Any?>()
                        val result = arrayListOf<TemplateItem>()
                        for (v in templates) {
                            val key = v.id
                            if (cache.add(key)) result.add(v)
                        }
                        templates.clear()
                        templates.addAll(result)
                        if (isLoadMore == null) {
                            showData()
                        } else if (isLoadMore == false) {
                            onRefreshResult(true, null)
                        }
                        // Runs in every mode, first load and refresh included, with the response's
                        // hasMore flag.
                        onLoadMoreResult(res.hasMore(), null)
                        showContent(templates, res.hasMore())
                    } else {
                        when (isLoadMore) {
                            null -> {
                                // An unsuccessful first load reports "noData" and hides the host,
                                // leaving templates unchanged.
                                sendPlainEvent("get_template_error", type = "noData")
                                onHostHidden()
                            }
                            true -> onLoadMoreResult(false, null)
                            false -> onRefreshResult(false, null)
                        }
                    }
                }
            } catch (e: ApiException) {
                (getView() as? ITemplateListView)?.apply {
                    when (isLoadMore) {
                        null -> {
                            // The event type depends on connectivity when the error is caught. No
                            // event is sent if hostContext is null.
                            hostContext?.let {
                                sendPlainEvent(
                                    "get_template_error",
                                    type = if (NetworkUtil.isNetworkAvailable(it)) "otherError" else "noNet"
                                )
                            }
                            // A failed first load with no items shows the no-network state.
                            // Otherwise the message goes to the refresh result.
                            if (templates.isEmpty()) {
                                showNoNetwork()
                            } else {
                                onRefreshResult(null, e.message)
                            }
                        }
                        false -> onRefreshResult(null, e.message)
                        true -> onLoadMoreResult(null, e.message)
                    }
                }
            }
        }
    }

    override fun loadData() {
        getTemplateList()
    }

    override fun refresh() {
        getTemplateList(false)
    }

    override fun loadMore() {
        getTemplateList(true)
    }
}
