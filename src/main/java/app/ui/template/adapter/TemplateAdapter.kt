package app.ui.template.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.selvorix.R
import com.bumptech.glide.Glide
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo

/** A row of templates (preview and name); the one at the current index is marked; a tap hands its position on. */
class TemplateAdapter(private val context: Context, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<TemplateAdapter.Holder>() {

    var items: List<ResourceInfo> = emptyList()
        private set
    var currentIndex = -1
        private set

    fun updateData(list: List<ResourceInfo>) {
        items = list
        notifyDataSetChanged()
    }

    fun setCurrentIndex(index: Int) {
        val old = currentIndex
        currentIndex = index
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.template_head_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.itemView.setBackgroundColor(if (position == currentIndex) Color.WHITE else Color.TRANSPARENT)
        if (item.preview.isNotEmpty()) Glide.with(holder.preview).load(item.preview).into(holder.preview)
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.template_head_preview)
        val name: TextView = view.findViewById(R.id.template_head_name)
    }
}
