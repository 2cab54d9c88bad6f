package selvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.core.base.feed.view.FeedView
import app.core.ui.feed.cutout.list.model.bean.TemplateItem as FeedItem
import app.deeplink2.DeepLinkNavigator
import app.editor.lib.net.error.ApiError
import app.editor.lib.template.model.history.TemplateItem
import app.editor.lib.template.viewmodel.DataCallback
import app.feed.moment.ugc.square.bean.FeedEntry
import app.feed.template.list.FeedAdapter
import app.free.present.mine.coroutine.AppContext as MinePresenter
import app.free.present.mine.loader.ActivityOwner
import app.paging.BaseFragment
import app.paging.LoadState
import app.promotion.PromotionManager
import cn.selvorix.R

/**
 * The "mine" tab's page: the header ([ActivityOwner]: account and VIP card, VIP orders, the
 * promotion banner, the used templates with the way to the history) over the template feed, both
 * from the mine presenter. It loads again each time it shows.
 */
class MineFragment : BaseFragment(), FeedView {
    val presenter = MinePresenter()
    var header: ActivityOwner? = null
        private set
    private val feedAdapter = FeedAdapter(null)
    private var works: List<TemplateItem> = emptyList()
    private var firstPage = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mine_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachPresenter(presenter)
        val list = view.findViewById<RecyclerView>(R.id.mine_list)
        val owner = ActivityOwner(LayoutInflater.from(view.context).inflate(R.layout.mine_header, list, false), presenter, childFragmentManager)
        header = owner
        feedAdapter.setOnItemClickListener { id ->
            DeepLinkNavigator.navigate("xapplink://cn.selvorix/template_detail?id=$id", requireContext(), null)
        }
        feedAdapter.setEnabled(true)
        feedAdapter.setOnLoadMoreListener { presenter.asyncLoadFeed(true) }
        feedAdapter.setOnRetryListener { presenter.asyncLoadFeed(true) }
        list.adapter = ConcatAdapter(HeaderAdapter(owner), feedAdapter)
    }

    override fun onResume() {
        super.onResume()
        loadWorks()
        PromotionManager.tryLoadPromotionData(requireContext(), object : PromotionManager.Builder {
            override fun onComplete() {
                view?.post { if (isViewActive) showWorks() }
            }
        })
        refresh()
    }

    private fun loadWorks() {
        presenter.loadContentList(object : DataCallback<TemplateItem> {
            override fun onSuccess(data: List<TemplateItem>) {
                works = data
                showWorks()
            }

            override fun onError(error: ApiError) = onEmpty()

            override fun onEmpty() {
                works = emptyList()
                showWorks()
            }
        })
    }

    private fun showWorks() {
        header?.bindData(works, works.isEmpty(), works.size)
    }

    /** The feed from its first page. */
    override fun refresh() {
        firstPage = true
        presenter.asyncLoadFeed(false)
    }

    override fun setData(list: List<*>, refresh: Boolean) {
        feedAdapter.addData(list.filterIsInstance<FeedItem>().map { FeedEntry(0, it) }, !firstPage)
        firstPage = false
    }

    override fun finishLoading(noMore: Boolean?, errorMessage: String?) {
        feedAdapter.loadState = when {
            errorMessage != null -> LoadState.NET_ERROR
            noMore == true -> LoadState.NO_DATA
            else -> LoadState.COMPLETE
        }
    }

    /** The header as the list's first row. */
    private class HeaderAdapter(private val owner: ActivityOwner) : RecyclerView.Adapter<ActivityOwner>() {
        override fun getItemCount() = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = owner

        override fun onBindViewHolder(holder: ActivityOwner, position: Int) {}
    }
}
