package app.feed.template.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.selvorix.R

import app.core.AppContext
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
	var isLoading = false

	override fun getItemViewType(position : Int) : Int {
		val viewType = super.getItemViewType(position)
		// view type 1 is a data row; the entry itself supplies the concrete type
		return if(viewType == 1) getData(position)?.type ?: 1 else viewType
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : BaseViewHolder {
		return when(viewType){
			1795-> {
				val view = getLayoutInflater(parent.context).inflate(R.layout.kw, parent, false)
				MarketHeaderViewHolder(view)
			}
			1793->{
				val view =getLayoutInflater(parent.context).inflate(R.layout.kx,parent,false)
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
			1 ->{
				val view = MaterialCardView(parent.context)
				view.setFromSource("template_feeds_page")
				view.container = "home_page"
				view.setPositionClickListener { }
				AdManager(view)
			}
			else ->{
				val view = getLayoutInflater(parent.context).inflate(R.layout.sg, parent, false)
				AdImageViewHolder(
					view,
					{ listener?.onSelect(it) },
					{ listener?.onPageChange(it) }
				)
			}
		}
	}

	override fun onBindViewHolder(holder : BaseViewHolder, position : Int) {
		val entry = getData(position) ?: return
		when(holder){
			is TemplateImageViewHolder-> holder.bind(entry,isLoading)
			is AdManager-> holder.bind(entry.payload as MaterialBean,position)
			is AdImageViewHolder-> holder.bind(entry.payload as AppContext)
		}


	}
	fun updateFirstItem(input: String){
		isLoading =true
		val model = getData(0)
		if(model != null){
			model.title = input
		}
		notifyItemChanged(0)
	}
}
