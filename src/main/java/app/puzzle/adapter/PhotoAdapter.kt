/*
 * Backs a grouped photo picker in which each group's children are kept in photoMap, keyed by the
 * group index as a string, as a mixed list of PhotoItem and NativeAdBean in display order. A
 * group's list is loaded by onDeleteGroup: it queries files on a background executor and stores
 * the result on the UI thread. Taps on photos toggle their selection, counting against selectLimit
 * and reporting through EditDisplayListener, while deselectPhoto reverses a selection made
 * earlier. Ads can be inserted, replaced or removed by position, and an ad's delete button reports
 * its group, child and ad index through itemCallback.
 */
package app.puzzle.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.fullscreen.NativeAdView
import ads.model.NativeAdBean
import app.core.AppContextHolder as AppContext
import app.core.BackgroundExecutor
import androidx.recyclerview.widget.RecyclerView
import bolts.Continuation
import bolts.Task
import com.bumptech.glide.Glide
import sugar.EditDisplayView
import sugar.FlowAdView

class PhotoAdapter : EditDisplayView.EditDisplayDataAdapter() {
    companion object {
        private const val DEBUG = false
    }

    var selectLimit: Int = 0
    var data: List<Photo>? = null

    /**
     * The key is groupPosition.toString(), and a group with no entry counts as having zero
     * children.
     */
    private val photoMap = HashMap<String, List<Any>>()
    /**
     * The arguments are the group position, the child position and the ad's index, taken from
     * NativeAdBean.index, passed when an ad's delete button is clicked.
     */
    var itemCallback: ((parent: Int, child: Int, key: Int) -> Unit)? = null

    /**
     * Counts selected photos across all groups and is checked against selectLimit before each new
     * selection, so with selectLimit 0 every attempt reports the limit.
     */
    private var selectedCount =0

    override fun getGroupCount(): Int {
        // Returns 0 for both null and empty data.
        return data?.let { if (it.isEmpty()) 0 else it.size } ?: 0
    }

    override fun getChildCount(groupPosition: Int): Int {
        return photoMap[groupPosition.toString()]?.size ?: 0
    }

