package com.filter.camera.lite.template.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.model.NativeAdBean
import cn.selvorix.R
import com.bumptech.glide.Glide
import com.filter.camera.lite.ad.listener.PageNavigatorListener
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import sugar.AdCardView

/**
 * The detail page's pager of one collection's templates, with the native ads mixed in: a template
 * card shows its preview at the collection's aspect ([width] x [height]) in a card [holderWidth]
 * wide, and its favourite mark; an ad card shows the ad and its close button.
 */
class AdManager(
    private val width: Int,
    private val height: Int,
    private val holderWidth: Int,
    private val adCloseListener: PageNavigatorListener?,
    private val favouriteClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()
    private var onItemClick: ((View, Int) -> Unit)? = null

    fun setOnItemClick(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    /** Shows [list] anew. */
    fun setData(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Takes [list] after the caller has told the change it made (an item removed). */
    fun submit(list: List<Any>) {
        items.clear()
        items.addAll(list)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is NativeAdBean) TYPE_AD else TYPE_TEMPLATE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_AD) R.layout.detail_ad_card else R.layout.detail_template_card
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        view.layoutParams = RecyclerView.LayoutParams(holderWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        if (item is NativeAdBean) {
            view.findViewById<AdCardView>(R.id.ad_card_view).bind(item.nativeAd, item.index)
            view.findViewById<View>(R.id.iv_ad_card_close).setOnClickListener {
                adCloseListener?.onAdClosed(holder.bindingAdapterPosition)
            }
            return
        }
        if (item !is ResourceInfo) return
        val preview = view.findViewById<ImageView>(R.id.iv_template_preview)
        if (width > 0 && height > 0) {
            preview.layoutParams.height = holderWidth * height / width
        }
        if (item.preview.isNotEmpty()) Glide.with(preview).load(item.preview).into(preview)
        view.findViewById<TextView>(R.id.tv_template_title).text = item.name
        val favourite = view.findViewById<ImageView>(R.id.iv_template_favourite)
        favourite.setImageResource(if (item.favorite == 1) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
        favourite.setOnClickListener { favouriteClick(holder.bindingAdapterPosition) }
        view.setOnClickListener { onItemClick?.invoke(it, holder.bindingAdapterPosition) }
    }

    companion object {
        private const val TYPE_TEMPLATE = 0
        private const val TYPE_AD = 1
    }
}
