/*
 * Shows groups of photos whose children are fetched one group at a time, and tracks a single
 * selected child across all groups. `photos` supplies the groups and titles. A fetch runs
 * `fetchPhotos` on a background thread, then `onFetched` on the UI thread, which stores the result
 * in `childMap` and refreshes the group. Child counts, binding and clicks all read `childMap`, so
 * a group shows no children until its fetch succeeds. `photos` must be set before group views are
 * built or a fetch starts, since those paths dereference it with `!!`.
 */
package app.photo.module.editor.sticker.group.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.edit.free.CameraApp as AppConfig
import app.link.route.deeplink.ImageLoader
import app.puzzle.adapter.ApiClient2
import app.puzzle.adapter.Photo
import app.puzzle.adapter.PhotoItem
import bolts.Task
import cn.selvorix.R
import com.bumptech.glide.Glide
import sugar.EditDisplayView

/**
 * 按分组加载并展示图片的适配器
 */
class AdManager : EditDisplayView.EditDisplayDataAdapter() {

    /**
     * Keyed by the group position turned into a string, so lookups must use the same `toString()`
     * form; only `onFetched` writes it.
     */
    val childMap = HashMap<String, List<PhotoItem>>()
    var photos: List<Photo>? = null
    /**
     * -1 means no group has been selected yet.
     */
    private var selectedPosition = -1
    private var selectedItem: PhotoItem? = null


    interface ItemClickListener {
        fun onItemClick(item: PhotoItem, childPosition: Int)
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.w_)
        val shadowView = itemView.findViewById<View>(R.id.b6o)
        val selectFlagView = itemView.findViewById<View>(R.id.b6n)

        /**
         * The flag and the shadow always change together, so a selected cell shows both and an
         * unselected one shows neither.
         */
        fun setSelectedState(selected: Boolean) {
            if (selected) {
                selectFlagView.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
            } else {
                selectFlagView.visibility = View.GONE
                shadowView.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val DEBUG = false

        /**
         * Uses the id of the group at `position`; any exception thrown here faults the Bolts task,
         * which `onFetched` reports as `ERROR`.
         */
        fun fetchPhotos(adapter: AdManager, position: Int): List<PhotoItem> {
            return ApiClient2.fetchPhotoList(AppConfig.appContext(), adapter.photos!![position].id)
        }

        /**
         * Three outcomes: a faulted task sets `ERROR`, an empty list sets `EMPTY`, and a non-empty
         * list replaces that group's children and refreshes the group so they rebind.
         */
        fun onFetched(adapter: AdManager, position: Int, task: Task<List<PhotoItem>>) {
            if (task.isFaulted) {
                adapter.setGroupDisplayStatus(position, EditDisplayView.EditDisplayStatus.ERROR)
            } else {
                task.result.let {
                    if (it.isNotEmpty()) {
                        val newDataList = task.result
                        adapter.childMap[position.toString()] = newDataList
                        adapter.notifyGroupChanged(position)
                    } else {
                        adapter.setGroupDisplayStatus(position, EditDisplayView.EditDisplayStatus.EMPTY)
                    }
                }
            }
        }
    }

    private var editDisplayListener: ItemClickListener? = null

    fun setEditDisplayListener(editDisplayListener: ItemClickListener) {
        this.editDisplayListener = editDisplayListener
    }

    override fun getGroupCount(): Int {
        return photos?.size ?: 0
    }

    override fun getGroupView(parent: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a1f, parent, false)
        val titleView = view.findViewById<TextView>(R.id.b2v)
        // Gives an empty title when there are no groups; otherwise `position` must index into
        // `photos`.
        val title = if (getGroupCount() == 0) "" else photos!![position].title
        titleView.text = title
        return view
    }

    override fun onDeleteGroup(position: Int) {
        if (DEBUG) {
            Log.d("PhotoAdapter", "getData child $position +${photos!![position].title}")
        }
        // The continuation runs on `UI_THREAD_EXECUTOR`, so `childMap` is written and the view is
        // notified on the main thread, not the background thread that ran the fetch.
        Task.callInBackground { fetchPhotos(this, position) }
            .continueWith({ task -> onFetched(this, position, task) }, Task.UI_THREAD_EXECUTOR)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a1b, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onChildItemClick(groupPosition: Int, childPosition: Int) {
        childMap[groupPosition.toString()]?.get(childPosition)?.let {

            // Clicking the child that is already selected does nothing and does not call the
            // listener again.
            if (it.isSelected) return

            if (selectedItem == it) return

            // The selection lives in each item's `isSelected` flag, which binding reads, so the
            // new item is flagged and the old one cleared before the groups are refreshed.
            it.isSelected = true
            selectedItem?.isSelected = false

            // A click inside the same group needs one refresh; a click in another group refreshes
            // both the old group and the new one.
            if (groupPosition == selectedPosition) {
                notifyGroupChanged(groupPosition)
            } else {
                notifyGroupChanged(selectedPosition)
                notifyGroupChanged(groupPosition)
            }

            // Stored after the refresh; binding reads the items' flags rather than these fields.
            selectedItem = it
            selectedPosition = groupPosition
            editDisplayListener?.onItemClick(it, childPosition)
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return childMap[groupPosition.toString()]?.size ?: 0
    }


    override fun onBindChildViewHolder(
        groupPosition: Int,
        childPosition: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {

        if (viewHolder is PhotoViewHolder) {
            // A missing group or child index binds nothing and leaves the holder's previous
            // content in place.
            childMap[groupPosition.toString()]?.get(childPosition)?.let { data ->
                val context = viewHolder.itemView.context
                val url = data.path

                Glide.with(context)
                    .load(ImageLoader.appendWebpFormat(url))
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageView)

                // Set on every bind so that a recycled holder never keeps the previous item's
                // selection look.
                viewHolder.setSelectedState(data.isSelected)
            }
        }
    }
}
