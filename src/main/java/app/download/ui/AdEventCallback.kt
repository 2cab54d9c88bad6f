/*
 * Drives a RecyclerView grid that mixes downloadable resource tiles, topic title rows and embedded
 * task views, all kept in one list of Any. Pages arrive through addWords or addTopics, which
 * rebuild the list when page is 0 and append otherwise, while loadNextPage asks the bound
 * Downloader for a page and isLoading stops a second request until a result is reported. A tap on
 * an undownloaded tile records it in downloads and requests it; updateProgress, updateImagePath
 * and onDownloadError then update that entry and redraw its stored position. FragmentStateListener
 * receives load and refresh outcomes, and setupSpanSize makes titles and task views fill a whole
 * row.
 */
package app.download.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback2
import app.download.ActivityOwner
import app.download.ApiException
import app.download.DownResourceInfo
import app.download.StringDecoder
import app.download.api.Downloader
import app.feature.menu.drawer.ChapterItem
import app.link.route.deeplink.ImageLoader
import app.util.AppConfig
import app.util.privilege.PrivilegeChecker
import com.bumptech.glide.Glide
import com.bramerel.edit.gallery.widget.DownloadProgressUI

/**
 * 专题场景data source进行绑定的adapter
 */
class AdEventCallback(
    /**
     * 进入页面的资源类型加载id
     */
    private val classifyId: Int,
    private val classifyName: String,
    /**
     * 是否显示选择图标
     */
    private val isShowSelect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 分页请求的页码
    private var page = 0

    /**
     * 是否处在选中状态
     */
    var selectMode = false

    /**
     * 请求的数据
     */
    private val items = ArrayList<Any>()

    /**
     * 添加过的id
     */
    private val addedIds = HashSet<String>()

    /**
     * 正在下载中的id
     */
    private val downloads = HashMap<String, DownResourceInfo>()

    /**
     * 是否显示vip提示标志
     */
    private var showVipTip = false

    /**
     * 当前选中的
     */
    private var selectedResourceId: String = "-1"

    /**
     * 下载请求回调
     */
    private var downloader: Downloader? = null

    /**
     * 数据加载的状态监听
     */
    private var stateListener: FragmentStateListener? = null

    /**
     * 执行一次自动点击下载
     */
    private var pendingClick = false

    /**
     * Position of the most recently tapped resource tile, written in the click listener before the
     * download or selection call.
     */
    private var clickedPosition = 0

    /**
     * item的长宽
     */
    private var itemWidth = 0
    /**
     * Zero leaves the inflated layout size alone; createHolder applies the size only when both
     * width and height are positive.
     */
    private var itemHeight = 0
    /**
     * Topic lists gathered by addTopics, appended only while page is 0.
     */
    private var topics = ArrayList<AppConfig.AppContext.AdManager>()
    /**
     * Set true by loadNextPage and cleared by the page-adding and result-reporting methods; while
     * true, loadNextPage returns without requesting.
     */
    private var isLoading = false
    /**
     * Passed to IconViewHolder.bind; when false, idle undownloaded tiles show no download flag.
     */
    private var itemsEnabled = true

    /**
     * 请求资源数据回调
     */
    interface FragmentStateListener {
        /**
         * 加载第一页的时候
         */
        fun onFirstPageStart()

        /**
         * Called from addWords or addTopics when the first page arrives on a normal load, not on a
         * refresh.
         */
        fun onLoadStart()
        /**
         * Called by notifyRefreshResult, or by showLoadMoreState while page is still 0, when the
         * list is not empty.
         */
        fun onRefreshSuccess()
        fun onRefreshError()
        fun onRefreshEmpty()
        fun onLoadMoreSuccess()
        fun onLoadSuccess()
        fun onLoadEmpty()
    }

    /**
     * 资源数据分类类型
     */
    internal enum class ViewType {
        /**
         * The ordinals are the view type ints; a ResourceNode supplies its own type int, which
         * createHolder and setupSpanSize compare against these ordinals, so reordering the
         * constants changes which holder is built.
         */
        ICON, TXT, MISSION
    }

    /**
     * Holds the views of one resource tile; because holders are recycled, showDownloadFlag,
     * showSelected and hideAll set every overlay explicitly instead of relying on earlier state.
     */
    internal class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(StringDecoder.img_item_icon)
        val downloadFlag: ImageView = itemView.findViewById(StringDecoder.img_download_flag)
        val progressBar: SeekBar = itemView.findViewById(StringDecoder.support_skbar_progress)
        val selectIcon: ImageView = itemView.findViewById(StringDecoder.img_select)
        val obscurationView: View = itemView.findViewById(StringDecoder.obscuration_view)
        /**
         * Typed nullable and used only through safe calls, so a layout without this view still
         * binds.
         */
        private val downloadProgress: DownloadProgressUI? =
            itemView.findViewById(StringDecoder.pb_download_progress)

        val needBuyTip: ImageView = itemView.findViewById(StringDecoder.iv_need_buy_tip)

        /**
         * 未下载时展示下载标志
         */
        fun showDownloadFlag(visible: Boolean) {
            // Passing false hides the flag as well, leaving the plain image with no overlay.
            downloadFlag.visibility = if (visible) View.VISIBLE else View.GONE
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.GONE
            obscurationView.visibility = View.GONE
            downloadProgress?.visibility = View.GONE
        }

        /**
         * 下载中时展示进度
         */
        fun showProgress(progress: Int, needShowVipView: Boolean) {
            downloadFlag.visibility = View.GONE
            // The VIP flag chooses DownloadProgressUI over the SeekBar for showing progress.
            if (needShowVipView) {
                downloadProgress?.visibility = View.VISIBLE
                downloadProgress?.setProgress(progress)
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = progress
            }

            selectIcon.visibility = View.GONE
            // The covering view is shown while progress runs, as it is in the selected state.
            obscurationView.visibility = View.VISIBLE
        }

        /**
         * 选中状态展示
         */
        fun showSelected() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.VISIBLE
            obscurationView.visibility = View.VISIBLE
            downloadProgress?.visibility = View.GONE
        }

        /**
         * 全部不显示
         */
        fun hideAll() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.GONE
            obscurationView.visibility = View.GONE
            downloadProgress?.visibility = View.GONE
        }

        /**
         * State is chosen in a fixed order: downloaded beats downloading beats idle. For example,
         * a downloaded item whose resourceId equals userResourceId with isShowSelect true is
         * selected, a downloaded item with another id shows nothing, and an undownloaded item in
         * downloads at 40 shows progress 40.
         */
        fun bind(
            stickerInfo: AppConfig.AppContext.AppContext,
            downloading: Boolean,
            progress: Int,
            userResourceId: String,
            isShowSelect: Boolean,
            isSelecting: Boolean,
            itemsEnabled: Boolean,
            needShowVipTip: Boolean
        ) {
            if (stickerInfo.isDownloaded) {
                if (isShowSelect && userResourceId == stickerInfo.resourceId) {
                    showSelected()
                } else {
                    hideAll()
                }
            } else if (downloading) {
                showProgress(progress, needShowVipTip)
            } else {
                // 展示下载标志，需要与下载进度条互斥
                showDownloadFlag(itemsEnabled)
            }

            // In select mode the tile gets a background resource and the image is fitted inside it
            // rather than cropped to fill the tile.
            if (isSelecting) {
                icon.setBackgroundResource(ApiException.common_dark_repeat)
                Glide.with(icon.context)
                    .load(ImageLoader.appendWebpFormat(stickerInfo.imageUrl))
                    .fitCenter()
                    .into(icon)
            } else {
                Glide.with(icon.context)
                    .load(ImageLoader.appendWebpFormat(stickerInfo.imageUrl))
                    .centerCrop()
                    .into(icon)
            }

            // A positive price shows a badge whose icon depends on PrivilegeChecker.isVip at bind
            // time, so a change in VIP status shows only after the tile is bound again.
            if (stickerInfo.price > 0) {
                needBuyTip.visibility = View.VISIBLE
                if (PrivilegeChecker.isVip()) {
                    // vip提示
                    needBuyTip.setImageResource(ApiException.icon_vip)
                } else {
                    // 免费试用提示
                    needBuyTip.setImageResource(ApiException.icon_try)
                }
            } else {
                // 不显示付费标志
                needBuyTip.visibility = View.GONE
            }
        }
    }

    /**
     * Title row used for String items in the list.
     */
    internal class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(StringDecoder.tv_topic_title)

        fun setTitle(str: String) {
            titleView.text = str
        }
    }

    //任务控件的容器
    internal class FragmentListAdapter(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {

        private val container: ViewGroup = itemView

        /**
         * The task view is a single instance that can be moved between holders; removing it from
         * its current parent first is needed because ViewGroup.addView throws
         * IllegalStateException for a child that already has a parent.
         */
        fun attachView(viewStub: View) {
            if (viewStub.parent is ViewGroup) {
                (viewStub.parent as ViewGroup).removeView(viewStub)
            }
            container.addView(viewStub)
        }
    }

    /**
     * Out-of-range positions and Strings map to TXT, a ResourceNode reports its own type, and
     * anything else maps to ICON, so a resource item at position 3 gives ICON.ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        if (isOutOfRange(position)) {
            return ViewType.TXT.ordinal
        }
        val item = getItem(position)
        return when (item) {
            is ChapterItem.PayloadOwner.ItemData.ResourceNode -> item.type
            is String -> ViewType.TXT.ordinal
            else -> ViewType.ICON.ordinal
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {

            //每一个标签代表的数据
            val item = getItem(position)
            if (item is AppConfig.AppContext.AppContext) {
                // The listener captures this item and position at bind time; a downloaded item
                // goes to onDownloadClick, otherwise addItem starts a download.
                holder.itemView.setOnClickListener {
                    downloader?.onItemClick(item.resourceId, classifyName)
                    clickedPosition = position
                    if (item.isDownloaded) {
                        downloader?.onDownloadClick(classifyId, classifyName, item)
                    } else {
                        addItem(position, item)
                    }
                }

                // Progress comes from the downloads entry and is 0 for a tile not being
                // downloaded.
                val isDownloading = downloads.containsKey(item.resourceId)
                val progress = if (isDownloading) downloads[item.resourceId]!!.progress else 0
                holder.bind(
                    item,
                    isDownloading,
                    progress,
                    selectedResourceId,
                    isShowSelect,
                    selectMode,
                    itemsEnabled,
                    showVipTip
                )

                // When pendingClick is set, the tile at position 1 is clicked once through post,
                // so the click runs after this bind; clearing the flag immediately stops later
                // binds of that position from clicking again.
                if (pendingClick && position == 1) {
                    // 添加一个界面渲染后下载item的fake点击
                    holder.itemView.post {
                        holder.itemView.performClick()
                    }
                    pendingClick = false
                }
            }
        } else if (holder is TopicViewHolder) {
            val topic = getItem(position)
            if (topic is String) {
                holder.setTitle(topic)
            }
        } else if (holder is FragmentListAdapter) {
            val mission = getItem(position)
            if (mission is ChapterItem.PayloadOwner.ItemData.ResourceNode) {
                // The node's view is cast to View and moved into this holder's FrameLayout.
                holder.attachView(mission.view as View)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(viewType, parent)
    }

    /**
     * Valid positions run from 0 to items.size - 1.
     */
    private fun isOutOfRange(position: Int): Boolean {
        return position < 0 || position >= items.size
    }

    /**
     * 将专题列表添加到显示列表中
     */
    fun addTopics(
        topicData: List<AppConfig.AppContext.AdManager>, isRefresh: Boolean,
        shouldShowTopicTitle: Boolean
    ) {
        // At page 0 the list is rebuilt: items and addedIds are cleared, and on a normal load
        // onLoadStart fires and page becomes 1, while a refresh leaves page at 0. Later pages only
        // advance page, so a second call after a first load moves page from 1 to 2.
        if (page == 0) {
            items.clear()
            addedIds.clear()
            if (!isRefresh) {
                stateListener?.onLoadStart()
                page++
                isLoading = false
            }
            this.topics.addAll(topicData)
        } else {
            page++
            isLoading = false
        }
        topicData.forEach { topic ->
            if (shouldShowTopicTitle) {
                // With titles shown, each topic id is used once per rebuild; a repeated id skips
                // both its title and its items, while without titles items are appended with no
                // duplicate check.
                if (addedIds.contains(topic.id.toString())) {
                    return@forEach
                }
                addedIds.add(topic.id.toString())

                if (topic.name.isNotEmpty()) {
                    //插入一个专题标题
                    items.add(topic.name)
                }
            }

            items.addAll(topic.items)
        }

        // The whole list is redrawn because the page-0 path may have cleared it.
        notifyDataSetChanged()
    }

    /**
     * 通知加载的结果
     */
    fun notifyLoadResult() {
        // Reports success when any item is present and empty otherwise.
        isLoading = false
        if (itemCount > 0) {
            stateListener?.onLoadSuccess()
        } else {
            stateListener?.onLoadEmpty()
        }
    }

    /**
     * 根据页码通知加载的结果
     */
    fun showLoadMoreState() {
        // A non-empty list reports refresh success at page 0 and load-more success otherwise; an
        // empty list always reports onRefreshEmpty.
        isLoading = false
        if (itemCount > 0) {
            if (page == 0) {
                stateListener?.onRefreshSuccess()
            } else {
                stateListener?.onLoadMoreSuccess()
            }
        } else {
            stateListener?.onRefreshEmpty()
        }
    }

    /**
     * 选中模式
     */
    fun changeSelectMode(selectMode: Boolean) {
        // Only sets the flag; visible tiles change after the caller triggers a rebind.
        this.selectMode = selectMode
    }

    /**
     * 资源分类id
     */
    fun currentClassifyId(): Int {
        return classifyId
    }

    /**
     * 主要用于初始化item占位
     */
    fun setItemSize(width: Int, height: Int) {
        // Only holders created after this call take the new size.
        itemWidth = width
        itemHeight = height
    }

    /**
     * 通知刷新数据
     */
    fun notifyRefreshResult() {
        // An empty list after a refresh is reported as an error rather than as empty.
        isLoading = false
        if (itemCount > 0) {
            stateListener?.onRefreshSuccess()
        } else {
            stateListener?.onRefreshError()
        }
    }

    /**
     * 下载出错时的处理
     *
     * @param stickerId     对应的资源id
     */
    fun onDownloadError(stickerId: String, errorInfo: Callback2) {
        // The entry is removed after notifyItemChanged only schedules the rebind, so when the tile
        // rebinds it is no longer downloading and shows the download flag again.
        if (downloads.containsKey(stickerId)) {
            val info = downloads[stickerId]
            info?.let {
                notifyItemChanged(it.position)
                downloads.remove(stickerId)
            }
        }
    }

    /**
     * 更新下载中的进度
     *
     * @param stickerId 对应的贴纸资源id
     */
    fun updateProgress(stickerId: String, progress: Int) {
        // Ignored for ids not in downloads; for a tracked id, progress 40 is stored and the stored
        // position is redrawn to show 40.
        if (downloads.containsKey(stickerId)) {
            val info = downloads[stickerId]
            info?.let {
                info.progress = progress
                notifyItemChanged(it.position)
            }
        }
    }

    /**
     * 绑定资源请求回调接口
     */
    fun bindDownloader(tabResourceRequest: Downloader) {
        this.downloader = tabResourceRequest
    }


    /**
     * 绑定状态回调
     */
    fun bindStateListener(fragmentStateListener: FragmentStateListener) {
        this.stateListener = fragmentStateListener
    }

    /**
     * 追加贴纸资源到列表中
     *
     * @param wordData      最新请求的数据列
     */
    fun addWords(wordData: List<AppConfig.AppContext.AppContext>, isRefresh: Boolean) {
        // Same page handling as addTopics. addedIds is cleared only at page 0, so duplicates are
        // filtered across pages: if page 1 held ids a and b and page 2 brings b and c, only c is
        // appended.
        if (page == 0) {
            this.items.clear()
            addedIds.clear()
            if (!isRefresh) {
                // 首次显示loading
                stateListener?.onLoadStart()
                page++
                isLoading = false
            }
        } else {
            page++
            isLoading = false
        }

        for (info in wordData) {
            if (addedIds.contains(info.resourceId)) {
                // 过滤重复的id资源
                continue
            }
            addedIds.add(info.resourceId)
            this.items.add(info)
        }

        notifyDataSetChanged()
    }

    /**
     * 资源列表开始下载
     */
    fun addItem(position: Int, item: AppConfig.AppContext.AppContext) {
        // A second tap on an item already being downloaded does nothing; the position recorded
        // here is the one later progress, completion and error callbacks redraw.
        if (!downloads.containsKey(item.resourceId)) {
            //加入准备下载列表中
            downloads[item.resourceId] = DownResourceInfo(position, item, 0)
            //开始进行下载
            this.downloader?.requestDownload(classifyId, classifyName, item)

            //更新列表
            notifyItemChanged(position)
        }
    }

    /**
     * 是否显示下载标志
     */
    fun setItemsEnabled(enabled: Boolean) {
        this.itemsEnabled = enabled
    }

    /**
     * 更新下载完成后的图像路径
     */
    fun updateImagePath(stickerId: String, path: String) {
        // Marks the item downloaded with its file path and drops it from downloads, so the rebind
        // shows the selected or plain state instead of progress.
        if (downloads.containsKey(stickerId)) {
            //准备下载列表中
            val info = downloads[stickerId]
            info?.let {
                //更新下载进度完成
                info.item.filePath = path
                info.item.isDownloaded = true
                downloads.remove(stickerId)


                //更新列表中的下载状态为完成状态
                notifyItemChanged(info.position)
            }
        }
    }

    //加载下一页的数据,adapter.isLoading=true是控制是否能请求api
    fun loadNextPage() {
        // page is sent as it is and advances only when data arrives, so a refresh that keeps page
        // at 0 requests page 0 again; onFirstPageStart fires only for that first page.
        if (isLoading) {
            return
        }
        if (page == 0) {
            // 第一页请求就显示loading
            stateListener?.onFirstPageStart()
        }
        isLoading = true
        downloader?.loadPage(classifyId, page)
    }

    // 暂不处理来源
    fun trackSource(fromSource: String) {
    }

    /**
     * MISSION gets an empty FrameLayout to host a task view, TXT gets the topic title layout, and
     * every other type gets a resource tile.
     */
    fun createHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        if (viewType == ViewType.MISSION.ordinal) {
            val view = FrameLayout(parent.context)
            return FragmentListAdapter(view)
        }
        if (viewType == ViewType.TXT.ordinal) {
            val headView: View = LayoutInflater.from(parent.context).inflate(
                ActivityOwner.view_resource_item_topic_layout,
                parent,
                false
            )
            return TopicViewHolder(headView)
        }

        val itemView: View = LayoutInflater.from(parent.context).inflate(
            ActivityOwner.view_resource_item_icon_layout,
            parent,
            false
        )
        // The tile size is applied only when both dimensions are positive, and only if the
        // inflated view has layout params.
        if (itemWidth > 0 && itemHeight > 0) {
            val lp = itemView.layoutParams
            lp?.width = itemWidth
            lp?.height = itemHeight
        }
        return IconViewHolder(itemView)
    }

    /**
     * 获得指定位置的资源所对应的
     */
    private fun getItem(position: Int): Any {
        // An out-of-range position yields an empty String, which the callers treat as a title
        // item.
        return if (isOutOfRange(position)) {
            ""
        } else items[position]
    }

    /**
     * 是否显示vip提示标记
     */
    fun setVipTip(needShowVipTip: Boolean) {
        this.showVipTip = needShowVipTip
    }

    /**
     * 获得分类名称
     */
    fun currentClassifyName(): String {
        return this.classifyName
    }

    /**
     * 在 GridLayout下对item宽度设定方式
     * @param gridLayoutManager
     */
    fun setupSpanSize(gridLayoutManager: GridLayoutManager) {
        // With a span count of 4, titles and task views take all 4 spans, so they sit alone on a
        // row, while each resource tile takes 1, giving four tiles per row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanType = getItemViewType(position)
                return when (spanType) {
                    ViewType.TXT.ordinal -> {
                        //标题一行占满
                        gridLayoutManager.spanCount
                    }
                    ViewType.MISSION.ordinal -> {
                        //做任务的控件一行占满
                        gridLayoutManager.spanCount
                    }
                    else -> {
                        //资源控件大小正常
                        1
                    }
                }
            }
        }
    }

    /**
     * Equality uses only the constructor values, so two adapters for the same classify id, name
     * and select flag are equal whatever items they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdEventCallback) return false

        if (classifyId != other.classifyId) return false
        if (classifyName != other.classifyName) return false
        return isShowSelect == other.isShowSelect
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals, so equal adapters hash alike.
        var result = classifyId
        result = 31 * result + classifyName.hashCode()
        result = 31 * result + if (isShowSelect) 1 else 0
        return result
    }

    override fun toString(): String {
        // Shows only the constructor values, not the loaded items or download state.
        return "TabResourceRecyclerViewAdapter(classifyId=$classifyId, classifyName=$classifyName, isShowSelect=$isShowSelect)"
    }

}
