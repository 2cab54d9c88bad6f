/*
 * Adapts a paged list of FeedEntry items to a mixed feed where each entry's type picks the view
 * holder and its content is cast to the model that holder binds. onCreateItemViewHolder maps the
 * type to a holder and hands it the click listeners held in this adapter, and onBindItem
 * dispatches on the holder class. refreshBifacial stores a visible range and asks for rebinds of
 * up to two type-5 rows in it. On those rebinds onBindItem calls show() on BifacialViewHolder rows
 * inside that range, and onViewRecycled resets them when they are recycled.
 */
package app.feed.adapter

import android.util.Log
import android.view.ViewGroup

import java.util.ArrayList

import app.ads.callback3.AdIdResolver
import ads.model.NativeAdBean
import app.feed.holder.BannerViewHolder
import app.feed.holder.CountingInputStream as BifacialViewHolder
import app.feed.holder.DeleteTagViewHolder
import app.feed.holder.PromotionViewHolder
import app.feed.holder.TemplateFeedItemViewHolder
import app.feed.holder.TemplateFeedsViewHolder
import app.feed.material.card.MaterialCardView
import app.feed.material.card.ad.AdManager as MaterialViewHolder
import app.feed.moment.ugc.square.bean.FeedEntry
import app.link.route.deeplink.tag.BannerInfo
import app.model.material.MaterialBean
import app.paging.BaseListAdapter
import app.paging.PagingAdapter
import app.ui.base.Banner2
import cn.selvorix.R
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo

class TemplateFeedAdapter(val adIdResolver: AdIdResolver) : PagingAdapter<FeedEntry>() {

    var positionClickListener: ((Int) -> Unit)? = null

    var tagClickListener: ((String) -> Unit)? = null

    /**
     * Only turns on the Log calls in binding and creation.
     */
    var isDebug = false

    /**
     * Counts the rows notified during one refreshBifacial call and is zeroed at its start.
     */
    var notifiedCount = 0

    val tag = "TemplateFeedAdapter"

    override fun getItemViewType(position: Int): Int {
        // Falls back to the superclass type when no entry exists at this position.
        return getData(position)?.type ?: super.getItemViewType(position)
    }

    fun currentPositionClickListener(): ((Int) -> Unit)? {
        return positionClickListener
    }

    override fun onBindItem(viewHolder: BaseListAdapter.BaseViewHolder, position: Int) {
        // Each branch below casts content without a check, so an entry's content must match the
        // model its type's holder expects, or a ClassCastException is thrown.
        val item: FeedEntry = getData(position) ?: return

        if (isDebug) {
            Log.i(tag, "bindView $position ${viewHolder.javaClass.simpleName}")
        }

        if (viewHolder is BannerViewHolder) {
            viewHolder.setBanners(item.content as ArrayList<BannerInfo>)
            return
        }

        if (viewHolder is TemplateFeedsViewHolder) {
            viewHolder.setTags(item.content as List<Banner2>)
            return
        }

        if (viewHolder is PromotionViewHolder) {
            viewHolder.bind(item.content as Banner2)
            return
        }

        if (viewHolder is BifacialViewHolder) {
            viewHolder.bindView(item.content as ResourceInfo)

            // With the default range of -1..-1 no adapter position matches, so show() runs only
            // after refreshBifacial has stored a range.
            if (position in rangeStart..rangeEnd) {
                viewHolder.show()
            }
            return
        }

        if (viewHolder is TemplateFeedItemViewHolder) {
            viewHolder.bindResource(item.content as ResourceInfo)
            return
        }

        if (viewHolder is DeleteTagViewHolder) {
            viewHolder.bind(item.content as NativeAdBean, position)
            return
        }

        if (viewHolder is MaterialViewHolder) {
            viewHolder.bind(item.content as MaterialBean, position)
            return
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder {
        val layoutInflater = getLayoutInflater(parent.context)

        if (isDebug) {
            Log.i(tag, "onViewHolderCreate $viewType")
        }

        return when (viewType) {

            1 -> {
                MaterialViewHolder(
                    MaterialCardView(parent.context).also {
                        it.setFromSource("template_feeds_page")
                        it.setContainer("home_page")
                        // The lambda calls currentPositionClickListener() each time it runs, so
                        // the card sees a listener assigned later, while the other holders keep
                        // the value they were given at creation.
                        it.setPositionClickListener { currentPositionClickListener() }
                    }
                )
            }

            768 -> {
                DeleteTagViewHolder(
                    layoutInflater.inflate(R.layout.feed_item_ad_view, parent, false),
                    adIdResolver)
            }

            1536 -> {
                PromotionViewHolder(
                    layoutInflater.inflate(R.layout.feed_promotion_card_view, parent, false))
            }

            5 -> {
                if(isDebug) {
                    Log.d(tag, "onViewHolderCreate:create a bifacial view")
                }
                BifacialViewHolder(
                    layoutInflater.inflate(R.layout.item_template_bifacial_item, parent, false),
                    tagClickListener,
                    positionClickListener)
            }

            2048 -> {
                TemplateFeedsViewHolder(
                    layoutInflater.inflate(R.layout.item_template_feed_tag, parent, false),
                    positionClickListener)
            }

            2304 -> {
                BannerViewHolder(
                    layoutInflater.inflate(R.layout.item_top_banner, parent, false),
                    positionClickListener)
            }

            else -> {
                TemplateFeedItemViewHolder(
                    layoutInflater.inflate(R.layout.item_template_feed_item, parent, false),
                    tagClickListener,
                    positionClickListener)
            }
        }
    }

    fun setTagClickListenerValue(tagClickListener: ((String) -> Unit)?) {
        this.tagClickListener = tagClickListener
    }

    fun setPositionClickListenerValue(positionClickListener: ((Int) -> Unit)?) {
        this.positionClickListener = positionClickListener
    }

    var rangeStart = -1
    var rangeEnd = -1

    // Notifies at most two bifacial items (view type 5) inside the given range.
    fun refreshBifacial(start: Int, end: Int) {
        resetCount()
        notifiedCount = 0

        // The range is stored before validation, so even a rejected range replaces the previous
        // one and governs later binds.
        rangeStart = start
        rangeEnd = end
        if (rangeStart < 0) {
            return
        }

        // Since rangeEnd equals end, this returns only when start is greater than end.
        if (rangeStart !in 0..end || rangeEnd !in rangeStart..end) {
            return
        }

        for (i in rangeStart..rangeEnd) {
            // Example: for refreshBifacial(3, 10) with type 5 at 4, 6 and 9, only 4 and 6 are
            // notified, but 9 still calls show() whenever it is bound later, since it lies in the
            // range.
            if (getItemViewType(i) == 5 && notifiedCount < 2) {
                // The position is passed as the change payload.
                notifyItemChanged(i, i)
                notifiedCount++
            }
        }
    }

    fun resetCount() {}


    override fun onViewRecycled(holder: BaseListAdapter.BaseViewHolder) {
        if (holder is BifacialViewHolder) {
            // Resetting before super hands the holder back to the pool without leftover state from
            // its previous entry.
            holder.reset()
        }

        super.onViewRecycled(holder)
    }
}
