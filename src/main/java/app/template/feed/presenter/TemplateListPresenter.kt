package app.template.feed.presenter

import com.filter.camera.base.mvp.presenter.BaseCallback
import com.filter.camera.common.util.NetworkUtil
import com.filter.camera.lite.data.model.bean.template.TemplateItem
import com.filter.camera.lite.home.template.type.TemplateType
import com.filter.camera.lite.home.template.view.ITemplateListView
import com.filter.camera.lite.net.ApiException
import com.filter.camera.lite.stat.sendPlainEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateListPresenter : BaseCallback(), ITemplateListPresenter {

    private var updateTime: Long = 0
    private val templates = ArrayList<TemplateItem>()

    override fun release() {
        super.release()
        templates.clear()
    }

    // isLoadMore: null = first load, false = refresh, true = load the next page
    fun getTemplateList(isLoadMore: Boolean? = null) {
        launchTask {
            if (isLoadMore == null) view?.showLoading()
            // only a next-page request continues from the last update time
            val time = if (isLoadMore == true) updateTime else 0L
            try {
                val res = withContext(Dispatchers.IO) {
                    TemplateType.fetchTemplateList(time)
                }
                (view as? ITemplateListView)?.apply {
                    if (isLoadMore == null) hideLoading()
                    if (res.isSuccess()) {
                        updateTime = res.updateTime()
                        if (isLoadMore == null || isLoadMore == false) {
                            templates.clear()
                        }
                        templates.addAll(res.items())
                        val cache = HashSet<Any?>()
                        val result = arrayListOf<TemplateItem>()
                        for (v in templates) {
                            val key = v.key()
                            if (cache.add(key)) result.add(v)
                        }
                        templates.clear()
                        templates.addAll(result)
                        if (isLoadMore == null) {
                            hideLoading()
                        } else if (isLoadMore == false) {
                            finishRefresh(true)
                        }
                        finishLoadMore(!res.hasMore())
                        setTemplates(templates, isLoadMore == true)
                    } else {
                        when (isLoadMore) {
                            null -> {
                                sendPlainEvent("get_template_error", type = "noData")
                                showEmpty()
                            }
                            true -> finishLoadMore(false)
                            false -> finishRefresh(false)
                        }
                    }
                }
            } catch (e: ApiException) {
                (view as? ITemplateListView)?.apply {
                    when (isLoadMore) {
                        null -> {
                            context?.let {
                                sendPlainEvent(
                                    "get_template_error",
                                    type = if (NetworkUtil.isNetworkAvailable(it)) "otherError" else "noNet"
                                )
                            }
                            if (templates.isEmpty()) {
                                showError()
                            } else {
                                finishRefresh(msg = e.errorMsg())
                            }
                        }
                        false -> finishRefresh(msg = e.errorMsg())
                        true -> finishLoadMore(msg = e.errorMsg())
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
