/*
 * Drives a paged, staggered-grid feed whose rows are picked by each entry's own type: a picture
 * header with action buttons, spacers, an editable full-span row, material cards and template
 * tiles. getItemViewType maps data rows to entry types, onCreateItemViewHolder builds the matching
 * holder, and onBindItem fills it, sending clicks to either listener or callback. cachePath and
 * isLoading are shared state read through hasSelection, so setCachePath and updateFirstItem rebind
 * position 0 for changes to show.
 */
package app.feed.template.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide

import java.io.File

import cn.selvorix.R

import app.core.module.feature.complete.adapter.ApiException
import app.core.ui.feed.cutout.list.model.bean.TemplateItem
import app.feed.material.card.MaterialCardView
import app.feed.material.card.ad.AdImageViewHolder
import app.feed.material.card.ad.AdManager
import app.feed.moment.ugc.square.bean.FeedEntry
import app.media.util.DisplayUtil
import app.model.material.MaterialBean
import app.paging.BaseListAdapter.BaseViewHolder
import app.paging.PagingAdapter

class TemplateFeedAdapter : PagingAdapter<FeedEntry>() {
	var listener : MarketImageListener?=null
	/**
	 * Set only by updateFirstItem in this class; while true, hasSelection is false and editable
	 * rows are bound in their loading state.
	 */
	var isLoading = false
	/** The saved page's callbacks (sugar.SavedPageActivity): its header's entries and its templates. */
	private var callback : ApiException? = null
	/** The original picture once the watermark is off: shown and shared in place of the saved one. */
	private var cachePath = ""

	init {
		setEnabled(true)
	}

	fun setListener(callback : ApiException?) {
		this.callback = callback
	}

	/** Called when the list's end comes into view: the next page. */
	fun setOnRefresh(onRefresh : Function0<Unit>?) {
		setOnLoadMoreListener(onRefresh)
	}

	/** Called when a failed page is tapped again. */
	fun setOnReload(onReload : Function0<Unit>?) {
		setOnRetryListener(onReload)
	}

	fun setCachePath(cachePath : String?) {
		// A null path becomes empty, which makes hasSelection false so the header falls back to
		// its entry's data; position 0 is rebound only when it holds the header.
		this.cachePath = cachePath ?: ""
		if (items.isNotEmpty() && items[0].type == TYPE_HEADER) {
			notifyItemChanged(0)
		}
	}

	/** Whether the original picture (without the watermark) was taken in place of the saved one. */
	fun hasSelection() : Boolean = !isLoading && cachePath.isNotEmpty()

	fun addItems(list : List<FeedEntry>, isFirstPage : Boolean) {
		// The first page passes false to addData and every later page passes true.
		addData(list, !isFirstPage)
	}

	override fun getItemViewType(position : Int) : Int {
		// For example, an entry of type 1795 at position 0 yields 1795 and gets a header holder; a
		// missing entry falls back to 1, a material card.
		val viewType = super.getItemViewType(position)
		// view type 1 is a data row; the entry itself supplies the concrete type
		return if(viewType == 1) getData(position)?.type ?: 1 else viewType
	}

	override fun onCreateItemViewHolder(parent : ViewGroup, viewType : Int) : BaseViewHolder {
		return when(viewType){
			1795-> {
				val view = getLayoutInflater(parent.context).inflate(R.layout.kw, parent, false)
				MarketHeaderViewHolder(view)
			}
			1793->{
				val view =getLayoutInflater(parent.context).inflate(R.layout.kx,parent,false)
				// Width follows the screen rather than the parent, and full span stretches the row
				// across all grid columns; turning clipping off lets the card draw past the
				// padding.
				val layoutParams = StaggeredGridLayoutManager.LayoutParams(DisplayUtil.getScreenWidth(parent.context).toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)
				layoutParams.isFullSpan = true
				view.layoutParams = layoutParams
				(view as? ViewGroup)?.let {
					it.clipToPadding = false
					it.clipChildren = false
				}
				val card = view.findViewById<View>(R.id.b4w)
				val temp = card.layoutParams
				temp.width = DisplayUtil.getScreenWidth(parent.context).toInt()
				MarketHeaderViewHolder(view)
			}
			1794->{
				val view =getLayoutInflater(parent.context).inflate(R.layout.kv,parent,false)
				MarketSpacerViewHolder(view)
			}
			1792 ->{
				val view= getLayoutInflater(parent.context).inflate(R.layout.tw, parent, false)
				val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply{
					isFullSpan = true
				}
				view.layoutParams = layoutParams
				TemplateImageViewHolder(
					view,
					{listener?.onAdd()},
					{listener?.onTextChanged(it)},
					{listener?.onDelete(it)},
					{listener?.onEdit(it)}
				)
			}
			// Its payload must be a MaterialBean or the cast in onBindItem throws.
			1 ->{
				val view = MaterialCardView(parent.context)
				view.setFromSource("template_feeds_page")
				view.setContainer("home_page")
				view.setPositionClickListener { }
				AdManager(view)
			}
			else ->{
				// Every type not listed gets a template tile, whose payload must be a
				// TemplateItem.
				val view = getLayoutInflater(parent.context).inflate(R.layout.sg, parent, false)
				AdImageViewHolder(
					view,
					{ listener?.onSelect(it) },
					{ listener?.onPageChange(it) }
				)
			}
		}
	}

	override fun onBindItem(holder : BaseViewHolder, position : Int) {
		val entry = getData(position) ?: return
		// Only entries of TYPE_HEADER get bindHeader; 1793 rows share the header holder but
		// nothing is bound for them here.
		when(holder){
			is TemplateImageViewHolder-> holder.bind(entry,isLoading)
			is AdManager-> holder.bind(entry.payload as MaterialBean,position)
			is AdImageViewHolder-> {
				val item = entry.payload as TemplateItem
				holder.bind(item)
				// Set on every bind so a recycled view reports the id of the item it now shows.
				holder.itemView.setOnClickListener { callback?.onTemplateClick(item.id) }
			}
			is MarketHeaderViewHolder-> if(entry.type == TYPE_HEADER) bindHeader(holder.itemView, if(hasSelection()) cachePath else entry.data.toString())
		}


	}

	/** The saved page's header: the picture (the original once the watermark is off) and the page's entries. */
	private fun bindHeader(header : View, path : String) {
		// One path feeds the image, delete and share, so what is deleted or shared is what is
		// displayed.
		val image = header.findViewById<ImageView>(R.id.snapedit_saved_image)
		Glide.with(image).load(File(path)).into(image)
		image.setOnClickListener { callback?.onDelete(path) }
		header.findViewById<View>(R.id.snapedit_saved_again).setOnClickListener { callback?.onAgainClick() }
		header.findViewById<View>(R.id.snapedit_saved_take_photo).setOnClickListener { callback?.onTakePhotoClick() }
		header.findViewById<View>(R.id.snapedit_saved_select_photo).setOnClickListener { callback?.onSelectPhoto() }
		header.findViewById<View>(R.id.snapedit_saved_collage).setOnClickListener { callback?.onCollageClick() }
		header.findViewById<View>(R.id.snapedit_saved_share).setOnClickListener { callback?.onShareTarget(path) }
		header.findViewById<View>(R.id.snapedit_saved_home).setOnClickListener { callback?.onHomeClick() }
	}

	fun updateFirstItem(input: String){
		// Also turns hasSelection off, so the rebound header shows the entry's data instead of
		// cachePath.
		isLoading =true
		val model = getData(0)
		if(model != null){
			model.title = input
		}
		notifyItemChanged(0)
	}

	companion object {
		const val TYPE_HEADER = 1795
	}
}