    // 分组标签只显示标题文本
    override fun getGroupView(parent: ViewGroup, groupPosition: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tab_item_layout, parent, false)
        val textView = view.findViewById<TextView>(R.id.tv_tab_item_title)
        textView.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_tab_mission_item_title).visibility = View.GONE
        // The title comes from the group's Photo, and the blank branch only covers empty or null
        // data.
        textView.text = if (getGroupCount() == 0) "" else data!![groupPosition].title
        return textView
    }


    // 返回 -1 表示位置无效，1 表示广告，0 表示图片
    fun getChildItemType(groupPosition: Int, childPosition: Int): Int {
        val list = photoMap[groupPosition.toString()]
        if (!list.isNullOrEmpty() && list.size > childPosition) {
            return if (list[childPosition] is NativeAdBean) 1 else 0
        }
        return -1
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 is an ad, while both 0 and -1 fall through to the photo layout.
            1 -> NativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_pazzle_native_ad, parent, false))
            else -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_resource_item_layout, parent, false))
        }
    }

    override fun onBindChildViewHolder(groupPosition: Int, childPosition: Int, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ImageViewHolder) {
            // The cast relies on image holders being created only for children whose type is 0.
            val item = photoMap[groupPosition.toString()]?.get(childPosition) as PhotoItem
            Glide.with(viewHolder.itemView.context)
                .load(item.path)
                .placeholder(R.drawable.a_logo_app_placeholder_icon)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.imageView)

            // Selection is read from the item on every bind, so a recycled holder never keeps the
            // previous item's marks.
            viewHolder.setSelectedState(item.isSelected)
        }

        if (viewHolder is NativeAdViewHolder) {
            val item = photoMap[groupPosition.toString()]
            // 使当前item对象为NativeAdBean，以便获取position属性
            val nativeAdWrapper = item?.get(childPosition) as? NativeAdBean
            if (nativeAdWrapper != null) {
                // adPosition must be set before bind, since bind hands it to FlowAdView and the
                // delete listener reports it.
                viewHolder.adPosition = nativeAdWrapper.index
                // 绑定实际的NativeAdView
                viewHolder.bind(nativeAdWrapper.nativeAd)
            }
            // The callback is reassigned on each bind so that it captures the positions of the
            // holder's current item, and its argument is the holder's adPosition.
            viewHolder.callback = {
                itemCallback?.invoke(groupPosition, childPosition, it)
            }
        }
    }



    override fun onChildItemClick(groupPosition: Int, childPosition: Int) {
        // Only photo children react to clicks, so ads and out-of-range positions are ignored.
        if(getChildItemType(groupPosition,childPosition)==0){
            // 获取点击的PhotoItem对象
            val item = photoMap[groupPosition.toString()]?.get(childPosition) as PhotoItem
            item.selectIndex=groupPosition
            if (item.isSelected) {
                // 如果项目已被选中，则取消选择
                selectedCount--
                editDisplayListener?.onPhotoDeselected(item, childPosition)
                item.isSelected = false
                // 通知GroupRecyclerView状态已更改，以更新UI
                notifyGroupChanged(groupPosition, false)
            } else {
                // 如果项目未被选中，尝试添加选择
                if (selectedCount >= selectLimit) {
                    // 达到选择限制，调用回调
                    editDisplayListener?.onSelectLimitReached()
                } else {
                    // 未达到选择限制，添加选择
                    selectedCount++
                    editDisplayListener?.onPhotoSelected(item, childPosition)
                    item.isSelected = true
                    // 通知GroupRecyclerView状态已更改，以更新UI
                    notifyGroupChanged(groupPosition, false)
                }
            }
        }
    }

    /**
     * nativePosition is passed unchanged to notifyChildRemoved, and nothing happens when the group
     * has no list or childPosition is out of range.
     */
    fun removeItem(groupPosition: Int, childPosition: Int, nativePosition: Int) {
        val photoList = photoMap[groupPosition.toString()]
        if (!photoList.isNullOrEmpty() && photoList.size > childPosition) {
            (photoMap[groupPosition.toString()] as MutableList<Any>).removeAt(childPosition)
            notifyChildRemoved(groupPosition, childPosition, nativePosition)
        }
    }

    /**
     * An ad can only be inserted at an existing index, never after the last child, and passing
     * notify as false lets a caller insert several ads and refresh once.
     */
    fun addNativeAd(groupPosition: Int, childPosition: Int, item: NativeAdBean,notify:Boolean) {
        val photoList = photoMap[groupPosition.toString()]
        if (!photoList.isNullOrEmpty() && photoList.size > childPosition) {
            (photoMap[groupPosition.toString()] as MutableList<Any>).add(childPosition, item)
            // 添加成功
            if(notify){
                notifyGroupChanged(groupPosition, false)
            }
        }
    }

    /**
     * Loads the children of group position by querying files under its path on BackgroundExecutor,
     * then on the UI thread marks ERROR on failure, EMPTY_NO_TRY on an empty result, or otherwise
     * stores the list and refreshes the group.
     */
    override fun onDeleteGroup(position: Int) {
        if (DEBUG) {
            Log.d("PhotoAdapter", "getData child " + position + " +" + data!!.get(position).title)
        }

        Task.call({
            ApiClient2.queryFiles(
                AppContext.getContext(),
                data!![position].path
            )
        }, BackgroundExecutor.getExecutor())
            .continueWith(object : Continuation<List<Any>, Unit> {
                override fun then(task: Task<List<Any>>): Unit {
                    if (task.isFaulted) {
                        setGroupDisplayStatus(position, EditDisplayView.EditDisplayStatus.ERROR)
                    } else {
                        val list = task.getResult()
                        if (list.isEmpty()) {
                            setGroupDisplayStatus(
                                position,
                                EditDisplayView.EditDisplayStatus.EMPTY_NO_TRY
                            )
                        } else {
                            // Replaces any earlier list for the group, so ads inserted into it
                            // before are dropped.
                            photoMap[position.toString()] = list
                            notifyGroupChanged(position, true)
                        }
                    }
                    // The continuation's result is not used, so it returns Unit.
                    return Unit
                }
            }, Task.UI_THREAD_EXECUTOR)
    }




    // Photo项目的ViewHolder
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_item_icon)
        private val shadowView: View = itemView.findViewById(R.id.view_shadow)
        private val selectFlagView: View = itemView.findViewById(R.id.view_select_flag)

        // 根据是否选中改变阴影和标志的可见性
        fun setSelectedState(isSelected: Boolean) {
            // The select flag and the shadow always share one visibility.
            if (isSelected) {
                selectFlagView.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
            } else {
                selectFlagView.visibility = View.GONE
                shadowView.visibility = View.GONE
            }
        }
    }


    private var editDisplayListener:EditDisplayListener?=null

    fun setEditDisplayListener(editDisplayListener: EditDisplayListener) {
        this.editDisplayListener = editDisplayListener
    }


    interface EditDisplayListener {
        // 选择的图片达到上限时调用
        fun onSelectLimitReached()

        // 当图片被选中时调用
        fun onPhotoSelected(photoItem: PhotoItem, childPosition: Int)

        // 当图片被取消选中时调用
        fun onPhotoDeselected(photoItem: PhotoItem, childPosition: Int)
    }

    /**
     * Its delete click forwards adPosition to callback, which the adapter turns into an
     * itemCallback call.
     */
    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flowAdView: FlowAdView = itemView.findViewById(app.store.R.id.fad_view)
        var adPosition: Int = 0
        var callback: ((key: Int) -> Unit)? = null

        init {
            // The listener is registered once per holder and reads adPosition and callback only at
            // click time, so the values from the latest bind apply.
            flowAdView.setOnClickDeleteListener {
                callback?.invoke(adPosition)
            }
        }

        fun bind(nativeAdView: NativeAdView) {
            flowAdView.bindView(nativeAdView, adPosition)
        }
    }

    /**
     * Uses the same bounds rule as removeItem, and the new ad takes the same index, so no other
     * child shifts.
     */
    fun replaceNativeAdAt(groupPosition: Int, position: Int, newAd: NativeAdBean) {
        val photoList = photoMap[groupPosition.toString()]
        if (!photoList.isNullOrEmpty() && photoList.size > position) {
            // 删除指定位置的广告并替换为新的广告
            (photoMap[groupPosition.toString()] as MutableList<Any>).removeAt(position)
            (photoMap[groupPosition.toString()] as MutableList<Any>).add(position, newAd)

            // 通知 RecyclerView 的数据已更改
            notifyGroupChanged(groupPosition, false)
        }
    }


    /**
     * Decrements selectedCount without checking isSelected, so the count stays right only when the
     * item was selected, and it refreshes the group named by the item's groupId.
     */
    fun deselectPhoto(photoItem: PhotoItem) {
        selectedCount--
        photoItem.isSelected = false
        notifyGroupChanged(photoItem.groupId, false)
    }



}
