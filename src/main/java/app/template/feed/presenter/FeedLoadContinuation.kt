/*
 * Runs one feed load for the presenter and pushes the result to its view. A null isRefresh is the
 * first automatic load, false is a pull-down refresh and true is a load-more append. The page is
 * fetched on the IO dispatcher, and the code then updates the page cache, the presenter's feedList
 * and paging key, the display and the ad container. Each path that reaches the display ends by
 * reporting ok, no more, or error.
 */
package app.template.feed.presenter

import android.content.Context

import com.bramerel.edit.free.CameraApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.link.route.deeplink.CrossAppHelper
import app.net.api.ApiException
import app.home.template.type.FeedPageCache
import app.promo.list.item.PromoListDisplay

internal suspend fun CoroutineScope.FeedLoadContinuation(isRefresh: Boolean?, presenter: AdEventCallback, typeInfo: FeedPageCache) {
    // 判断刷新类型
    val action = when (isRefresh) {
        null -> "auto_refresh"
        false -> "pull_down"     // 下拉刷新
        true -> "load_more"      // 加载更多
    }
    try {
        if (isRefresh == null) {
            presenter.getView()?.showLoading()
        }

        // Only the fetch leaves the caller's dispatcher, so the view and list updates below run
        // back on the calling context.
        val response = withContext(Dispatchers.IO) {
            presenter.loadTemplateFeedData(isRefresh, typeInfo)
        }

        // If the view is gone or is not a PromoListDisplay, the function returns without reporting
        // anything.
        val display = presenter.getView() as? PromoListDisplay ?: return
        display.showContent()
        if (response != null && response.hasItems()) {
            presenter.canShowBanner = true
            presenter.nextPageKey = response.nextFrom
            val context: Context = display.hostContext ?: CameraApp.appContext
            // Null and false both reset the cache to this page, while true appends to it.
            if (isRefresh != true) {
                typeInfo.preload(context, 5)
                typeInfo.saveFirstPage(response.items)
            } else {
                typeInfo.appendPage(response.items)
            }
            if (isRefresh == false) {
                // 下拉刷新时保留 type 为 3 的条目，追加在新数据之后
                val pinned = presenter.feedList.filter { it.type == 3 }
                presenter.feedList.clear()
                presenter.feedList.addAll(response.items)
                presenter.feedList.addAll(pinned)
            } else {
                presenter.feedList.addAll(response.items)
            }
            if (isRefresh != true) {
                presenter.tryShowBanner()
            }
            if (isRefresh == false) {
                display.onRefreshResult(!response.isEnd, null)
            } else {
                display.onLoadMoreResult(!response.isEnd, null)
            }
            display.onDataLoaded(presenter.feedList, isRefresh == true)
            if (isRefresh != true) {
                presenter.adContainer?.loadNativeAd()
                // The item offset is 1 when this app check passes and 0 otherwise.
                if (!CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.PICKU)) {
                    presenter.adContainer?.setItemOffset(0)
                } else {
                    presenter.adContainer?.setItemOffset(1)
                }
                presenter.adContainer?.setDataStartPosition(1)
            }
            presenter.reportRefresh(action, "ok")
            if (isRefresh == null) {
                presenter.checkBannerData()
            }
            return
        }

        when (isRefresh) {
            null -> display.showEmpty()
            // An empty refresh asks the cache whether more pages exist, while an empty load-more
            // always passes false.
            false -> display.onRefreshResult(typeInfo.hasMore(), null)
            true -> display.onLoadMoreResult(false, null)
        }
        presenter.reportRefresh(action, "no more")
        return
    } catch (e: ApiException) {
        val display = presenter.getView() as? PromoListDisplay ?: return
        when (isRefresh) {
            null -> display.onLoadError(e.errorMessage.orEmpty())
            false -> display.onRefreshResult(typeInfo.hasMore(), e.errorMessage.orEmpty())
            // A load-more error passes null as the more flag rather than a boolean.
            true -> display.onLoadMoreResult(null, e.errorMessage.orEmpty())
        }
        presenter.reportRefresh(action, "error", e.code.toString())
    }
}
