/*
 * Adapts a paged list of FeedEntry items into material cards, native ad cards and an
 * AdEventCallback header tied to the CompletePagePresenter. The base adapter's view type 1 is
 * refined into each entry's own type, which then picks the holder built in onCreateItemViewHolder.
 * Ad entries of type 768 are dropped through removeItem, which also serves onResolved, after their
 * index is passed to onDeleteClick.
 */
package app.core.base.feed.template.adapter

import android.view.ViewGroup
import app.ads.callback3.AdIdResolver
import ads.model.NativeAdBean
import app.feed.moment.ugc.square.bean.FeedEntry
import app.core.base.feed.common.holder.AppConfig
import app.core.base.feed.common.holder.AppContext
import app.core.base.feed.template.header.AdEventCallback
import com.filter.camera.lite.complete.presenter.impl.CompletePagePresenter
import app.paging.BaseListAdapter
import app.paging.PagingAdapter
import app.model.material.MaterialBean
import cn.selvorix.R

class ProgressRequestBody(
    private val presenter: CompletePagePresenter,
    private val onDeleteClick: (adId: Int) -> Unit
) : PagingAdapter<FeedEntry>(), AdIdResolver {

    private var headerShown = false

    private fun allData() = items

    override fun onResolved(adId: Int) = removeItem(adId)

    fun addData(data: List<FeedEntry>) {
        // The start is taken before the add, so with itemCount 5 and three new entries, positions
        // 4 to 6 are reported as inserted.
        val insertStart = itemCount - 1
        allData().addAll(data)
        notifyItemRangeInserted(insertStart, data.size)
        // The header is refreshed only once, after the first batch arrives
        if (!headerShown) {
            notifyItemChanged(0)
            headerShown = true
        }
    }

    fun removeItem(position: Int) {
        val data = allData()
        // Out-of-range positions are ignored, so a stale or repeated call does nothing.
        if (position < 0 || position >= data.size) return

        val feedEntry = data[position]
        // Only type-768 entries that hold a NativeAdBean are removed, and any other entry stays in
        // place.
        if (feedEntry.type == 768 && feedEntry.content is NativeAdBean) {
            val adId = (feedEntry.content as NativeAdBean).index

            // The callback receives the ad's index rather than its list position, and it runs
            // before the entry leaves the list.
            onDeleteClick(adId)

            notifyItemRemoved(position)
            data.removeAt(position)
        }
    }

    override fun onBindViewHolder(
        holder: BaseListAdapter.BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads only matter for an AdEventCallback at position 0, and any first payload other
        // than "remove" restores it.
        if (position == 0 && holder is AdEventCallback && payloads.isNotEmpty()) {
            if (payloads[0] == "remove") {
                holder.onRemove()
            } else {
                holder.onRestore()
            }
        }
    }

    override fun onBindItem(
        holder: BaseListAdapter.BaseViewHolder,
        position: Int
    ) {
        val feed = getData(position) ?: return

        when (holder) {
            is AdEventCallback -> {
                // Deleting is offered only while more than one entry is held.
                holder.setDeleteVisible(allData().size > 1)
            }
            is AppConfig -> {
                // The page is one less than the position, so position 3 gives page 2.
                holder.page = position - 1
                holder.savePref("saved_page", "saved_page")
                holder.bindMaterial(feed.content as MaterialBean)
            }
            is AppContext -> {
                // Content that is not a NativeAdBean leaves the ad holder unbound.
                val nativeAd = feed.content as? NativeAdBean ?: return
                holder.setAdData(nativeAd.index)
                holder.setAdType(nativeAd.nativeAd)
                holder.setPosition(position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val viewType = super.getItemViewType(position)) {
            // If no entry exists at the position, type 1 is kept.
            1 -> getData(position)?.type ?: 1
            else -> viewType
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseListAdapter.BaseViewHolder {
        val inflater = getLayoutInflater(parent.context)
        return when (viewType) {
            1 -> {
                AppConfig.create(parent.context)
            }

            768 -> {
                AppContext.create(parent,this)
            }

            // Types 1792 and 4096 both build the same header holder.
            1792 -> {
                val view = inflater.inflate(R.layout.px, parent, false)
                AdEventCallback(view, presenter)
            }
            4096->{
                val view = inflater.inflate(R.layout.px, parent, false)
                AdEventCallback(view, presenter)
            }
            else -> {
                AppContext.create(parent,this)
            }
        }
    }

    fun insertOrReplace(feedBean: FeedEntry, position: Int) {
        val existingItem = getData(position)
        // A type-768 slot is overwritten in place, while any other slot gets the new entry
        // inserted before it, shifting later entries.
        if (existingItem?.type == 768) {
            allData()[position] = feedBean
            notifyItemRangeChanged(position, 1)
        } else {
            allData().add(position, feedBean)
            notifyItemInserted(position)
        }
    }

    /**
     * Unlike insertOrReplace, this always inserts.
     */
    fun addItem(feedBean: FeedEntry, position: Int) {
        allData().add(position, feedBean)
        notifyItemInserted(position)
    }
}
