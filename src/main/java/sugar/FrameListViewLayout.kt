/*
 * A horizontal frame picker: a strip of group-name tabs in a HorizontalScrollView sits above a
 * RecyclerView of frames, and each follows the other. loadFrames fetches a map from group name to
 * frames off the main thread, then updateFrames flattens it into frameList and builds one tab per
 * group. Tapping a tab highlights it and smooth-scrolls the list to that group, while scrolling
 * the list moves the tab highlight. Tapping a frame goes through applyFrame, which either
 * downloads the frame and reads its config.json or reads the config already on disk, then reports
 * the frame through onFrameClick. release cancels the coroutine scope, and loadFrames creates a
 * new one the next time it runs.
 */
package sugar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

import org.json.JSONArray
import org.json.JSONObject

import com.liulishuo.filedownloader.BaseDownloadTask as DataTask
import app.ktx.dimen.dp
import app.ui.common.DialogUtils
import app.dialog.recommend.NotSupportDialog
import app.download.ui.holder.edit.frame.data.ActivityOwner
import app.download.ui.holder.DownloadAdapter as FrameAdapter
import app.download.ui.holder.StringDecoder as FrameDownloadListener
import app.download.ui.holder.PhotoFrame
import app.camera.util.ChannelSetup
import app.net.api.ApiException
import app.photo.editor.ui.stats.sendFrameEvent
import app.paging.ImageUtils
import app.util.ToastUtil

/**
 * Implements View.OnClickListener so this view can be the click listener of every group tab that
 * updateFrames builds.
 */
class FrameListViewLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Holds the frameId of the last tapped frame, so a download that finishes late only selects
     * its frame if no other frame was tapped since.
     */
    private var groupPosition =  0
    /**
     * Created lazily by loadFrames; cancelled and set back to null by release.
     */
    private var scope: CoroutineScope? = null
    /**
     * All frames of all groups, flattened in getFrameNames order; adapter positions and
     * indexOfFrame results are indices into this list.
     */
    private var frameList: MutableList<PhotoFrame>? = null
    private var frameAdapter: FrameAdapter? = null
    /**
     * Index of the highlighted tab. The scroll listener compares against it so a tab is only
     * re-highlighted when the visible group actually changes.
     */
    private var selectedIndex = 0
    private var groupContainer: LinearLayout? = null
    private var scrollView: HorizontalScrollView? = null
    private var frameRecycler: RecyclerView? = null
    /**
     * Cleared while a tab or a preselection drives the list scroll, so the scroll listener does
     * not move the tab highlight mid-scroll; set again on drag or idle.
     */
    private var scrollEnabled = true
    var onFrameClick: ((frame: PhotoFrame?) -> Unit)? = null
    /**
     * The map as received; findGroupIndex counts groups in this map's own iteration order, while
     * the tabs follow getFrameNames order.
     */
    private var frameGroups: Map<String, List<PhotoFrame>>? = null
    private var currentGroupId: Int? = null
    /**
     * Called when the not-supported dialog is confirmed or dismissed.
     */
    var closeMenu: (()->Unit)? = null



    init {
        initViews()
    }

    /**
     * Highlights the tab at targetIndex and scrolls the strip so its left edge meets the view's
     * left edge, by summing the widths of the tabs before it. Example: tab widths 100, 80 and 120
     * px with targetIndex 2 give scrollTo(180, 0). Negative or out-of-range indices do nothing.
     */
    private fun setGroupScrollToPosition(targetIndex: Int) {
        if (targetIndex < 0) {
            return
        }
        groupContainer?.let {
            if (it.childCount > targetIndex) {
                val currentView =
                    groupContainer?.getChildAt(targetIndex)?.tag
                // A tab's tag is its group name, which is what highlightGroup matches against.
                highlightGroup(currentView.toString())
                var targetScrollX = 0
                for (index in 0 until targetIndex) {
                    targetScrollX += groupContainer?.getChildAt(index)?.width ?: 0
                }
                scrollView?.scrollTo(targetScrollX,0)
            }
        }
    }

    private fun initViews() {
        inflate(context, R.layout.n5, this)
        groupContainer = findViewById(R.id.u8)
        scrollView = findViewById(R.id.arn)

        frameRecycler = findViewById(R.id.am2)
        val customLayoutManager = CustomLayoutManager(frameRecycler!!.context)
        customLayoutManager.setAutoMeasureEnabled(true)
        frameRecycler!!.layoutManager = customLayoutManager
        // The count check keeps the edge padding from being added twice.
        if (frameRecycler!!.itemDecorationCount == 0) {
            frameRecycler!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // The first item gets a left inset and the last a right inset, both
                    // PADDING_IN_DP. With only one item, the else-if means it gets just the left
                    // inset.
                    if (position == 0) {
                        outRect.left =
                            ImageUtils.dpToPx(parent.context, PADDING_IN_DP).toInt()
                    } else if (parent.adapter != null && position + 1 == parent.adapter!!.itemCount) {
                        outRect.right =
                            ImageUtils.dpToPx(parent.context, PADDING_IN_DP).toInt()
                    }
                }
            })
        }
        frameAdapter = FrameAdapter()
        frameAdapter?.setOnItemClickListener { _, position ->
            val item = frameAdapter?.getData(position)
            if (item != null) {
                // The stats event reports position 0 as "origin" and any other position by its
                // frameId.
                sendFrameEvent(
                    "photo_edit_function",
                    null,
                    sectionType = "frame",
                    operateName = "frame",
                    operateValue = if (position == 0) "origin" else item.frameId.toString(),
                )
                applyFrame(item)
            }
        }
        frameRecycler?.adapter = frameAdapter

        frameRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    // getOrNull turns a missing position (such as -1 with no visible item) into a
                    // null id, and findGroupIndex maps that to group 0.
                    val id = frameList?.getOrNull(firstVisibleItemPosition)?.frameId
                    val targetGroupIndex = findGroupIndex(id)
                    if (selectedIndex != targetGroupIndex && scrollEnabled) {
                        setGroupScrollToPosition(targetGroupIndex)
                        selectedIndex = targetGroupIndex
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // SETTLING is left out on purpose: a programmatic smooth scroll keeps sync off
                // until the list stops, while a user drag turns it back on at once.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollEnabled = true
                }
            }
        })
    }

    /**
     * apply frame to image
     * @param frame PhotoFrame
     */
    private fun applyFrame(frame: PhotoFrame) {
        // The selection check in onFilesReady reads this value.
        groupPosition = frame.frameId
        highlightGroup(frame.groupName)

        // Not yet downloaded: the frame is only selected and reported from onFilesReady, once the
        // files are on disk and pass the checks.
        if (!frame.isAlreadyDownload) {
            ActivityOwner.INSTANCE.downloadFrame(context, frame, object : FrameDownloadListener() {
                override fun onStart() {}

                override fun onProgress(current: Int) {
                    frame.downloadProgress = current
                    // Every progress tick redraws the whole adapter so the item can show its
                    // progress.
                    frameAdapter?.notifyDataSetChanged()
                }

                override fun onFailed(task: DataTask) {
                    super.onFailed(task)
                    //取消状态也更新ui
                    frame.downloadProgress = -1
                    frameAdapter?.notifyDataSetChanged()
                    ToastUtil.show(context, context.getString(R.string.aln))
                }

                override fun onStarted(task: DataTask) {
                    setStartTime(System.currentTimeMillis())
                    setDownloadFrom("photo_edit_page")
                    // Progress 0 shows a started download; -1 is written back on failure and on
                    // completion.
                    frame.downloadProgress = 0
                    frameAdapter?.notifyDataSetChanged()
                }

                override fun onFilesReady(configFile: File, frameFile: File) {
                    //解析json参数
                    frame.downloadProgress = -1
                    if (configFile.exists()) {
                        // Any read or parse failure is ignored. Fields set before the failure keep
                        // their values, and the bitmap check below still decides the outcome.
                        try {
                            val jsonString = configFile.readText(Charset.defaultCharset())
                            val jsonObject = JSONObject(jsonString)
                            val type = jsonObject.optInt("type")
                            val version = jsonObject.optInt("version")
                            // Rejects the frame when version is above 1 or when isTypeOne does not
                            // accept the type. Example: version 2 is rejected even with an
                            // accepted type, while version 0 or 1 passes. On rejection the files
                            // are deleted and nothing is selected.
                            if (version > 1 || !ActivityOwner.INSTANCE.isTypeOne(type)) {
                                //提示需要更新
                                showOptionsDialog(context)
                                // 清理已下载文件
                                configFile.delete()
                                if (frameFile.exists()) {
                                    frameFile.delete()
                                }
                                return
                            }
                            frame.type = type
                            // Each array is copied only when its key is present; a missing key
                            // leaves the frame's existing value.
                            parseIntArray(jsonObject.optJSONArray("borderSize"))
                                ?.let { frame.borderSize = it }
                            parseIntArray(jsonObject.optJSONArray("cutPosition"))
                                ?.let { frame.cutPosition = it }
                            parseIntArray(jsonObject.optJSONArray("tileSize"))
                                ?.let { frame.tileSize = it }
                        } catch (_: Exception) {
                        }
                    }

                    // A missing frame file or a failed loadBitmap counts as a failed download: the
                    // file is removed and an error toast is shown.
                    if (!frameFile.exists() || !frame.loadBitmap()) {
                        // 清理已下载文件
                        if (frameFile.exists()) {
                            frameFile.delete()
                        }
                        ToastUtil.show(context, R.string.aln)
                    } else {
                        frame.isAlreadyDownload = frameFile.exists()
                        // Selects and reports the frame only if it is still the last tapped one.
                        if (frame.frameId == groupPosition) {
                            frameAdapter?.setSelectedId(frame.frameId)
                            onFrameClick?.invoke(frame)
                            currentGroupId = frame.frameId
                        }
                    }
                }

                override fun onDownloadFailed() {
                    frame.downloadProgress = -1
                    frameAdapter?.notifyDataSetChanged()
                    ToastUtil.show(context, context.getString(R.string.aln))
                }
            })
        } else {
            // Already downloaded: selected at once, without any version or type check.
            frameAdapter?.setSelectedId(frame.frameId)  // 设置选中项ID
            // read frame json
            val path = frame.frameZipUrl
            // config.json is looked up in the folder getZipPath returns for the frame's zip URL; a
            // null URL is passed as an empty path.
            val configFile = File(ActivityOwner.INSTANCE.getZipPath(path ?: ""), "config.json")
            if (configFile.exists()) {
                try {
                    val jsonString = configFile.readText(Charset.defaultCharset())
                    val jsonObject = JSONObject(jsonString)
                    frame.type = jsonObject.optInt("type")
                    parseIntArray(jsonObject.optJSONArray("borderSize"))?.let {
                        frame.borderSize = it
                    }
                    parseIntArray(jsonObject.optJSONArray("cutPosition"))?.let {
                        frame.cutPosition = it
                    }
                    parseIntArray(jsonObject.optJSONArray("tileSize"))?.let {
                        frame.tileSize = it
                    }
                } catch (_: Exception) {
                }
            }

            // Reported even when config.json is missing or fails to parse.
            onFrameClick?.invoke(frame)
        }
    }

    /**
     * 解析JSON数组为IntArray
     */
    private fun parseIntArray(jsonArray: JSONArray?): IntArray? {
        // optInt yields 0 for entries that are not numbers, so [4, "x", 2] becomes [4, 0, 2]. A
        // null array gives null, and the caller then keeps its old value.
        if (jsonArray == null) return null
        return IntArray(jsonArray.length()) { index ->
            jsonArray.optInt(index)
        }
    }

    override fun onClick(view: View) {
        // The list scroll that follows must not move the highlight back through the scroll
        // listener.
        scrollEnabled = false
        // Tabs carry their group name as a String tag, set in updateFrames.
        val currentView = view.tag as String
        highlightGroup(currentView)
        scrollToGroupLater(currentView)
    }

    fun scrollToGroupLater(currentView: String) {
        // The scroll runs 100 ms later from the view's message queue, so when called from
        // updateFrames it runs after the adapter has its new data.
        postDelayed({
            val frameIndex = indexOfFrame(currentView)
            val position = computeScrollDelta(frameIndex)
            frameRecycler?.smoothScrollBy(position, 0)
        }, 100)
    }

    /**
     * Colors the tab whose tag equals currentView and records its index; all other tabs get the
     * plain color. A null currentView matches no tab, so every tab turns plain. Every child is
     * cast to TextView.
     */
    private fun highlightGroup(currentView: String?) {
        groupContainer?:return
        val childCount = groupContainer!!.childCount
        for (index in 0 until childCount) {
            val tag = groupContainer?.getChildAt(index)?.tag.toString()
            val textView = groupContainer?.getChildAt(index) as TextView
            if (tag == currentView) {
                selectedIndex = index
                textView.setTextColor(ContextCompat.getColor(context, R.color.gn))
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.gy))
            }
        }
    }


    /**
     * Assumes every item has the same width: the target is targetIndex × dpToPx(64), and the
     * current horizontal offset is subtracted from it. Example: if dpToPx gives 128 and the offset
     * is 100, targetIndex 3 gives 384 − 100 = 284 px to scroll right. A negative result scrolls
     * left.
     */
    fun computeScrollDelta(targetIndex: Int): Int {
        // 计算新位置
        val targetPosition = (targetIndex * ImageUtils.dpToPx(
            context,
            64f
        )).toInt()

        // 计算当前偏移量
        val currentOffset = frameRecycler?.computeHorizontalScrollOffset() ?: 0 // 水平滚动距离

        // 计算需要增加的滚动量
        return targetPosition - currentOffset
    }

    /**
     * Cancelling the scope stops a running loadFrames coroutine, so its result is never applied.
     */
    fun release() {
        frameAdapter?.setSelectedId(1500000)
        frameList?.clear()
        scope?.cancel()
        scope = null
    }

    /**
     * 加载相框列表
     */
    fun loadFrames(exceptionLayout: ExceptionLayout, typeId: Int) {
        // The same scope serves every call until release, so calling again before the first load
        // ends runs two loads side by side.
        if (scope == null) {
            scope = MainScope()
        }
        scope?.launch {
            exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING)
            try {
                // Only the fetch runs on the IO dispatcher. MainScope runs the state changes and
                // updateFrames on the main thread.
                val res = withContext(Dispatchers.IO) {
                    ActivityOwner.INSTANCE.loadFrames()
                }
                if (res.isEmpty()) {
                    exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY)
                } else {
                    exceptionLayout.setLayoutState(ExceptionLayout.State.DATA)
                    updateFrames(res, typeId)
                }
            } catch (e: ApiException) {
                // Only ApiException maps to the error state. Other exceptions are not caught here.
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR)
            }
        }
    }

    /**
     * closeMenu is wired to both the callback's onDismiss and the dialog's dismiss listener, so
     * one dismissal can call it more than once.
     */
    private fun showOptionsDialog(context: Context) {
        val dialog = NotSupportDialog(context)
        dialog.setCallback(object : NotSupportDialog.Callback2 {
            override fun onDismiss() {
                closeMenu?.invoke()
            }
            override fun onConfirm() {
                ChannelSetup.setupChannels(context, "cn.selvorix")
                closeMenu?.invoke()
            }
        })
        dialog.setOnDismissListener { closeMenu?.invoke() }
        DialogUtils.showSafely(dialog)
        dialog.setDescription(R.string.wk)
    }

    /**
     * Returns the flattened index of the first frame in the named group. It returns 0 when the
     * group is absent or the list is not loaded, which is the same as the first frame, so an
     * unknown group scrolls to the start.
     */
    fun indexOfFrame(targetGroup: String): Int {
        val frames = frameList ?: return 0
        for ((index, frame) in frames.withIndex()) {
            if (targetGroup == frame.groupName) {
                return index; //找到后退出
            }
        }
        return 0;
    }

    /**
     * Returns the map-order index of the group that contains targetId. Empty groups still count
     * toward the index. A null or unknown id gives 0.
     */
    fun findGroupIndex(targetId: Int?): Int {
        val groups: Map<String, List<PhotoFrame>> = this@FrameListViewLayout.frameGroups ?: return 0
        var currentIndex = 0
        for ((_, frames) in groups) {
            if (frames.isNotEmpty()) {
                for (frame in frames) {
                    if (targetId != null && frame.frameId == targetId) {
                        return currentIndex
                    }
                }
            }
            currentIndex++
        }
        return 0
    }

    /**
     * Tabs and list order follow getFrameNames. A name with no entry in the map gets no tab, and a
     * map entry not named there is left out of both the tabs and the list.
     */
    private fun updateFrames(frames: Map<String, List<PhotoFrame>>, groupId: Int) {
        frameList = ArrayList()
        groupContainer?.removeAllViews()
        frameGroups = frames
        // 存储新组的第一个Item
        var newGroupFirstItem: PhotoFrame? = null
        var newGroupTag = "Original"

        for (group in ActivityOwner.INSTANCE.getFrameNames()) {
            val photoFrames = frames[group]
            if (photoFrames == null) {
                continue
            } else {
                frameList?.addAll(photoFrames)
            }
            val textView = TextView(context)
            textView.text = group
            textView.isClickable = true
            textView.setOnClickListener(this@FrameListViewLayout)
            textView.tag = group
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setPadding(dp(12), 0, dp(12), 0)
            groupContainer?.addView(textView)
            // Preselects a group when its first frame's groupId equals groupId. If several groups
            // match, the last one wins, and a groupId of 0 or less turns preselection off.
            if (groupId > 0 && photoFrames.isNotEmpty() && groupId == photoFrames[0].groupId) {
                newGroupFirstItem = photoFrames[0]
                newGroupTag = group
            }
        }
        frameAdapter?.updateData(frameList ?: emptyList())
        // "Original" also serves as the "no match" marker, so a matched group named "Original"
        // takes the else branch and gets no frame applied.
        if ("Original" != newGroupTag && newGroupFirstItem != null) {
            scrollEnabled = false
            highlightGroup(newGroupTag)
            scrollToGroupLater(newGroupTag)
            // Applying the group's first frame may start a download, in which case it is only
            // selected once the download finishes.
            applyFrame(newGroupFirstItem)
        } else {
            highlightGroup("Original")
            frameRecycler?.scrollToPosition(0)
        }
    }

    companion object {
        /**
         * Extra inset, in dp, before the first frame item and after the last one.
         */
        private const val PADDING_IN_DP = 6.0f
    }

}
