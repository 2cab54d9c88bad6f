/*
 * Shows a strip of watermark category tags above a horizontal list of watermark items, and keeps
 * the two in step. initData loads a map from category to items off the main thread, then setData
 * builds one tag view per key and flattens all lists, in map order, into itemList for the adapter.
 * Tapping a tag calls scrollToTag, which highlights the tag and scrolls the list to that
 * category's item. Scrolling the list by hand highlights the tag of the first visible item
 * instead. The autoScroll flag keeps a programmatic scroll from re-selecting tags while it runs.
 */
package sugar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paging.ImageUtils
import app.fonts.adapter.WatermarkAdapter
import app.fonts.ui.editor.panel.tool.item.AdContainer
import app.feed.adapter2.ItemType
import app.feed.adapter2.WatermarkBean
import cn.selvorix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkListView2 constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Extra space in pixels before the first item and after the last, also counted as the first
     * item's leading gap in smoothScrollToIndex.
     */
    private val startPadding = ImageUtils.dpToPx(context, 14f)
    var onWatermarkClick: ((bean: WatermarkBean) -> Unit)? = null
    private var feedAdapter: WatermarkAdapter? = null
    private var scope: CoroutineScope? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Cleared by scrollToTag and set again once the list is dragged or comes to rest, so only user
     * scrolling drives tag selection.
     */
    private var autoScroll = true
    /**
     * All beans from dataMap concatenated in map iteration order, so adapter positions index
     * straight into this list.
     */
    private var itemList: MutableList<WatermarkBean>? = null
    private var tagContainer: LinearLayout? = null
    private var scroller: HorizontalScrollView? = null
    /**
     * Set only by highlightTag when a tag view matches, and compared in selectTag to skip
     * re-selecting the same tag.
     */
    private var currentTag: String? = null
    private var dataMap: Map<String, List<WatermarkBean>>? = null

    init {
        initView()
    }

    // 标签点击监听器
    override fun onClick(v: View) {
        // Tag views carry their category key as the view tag, and any other view is ignored; the
        // category's first item key is what gets scrolled to.
        val tag = v.tag as? String ?: return
        val map = dataMap?.get(tag)
        val tagName = map?.firstOrNull()?.key

        scrollToTag(tagName)
    }

    private fun initView() {
        inflate(context, R.layout.n6, this)
        tagContainer = findViewById(R.id.u8) // 标签容器
        (tagContainer?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
        }
        findViewById<View>(R.id.line).visibility = View.GONE
        scroller = findViewById(R.id.arn) // 水平滚动容器
        recyclerView = findViewById<RecyclerView>(R.id.amj).apply {
            (layoutParams as? LinearLayout.LayoutParams)?.apply {
                leftMargin = 0
                rightMargin = 0
            }

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // 设置item间距
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)

                        // 获取当前item在列表中的位置
                        val position = parent.getChildAdapterPosition(view)

                        // With a single item, only the left offset is applied, because the
                        // last-item check is an else branch.
                        if (position == 0) {
                            // 第一个item设置左间距为startPadding
                            outRect.left = startPadding.toInt()
                        } else if (parent.adapter != null &&
                            position + 1 == parent.adapter?.itemCount
                        ) { // 最后一个item设置右间距为startPadding
                            outRect.right = startPadding.toInt()
                        }
                    }
                })
            }

            // 滚动监听，自动选中tag
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // SCROLL_STATE_SETTLING is left out, so the smooth scroll started by
                    // scrollToTag stays silent until it stops.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoScroll = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!autoScroll) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        ?: return
                    val firstVisibileItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // A position of NO_POSITION (-1), or one past the list, yields null through
                    // getOrNull and leaves the tag unchanged.
                    val tagName = itemList?.getOrNull(firstVisibileItemPosition)?.key
                    if (tagName == null) {
                        return
                    }
                    selectTag(tagName)
                }
            })

            // 创建并设置适配器
            feedAdapter = WatermarkAdapter().also { adapter ->
                // 设置item点击监听
                adapter.setOnItemClickListener { _, position: Int ->
                    adapter.getData(position)?.let { onItemClick(it) }
                }

                this.adapter = adapter
            }
        }
    }

    /**
     * The scope is created on first call and reused later; launch runs on the main dispatcher, so
     * setData touches views on the UI thread.
     */
    fun initData(currentTag: String?) {
        (scope ?: MainScope().apply { scope = this })
            .launch {
                val dataMap = withContext(Dispatchers.IO) {
                    AdContainer.getWatermarkMap()
                }
                setData(dataMap, currentTag)
            }
    }

    private fun setData(tagMap: Map<String, List<WatermarkBean>>, currentTag: String?) {
        this.dataMap = tagMap
        // Rebuilt from scratch on every load, together with the tag views, so repeated calls do
        // not add duplicates.
        itemList = ArrayList()
        tagContainer?.removeAllViews()

        val paddingLeft = ImageUtils.dpToPx(context, 14f)
        val paddingRight = ImageUtils.dpToPx(context, 10f)

        // 添加标签到水平容器
        for (entry in dataMap!!.entries) {
            // Looks up the same map being iterated, so a null here would end the loop early and
            // skip the rest of the tags.
            val list = tagMap[entry.key] ?: return
            itemList?.addAll(list)

            // 创建并添加标签视图
            TextView(context).apply {
                text = entry.key
                isClickable = true
                setOnClickListener(this@WatermarkListView2)
                tag = entry.key
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setPadding(paddingLeft.toInt(), 0, paddingRight.toInt(), 0)
                tagContainer?.addView(this)
            }
        }

        // A blank key is cleared before setData, and then passed to setSelectedKey again after it.
        if (currentTag == null || currentTag.isBlank()) {
            feedAdapter?.setSelectedKey(null)
        }
        // 设置列表数据并选中tag
        feedAdapter?.setData(itemList ?: emptyList())
        feedAdapter?.setSelectedKey(currentTag)
        // Reapplies colours for the tag stored in the field, not the currentTag parameter.
        highlightTag(this.currentTag ?: "")

        // 延迟100ms后滚动到当前选中项
        postDelayed({ scrollToTag(feedAdapter?.getSelectedKey()) }, 100)
    }

    private fun highlightTag(currentTag: String) {
        val tagViewContainer = tagContainer ?: return
        val tagCount = tagViewContainer.childCount
        if (tagCount > 0) {
            for (i in 0 until tagCount) {
                // The view tag holds the category key set in setData, and it is compared with the
                // requested key.
                val tagName = tagViewContainer.getChildAt(i).tag.toString()
                val tagView = tagViewContainer.getChildAt(i) as TextView
                if (tagName == currentTag) {
                    this.currentTag = tagName
                    tagView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gn
                        )
                    )
                } else {
                    tagView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gy
                        )
                    )
                }
            }
        }
    }

    private fun onItemClick(bean: WatermarkBean) {
        val selectedId = bean.key
        // Tapping the item that is already selected does nothing, not even the callback.
        if (selectedId == feedAdapter?.getSelectedKey()) {
            return
        }

        // 更新选中状态
        selectTag(selectedId)

        // 通知外部点击事件
        onWatermarkClick?.invoke(bean)
        // The callback has already fired for the "add" item and for locked items, but the adapter
        // selection stays where it was.
        if (bean.key == "add") {
            return
        }
        if (AdContainer.isLocked(bean)) {
            return
        }

        // 文字类水印需已有输入内容才更新选中ID
        if ((bean.dataType != ItemType.NAME && bean.dataType != ItemType.SOCIAL) ||
            !AdContainer.displayName(selectedId).isBlank()
        ) {
            feedAdapter?.setSelectedKey(selectedId)
        }
    }

    // 滚动到指定索引
    fun smoothScrollToIndex(targetIndex: Int) {
        // With no layout manager, the first visible position counts as 0.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        // Going backwards, or to the current position, uses the framework scroll. Going forwards,
        // the distance is estimated from fixed item widths.
        if (targetIndex <= firstVisible) {
            recyclerView?.smoothScrollToPosition(targetIndex)
        } else {
            val imageItemWidth = ImageUtils.dpToPx(context, 72f)
            val textItemWidth = ImageUtils.dpToPx(context, 148f)

            var totalWidth: Float

            // Example: item 0 fully visible, target 3, items text, image, text gives 14 + 148 + 72
            // + 148 = 382 dp, converted to pixels.
            if (layoutManager != null && firstVisible == layoutManager.findFirstCompletelyVisibleItemPosition()) {
                totalWidth = if (firstVisible == 0) startPadding else 0f
                (firstVisible until targetIndex).forEach { index ->
                    val widthS = itemList?.getOrNull(index) ?: return@forEach

                    val bean = widthS
                    if (bean.dataType == ItemType.CUSTOM_IMAGE) {
                        totalWidth += imageItemWidth
                    } else {
                        totalWidth += textItemWidth
                    }
                }
            } else {
                // 获取第一个可见 item
                val firstVisibleView = layoutManager?.findViewByPosition(firstVisible)
                // A partly hidden first item adds only its right edge, then whole widths from the
                // next item on.
                totalWidth = (firstVisibleView?.right ?: 0).toFloat()
                ((firstVisible + 1) until targetIndex).forEach { index ->
                    val widthS = itemList?.getOrNull(index) ?: return@forEach

                    val bean = widthS
                    if (bean.dataType === ItemType.CUSTOM_IMAGE) {
                        totalWidth += imageItemWidth
                    } else {
                        totalWidth += textItemWidth
                    }
                }
            }

            // 滚动到指定项
            recyclerView?.smoothScrollBy(totalWidth.toInt(), 0)
        }
    }

    /**
     * Highlights the tag of the item with this key, or of the first item when the key is blank,
     * and scrolls the tag strip so that tag is at its left edge.
     */
    private fun selectTag(selectedId: String?) {
        val tagViewContainer = tagContainer ?: return
        val tagCount = tagViewContainer.childCount

        // 获取当前选中的 item
        val itemList = itemList

        val selectedItem = if (selectedId == null || selectedId.isBlank()) {
            itemList?.firstOrNull()
        } else {
            itemList?.firstOrNull { it.key == selectedId }
        }

        if (selectedItem == null) {
            return
        }

        val tag = selectedItem.name
        if (currentTag == tag) {
            return
        }

        // The tag view is chosen by the item's dataType ordinal, which treats the tag order as
        // matching the ItemType order.
        val ordinal = selectedItem.dataType.ordinal
        if (ordinal !in 0..<tagCount) {
            return
        }

        val visibleTag = tagViewContainer.getChildAt(ordinal)?.tag

        // 高亮显示当前标签
        highlightTag(visibleTag.toString())

        // 计算滚动位置
        var leftMargin = 0
        // Example: tags 60 px and 80 px wide before ordinal 2 give a scroll offset of 140 px.
        if (ordinal > 0) {
            for (index in 0..<ordinal) {
                val childAt = tagContainer?.getChildAt(index)
                leftMargin += childAt?.width ?: 0
            }
        }

        scroller?.scrollTo(leftMargin, 0)
    }

    // 选中指定id对应的tag，并滚动列表到对应项
    fun scrollToTag(tagName: String?) {
        // 暂停滚动时自动选中tag
        autoScroll = false

        // 更新tag状态
        selectTag(tagName)

        if (tagName == null || tagName.isBlank()) {
            // A blank key has already highlighted the first item's tag in selectTag, so the list
            // jumps to the start without animation.
            recyclerView?.scrollToPosition(0)
            return
        }

        var targetIndex = -1

        // 从后往前查找，找到第一个匹配的索引
        val items = itemList.orEmpty()
        // Searching backwards gives the last item with this key when keys repeat.
        for (i in items.indices.reversed()) {
            if (items[i].key == tagName) {
                targetIndex = i
                break
            }
        }

        // An unknown key falls back to the first item instead of skipping the scroll.
        if (targetIndex == -1) {
            targetIndex = 0
        }

        // 滚动到目标位置
        smoothScrollToIndex(targetIndex)
    }

}
