/*
 * Shows a horizontal, grouped list of downloadable sticker-style resources, with a row of group
 * tabs above a RecyclerView that are kept in step with each other. loadData fetches a group map
 * off the main thread, and populateGroups flattens it into one adapter list and builds one tab per
 * group. Scrolling the list highlights the tab of the first visible item, and tapping a tab
 * scrolls the list to that group's first item; isAutoScrollEnabled stops these two paths from
 * fighting. A tapped item is either applied at once through onSpiralClick, held back for the
 * pay/lock callback, or downloaded and applied on completion if it is still the latest pick.
 */
package sugar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.menu.drawer.dao.lock.ResourceLockHelper
import app.indicator.model.util.DensityUtil
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask
import app.effect.panel.AdContainer
import app.effect.panel.BaseDownloadTask
import app.effect.panel.StickerResource
import app.effect.panel.ResourceType
import app.effect.panel.LambdaBase
import app.paging.ImageUtils
import app.base.common.editor.download.data.resource.model.Kind
import app.net.api.ApiException
import app.stats.events.sendStatEvent
import app.ads.core.common.event.callback.AdEventCallback
import app.ui.common.DialogUtils
import app.ui.dialog.RecommendDialog
import app.util.ToastUtil
import app.analytics.permission.PackageUtils
import cn.selvorix.R
import com.bramerel.edit.free.widget.CustomLayoutManager
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SpiralListLayout(context: Context, attrs: AttributeSet?) : LinearLayout(
    context, attrs
),
    View.OnClickListener {
    /**
     * Hash of the id of the most recently clicked item; download callbacks compare against it so
     * that a download that finishes late for an earlier click does not replace the current
     * selection.
     */
    private var selectedItemHash = 0
    private var lineView: View? = null
    /**
     * Set together with pendingView when a locked effect is sent to the pay callback, so
     * retryPendingClick can replay the same click; both are cleared when any click goes through.
     */
    private var pendingItem: StickerResource? = null
    /**
     * Id of the applied item, used by scheduleSelectSpiral to find both its group tab and its list
     * position.
     */
    private var selectedSpiralName: String? = null
    private var selectedGroupIndex = 0
    /**
     * Group name to items, as last passed to populateGroups; groupIndexOf walks it in the map's
     * own entry order.
     */
    private var groupMap: Map<String, List<StickerResource>>? = null
    /**
     * All groups' items joined in tab order; adapter positions index straight into it.
     */
    private var itemList: MutableList<StickerResource>? = null
    private var groupContainer: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var groupScrollView: HorizontalScrollView? = null
    private var spiralAdapter: LambdaBase? = null
    private var pendingView: View? = null
    /**
     * Created lazily by loadData and dropped by reset, so the next load after a reset starts a
     * fresh scope.
     */
    private var loadScope: CoroutineScope? = null
    var onSpiralClick: ((StickerResource) -> Unit)? = null
    var closeMenu: (() -> Unit)? = null
    var mResourceType = ResourceType.SPIRAL
    private var payAdvanceMaterialClickListener: AdEventCallback? = null
    /**
     * False while a programmatic scroll is running, so onScrolled does not move the tab highlight;
     * a drag or an idle state turns it back on.
     */
    private var isAutoScrollEnabled = true
    private var maskGalleryClickListener: OnClickListener? = null

    init {
        initViews()
    }

    fun initViews() {
        inflate(getContext(), R.layout.n6, this)
        groupContainer = findViewById<LinearLayout?>(R.id.u8)
        lineView = findViewById<View?>(R.id.line)
        groupScrollView = findViewById<HorizontalScrollView?>(R.id.arn)

        val rv = findViewById<RecyclerView>(R.id.amj)
        val layoutManager = CustomLayoutManager(rv.getContext())
        layoutManager.setAutoMeasureEnabled(true)
        rv.setLayoutManager(layoutManager)
        // Guards against stacking a second decoration if initViews runs again on the same
        // RecyclerView.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPostion = parent.getChildAdapterPosition(view)
                    // Adds 6dp before the first item and 6dp after the last. With 10 items,
                    // position 0 gets left padding and position 9 gets right padding. A single
                    // item gets only the left padding, because the branches are exclusive.
                    if (itemPostion == 0) {
                        val dp6 = ImageUtils.dp(parent.getContext(), 6f).toInt()
                        outRect.left = dp6
                    } else if (parent.adapter != null) {
                        val count = parent.getAdapter()?.itemCount
                        if (itemPostion + 1 == count) {
                            val dp6 = ImageUtils.dp(parent.getContext(), 6f).toInt()
                            outRect.right = dp6
                        }
                    }
                }
            })
        }
        val adapter = LambdaBase()
        adapter.setOnItemClickListener { itemView: View, position: Int ->
            val item = adapter.getData(position) as StickerResource?
            if (item != null) {
                // Position 0 is reported as "origin" for spiral and effects; mask always reports
                // the item id.
                when (mResourceType) {
                    ResourceType.SPIRAL -> {
                        sendStatEvent(
                            "photo_edit_function",
                            routePath = "spiral",
                            eventType = "spiral",
                            spiralName = if (position == 0) "origin" else item.id
                        )
                    }

                    ResourceType.EFFECTS -> {
                        sendStatEvent(
                            "photo_edit_function",
                            routePath = "effect",
                            eventType = "effect",
                            spiralName = if (position == 0) "origin" else item.id
                        )
                    }

                    ResourceType.MASK -> {
                        sendStatEvent(
                            "photo_edit_function",
                            routePath = "mask",
                            eventType = "mask",
                            spiralName = item.id
                        )
                    }

                    else -> {}
                }

                handleItemClick(itemView, item)
            }
        }
        this.spiralAdapter = adapter
        rv.setAdapter(adapter)

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any user drag or the end of a scroll gives highlight control back to the list's
                // own scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isAutoScrollEnabled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // The first visible item's id is mapped to a group index; an id that is
                    // missing or unknown gives 0.
                    val groupName =
                        itemList?.getOrNull(firstVisibleItemPosition)?.id
                    val index = groupIndexOf(groupName)
                    if (selectedGroupIndex != index && isAutoScrollEnabled) {
                        setGroupScrollToPosition(index)
                        selectedGroupIndex = index
                    }
                }
            }
        })

        this.recyclerView = rv
    }

    fun loadData(exceptionLayout: ExceptionLayout, type: Int) {
        // MainScope runs on the main thread, so the layoutState changes are UI-safe, while only
        // loadMap moves to the IO dispatcher.
        val scope = loadScope ?: MainScope().also { loadScope = it }
        scope.launch {
            exceptionLayout.layoutState = ExceptionLayout.State.LOADING
            try {
                val state = withContext(Dispatchers.IO) {
                    AdContainer.INSTANCE.loadMap(mResourceType)
                }
                if (state.isEmpty()) {
                    exceptionLayout.layoutState = ExceptionLayout.State.EMPTY
                } else {
                    exceptionLayout.layoutState = ExceptionLayout.State.DATA
                    populateGroups(state, type)
                }
            } catch (e: ApiException) {
                exceptionLayout.layoutState = ExceptionLayout.State.ERROR
            }
        }
    }

    /**
     * Assumes every item has the same width, 64dp for spiral and 72dp otherwise, and subtracts the
     * current offset to get a relative smoothScrollBy distance. At density 2, spiral index 5 is
     * 5*128 = 640px; with the offset at 200px the result is 440px, and a negative result scrolls
     * left.
     */
    fun computeScrollDistance(index: Int): Int {
        val width = when (mResourceType) {
            ResourceType.SPIRAL -> ImageUtils.dp(getContext(), 64f)
            else -> ImageUtils.dp(getContext(), 72f)
        }
        return (index * width).toInt() - (recyclerView?.computeHorizontalScrollOffset() ?: 0)
    }

    /**
     * Rebuilds tabs and adapter data from scratch; selectedHash is matched against each group's
     * first item's getIndex() to choose which group to show at start.
     */
    fun populateGroups(map: Map<String, List<StickerResource>>, selectedHash: Int) {
        groupMap = map
        itemList = ArrayList()
        groupContainer?.removeAllViews()

        // The map must be a LinkedHashMap at runtime, or this cast throws.
        val sortedKeys = AdContainer.INSTANCE.getKeyList(mResourceType, map as LinkedHashMap<String, List<StickerResource>>)

        // Holds a group name, not an index; "Original" means no group matched, which leads to the
        // scheduleSelectSpiral path.
        var selectedGroupIndex: String = "Original"
        for (group in sortedKeys) {
            val items = map[group] ?: return
            itemList?.addAll(items)
            val tv = TextView(getContext())
            tv.text = group
            tv.isClickable = true
            tv.setOnClickListener(this)
            // The tag carries the group name that onClick and updateGroupColors read back.
            tv.tag = group
            tv.textSize = 12f
            tv.setPadding(
                DensityUtil.dpToPx(12f),
                0,
                DensityUtil.dpToPx(12f),
                0
            )
            groupContainer?.addView(tv)
            if (selectedHash > 0 && items.isNotEmpty() && selectedHash == items[0].getIndex()) {
                selectedGroupIndex = group
            }
        }

        spiralAdapter?.setResourceType(mResourceType)
        spiralAdapter?.setData(itemList ?: emptyList())
        // Starts from position 0 so that the later relative scroll distances are measured from a
        // known offset.
        recyclerView?.scrollToPosition(0)

        if (selectedGroupIndex != "Original") {
            // Auto-highlighting is held off so the programmatic scroll toward the chosen group
            // does not re-highlight tabs on the way.
            isAutoScrollEnabled = false
            updateGroupColors(selectedGroupIndex)
            scrollToGroup(selectedGroupIndex)
        } else {
            updateGroupColors("Original")
            scheduleSelectSpiral()
        }
    }

    /**
     * Colours the tab whose tag equals selectedGroup and greys the rest, also storing that tab's
     * child index in the selectedGroupIndex field; with no match the stored index is left
     * unchanged.
     */
    fun updateGroupColors(selectedGroup: String?) {
        val container = groupContainer ?: return
        val count = container.getChildCount()
        for (i in 0..<count) {
            val tag = container.getChildAt(i).getTag().toString()
            val tv = container.getChildAt(i) as TextView
            if (tag == selectedGroup) {
                selectedGroupIndex = i
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gn))
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gy))
            }
        }
    }


    /**
     * Delayed by 100ms so the RecyclerView has laid out the new data before its scroll offset is
     * read.
     */
    fun scrollToGroup(selectedGroup: String) {
        postDelayed({
            val position = groupIndexOfSpiral(selectedGroup)
            val distance = computeScrollDistance(position)
            recyclerView?.smoothScrollBy(distance, 0)
        }, 100L)
    }

    /**
     * Runs after 100ms, so it reads selectedSpiralName as it is then, not as it was when
     * scheduled. It highlights and scrolls the tab row to the item's group, then scrolls the list
     * to the last position whose id matches, or to 0 if none matches.
     */
    fun scheduleSelectSpiral() {
        postDelayed({
            isAutoScrollEnabled = false
            val groupPosition = groupIndexOf(selectedSpiralName)
            setGroupScrollToPosition(groupPosition)
            selectedGroupIndex = groupPosition
            var targetIndex = 0
            itemList?.forEachIndexed { index, item ->
                if (item.id == selectedSpiralName) {
                    targetIndex = index
                }
            }
            val distance = computeScrollDistance(targetIndex)
            recyclerView?.smoothScrollBy(distance, 0)
        }, 100L)
    }

    /**
     * Finds where a group's first item sits in the flat list by reference identity, not equality;
     * a null name, an unknown group, an empty group or no match all give 0.
     */
    fun groupIndexOfSpiral(selectedGroup: String?): Int {
        val group = itemList ?: return 0
        val groupKey = selectedGroup ?: return 0
        val firstOfGroup = groupMap?.get(groupKey)?.firstOrNull() ?: return 0
        for ((i, spiralInfo) in group.withIndex()) {
            if (spiralInfo === firstOfGroup) {
                return i
            }
        }
        return 0
    }

    /**
     * An empty id clears the selection with a fixed marker value; otherwise the adapter selects by
     * id hash. The delayed scroll sees the new name because it is assigned before the 100ms
     * runnable runs.
     */
    fun setSpiralSelectId(spiralId: String?) {
        if (spiralId.isNullOrEmpty()) {
            spiralAdapter?.setSelectedIndex(2129788203)
            selectedSpiralName = null
        } else {
            spiralAdapter?.setSelectedIndex(spiralId.hashCode())
            scheduleSelectSpiral()
            selectedSpiralName = spiralId
        }
    }

    fun setMaskGalleryClickListener(listener: OnClickListener?) {
        maskGalleryClickListener = listener
    }

    fun setPayAdvanceMaterialClickListener(listener: AdEventCallback?) {
        payAdvanceMaterialClickListener = listener
    }

    /**
     * Tab tap: turns off auto-highlighting first so the scroll that follows keeps this tab
     * highlighted.
     */
    override fun onClick(v: View) {
        isAutoScrollEnabled = false
        val tag = v.tag as String
        updateGroupColors(tag)
        scrollToGroup(tag)
    }

    /**
     * Returns the position, in groupMap's entry order, of the first group containing an item with
     * this id; null or not found gives 0.
     */
    fun groupIndexOf(selectedSpiralName: String?): Int {
        if (selectedSpiralName == null) {
            return 0
        }
        groupMap?.let { groupMap ->
            for ((groupIndex, pair) in groupMap.entries.withIndex()) {
                for (spiralInfo in pair.value) {
                    if (spiralInfo.id == selectedSpiralName) {
                        return groupIndex
                    }
                }
            }
        }
        return 0
    }

    private fun setGroupScrollToPosition(selectedIndex: Int) {
        // Ignores indices outside the current tab count.
        if (selectedIndex < 0 || groupContainer == null || groupContainer!!.childCount <= selectedIndex) {
            return
        }
        val tag = groupContainer?.getChildAt(selectedIndex)?.tag
        updateGroupColors(tag.toString())

        // Scrolls the tab row so the selected tab starts at the left edge by summing the widths of
        // the tabs before it. Widths of 80, 100 and 90 with index 2 give 180. Before layout the
        // widths are 0, so the row stays at 0.
        var scrollX = 0
        if (selectedIndex > 0) {
            for (i in 0 until selectedIndex) {
                val childView = groupContainer?.getChildAt(i)
                scrollX += childView?.width ?: 0
            }
        }
        groupScrollView?.scrollTo(scrollX, 0)
    }

    /**
     * Cancels any running load and clears shared container state. The scope is then nulled so that
     * loadData builds a new one.
     */
    fun reset() {
        spiralAdapter?.setSelectedIndex(-1)
        itemList?.clear()
        loadScope?.cancel()
        AdContainer.INSTANCE.clearAll()
        loadScope = null
    }

    fun setLineVisible(visible: Boolean) {
        lineView?.visibility = if (visible) VISIBLE else GONE
    }


    /**
     * Gallery items only forward to the gallery listener and never change selection or start a
     * download.
     */
    fun handleItemClick(itemView: View?, item: StickerResource) {
        when (item.groupName) {
            "Gallery" -> {
                maskGalleryClickListener?.onClick(itemView)
                return
            }

            else -> {}
        }

        // A locked, unpaid effect is stashed and handed to the pay callback with this view; the
        // callback is expected to call retryPendingClick once unlocked.
        if (payAdvanceMaterialClickListener != null && item.type == Kind.EFFECTS) {
            if (!item.isPayed && ResourceLockHelper.isLocked(item.id)) {
                pendingItem = item
                pendingView = itemView
                payAdvanceMaterialClickListener?.onSelect(item.id, this)

                return
            }
        }

        pendingItem = null
        pendingView = null
        // Recorded before any download starts, so only the latest click's completion applies its
        // result.
        selectedItemHash = item.id.hashCode()

        updateGroupColors(item.name)

        // A download still running for this item is cancelled before a new one is started.
        if (item.isLoading) {
            item.cancelDownload()
        }

        if (!item.isLoaded) {
            AdContainer.INSTANCE.download(getContext(), item, object : BaseDownloadTask() {
                override fun onPrepare() {}

                override fun onFilesReady(front: File, back: File, folder: File) {}

                override fun onProgress(progress: Int) {
                    // resource here comes from the download task base class; progress updates
                    // redraw the whole adapter.
                    resource?.progress = progress
                    spiralAdapter?.notifyDataSetChanged()
                }

                override fun onCompleted(task: DownloadTask) {
                    val firstImgPath = task.targetFilePath
                    val curItem = resource
                    val type = curItem?.type

                    // Only effect and mask downloads are handled on completion; other kinds are
                    // left to onExtracted.
                    if (type == Kind.EFFECTS || type == Kind.MASK) {

                        val firstImgFile = File(firstImgPath.orEmpty())
                        resource?.let { curPendingItem ->
                            curPendingItem.progress = -1
                            // If the item is not already flagged loaded, the downloaded file is
                            // deleted and the error toast is shown instead of applying it.
                            if (!curPendingItem.isLoaded) {
                                if (firstImgFile.exists()) {
                                    firstImgFile.delete()
                                }

                                ToastUtil.show(
                                    getContext(), R.string.aln
                                )
                                return
                            }

                            curPendingItem.isLoaded = firstImgFile.exists()
                            curPendingItem.frontPath = firstImgPath.orEmpty()

                            // Applied only if no other item was clicked while this one downloaded.
                            if (curPendingItem.id.hashCode() == selectedItemHash) {
                                spiralAdapter?.setSelectedIndex(curPendingItem.id.hashCode())
                                onSpiralClick?.invoke(curPendingItem)
                            }
                        }
                    }
                }

                override fun onStarted(task: DownloadTask) {
                    setStartTime(System.currentTimeMillis())

                    val detailName = "photo_edit_page"
                    setReportKey(detailName)

                    // Progress 0 marks the download as started; -1 is used everywhere for not in
                    // progress.
                    resource?.progress = 0
                    spiralAdapter?.notifyDataSetChanged()
                }

                override fun onExtractError() {
                    resource?.progress = -1
                    spiralAdapter?.notifyDataSetChanged()
                    ToastUtil.show(getContext(), getContext().getString(R.string.aln))
                }

                override fun onFailed(task: DownloadTask) {
                    super.onFailed(task)
                    resource?.progress = -1
                    spiralAdapter?.notifyDataSetChanged()
                    ToastUtil.show(getContext(), getContext().getString(R.string.aln))

                }

                override fun onExtracted(configFile: File, backImg: File, frontImg: File) {
                    val curItem = resource ?: return
                    curItem.progress = -1

                    // A config version above 1 makes the dialog appear and removes all extracted
                    // files; read or JSON errors are ignored and handling continues with the files
                    // kept.
                    if (configFile.exists()) {
                        try {
                            val json = configFile.readText(Charset.defaultCharset())
                            val jsonObj = JSONObject(json)
                            curItem.isChangeColor = jsonObj.optInt("changeColor") == 1
                            if (jsonObj.optInt("version") > 1) {
                                showGalleryMenu(getContext())
                                configFile.delete()
                                if (backImg.exists()) {
                                    backImg.delete()
                                }
                                if (frontImg.exists()) {
                                    frontImg.delete()
                                }
                                return
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    // Same rule as onCompleted: an item not already flagged loaded has its
                    // extracted images removed and the error toast shown.
                    if (!curItem.isLoaded) {
                        if (backImg.exists()) {
                            backImg.delete()
                        }
                        if (frontImg.exists()) {
                            frontImg.delete()
                        }

                        ToastUtil.show(
                            getContext(),
                            R.string.aln
                        )

                        return
                    }

                    // Loaded if at least one image survived extraction.
                    curItem.isLoaded = backImg.exists() || frontImg.exists()
                    if (curItem.id.hashCode() == selectedItemHash) {
                        spiralAdapter?.setSelectedIndex(curItem.id.hashCode())
                        onSpiralClick?.invoke(curItem)
                        selectedSpiralName = item.id
                    }
                }

            })
        } else {
            // Already downloaded: selects and applies at once, refreshing the changeColor flag
            // from the stored config.json if it is present and readable.
            spiralAdapter?.setSelectedIndex(item.id.hashCode())
            selectedSpiralName = item.id
            val config =
                File(AdContainer.INSTANCE.getZipFilePath(item.url), "config.json")
            if (config.exists()) {
                try {
                    val json = config.readText(Charset.defaultCharset())
                    val jsonObj = JSONObject(json)
                    item.isChangeColor = jsonObj.optInt("changeColor") == 1
                } catch (ignored: Exception) {
                }
            }
            onSpiralClick?.invoke(item)
        }
    }


    /**
     * Does nothing unless a locked click is stashed; the replay runs the lock check again, so it
     * only proceeds once the item is paid for or unlocked.
     */
    fun retryPendingClick() {
        val view = pendingView ?: return
        val item = (pendingItem ?: return)
        handleItemClick(view, item)
    }

    /**
     * closeMenu can run from a button callback and again from the dismiss listener, so it must be
     * safe to call more than once.
     */
    fun showGalleryMenu(context: Context) {
        val fullDialog = RecommendDialog(context)
        fullDialog.setCallback(object : RecommendDialog.Callback {
            override fun onCancel() {
                closeMenu?.invoke()
            }

            override fun onConfirm() {
                PackageUtils.openPackage(context, "cn.selvorix")
                closeMenu?.invoke()
            }
        })
        fullDialog.setOnDismissListener {
            closeMenu?.invoke()
        }
        DialogUtils.showSafely(fullDialog)
        fullDialog.show(R.string.ak6)
    }
}
