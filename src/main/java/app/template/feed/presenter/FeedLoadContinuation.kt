package app.template.feed.presenter

import android.content.Context

import com.bramerel.edit.free.CameraApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.FeatureConfig
import app.data.cache.TemplateCache
import app.network.ApiException
import app.preload.PreloadStrategy
import app.template.feed.model.TemplateType
import app.promo.list.item.PromoListDisplay

private suspend fun CoroutineScope.FeedLoadContinuation(isRefresh: Boolean?, presenter: TemplateFeedPresenter, typeInfo: TemplateType) {
    // 判断刷新类型
    val action = when (isRefresh) {
        null -> "auto_refresh"
        false -> "pull_down"     // 下拉刷新
        true -> "load_more"      // 加载更多
    }
    try {
        if (isRefresh == null) {
            presenter.view?.onStart()
        }

        val response = withContext(Dispatchers.IO) {
            presenter.requestTemplateFeed(isRefresh, typeInfo)
        }

        val display = presenter.view as? PromoListDisplay ?: return
        display.hideLoading()
        if (response.isSuccess) {
            presenter.hasLoaded = true
            presenter.nextPageKey = response.nextPageKey
            val context: Context = display.getViewContext() ?: CameraApp.appContext
            if (isRefresh != true) {
                TemplateCache.preload(context, PreloadStrategy.of(5))
                TemplateCache.saveFirstPage(response.list)
            } else {
                TemplateCache.appendPage(response.list)
            }
            if (isRefresh == false) {
                // 下拉刷新时保留 type 为 3 的条目，追加在新数据之后
                val pinned = presenter.templateList.filter { it.type == 3 }
                presenter.templateList.clear()
                presenter.templateList.addAll(response.list)
                presenter.templateList.addAll(pinned)
            } else {
                presenter.templateList.addAll(response.list)
            }
            if (isRefresh != true) {
                presenter.onFirstPageLoaded()
            }
            if (isRefresh == false) {
                display.finishRefresh(!response.isLastPage)
            } else {
                display.finishLoadMore(!response.isLastPage)
            }
            display.showTemplates(presenter.templateList, isRefresh == true)
            if (isRefresh != true) {
                presenter.feedListener?.onFeedRefreshed()
                if (!FeatureConfig.isEnabled(FeatureConfig.Feature.PICKU)) {
                    presenter.feedListener?.setMode(0)
                } else {
                    presenter.feedListener?.setMode(1)
                }
                presenter.feedListener?.setPage(1)
            }
            presenter.trackLoad(action, "ok")
            if (isRefresh == null) {
                presenter.onAutoRefreshFinished()
            }
            return
        }

        when (isRefresh) {
            null -> display.showEmpty()
            false -> display.finishRefresh(presenter.hasMore)
            true -> display.finishLoadMore(false)
        }
        presenter.trackLoad(action, "no more")
        return
    } catch (e: ApiException) {
        val display = presenter.view as? PromoListDisplay ?: return
        when (isRefresh) {
            null -> display.showError(e.errorMessage.orEmpty())
            false -> display.finishRefreshWithError(presenter.hasMore, e.errorMessage.orEmpty())
            true -> display.finishLoadMore(message = e.errorMessage.orEmpty())
        }
        presenter.trackLoad(action, "error", e.code.toString())
    }
}
