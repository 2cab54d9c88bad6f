/*
 * A horizontal watermark picker with two linked parts: a row of text tabs inside a horizontal
 * scroll view, one tab per group of a map, and a horizontal RecyclerView that shows all groups'
 * items flattened in map order. initData loads the map off the main thread, and populate then
 * builds the tabs, fills the adapter and, after a short delay, scrolls to the selected item.
 * Tapping a tab scrolls the list to that group's first item, and scrolling the list highlights the
 * tab of the first visible item. allowScrollSelect stops these two from feeding back into each
 * other, and release cancels the pending load.
 */
package sugar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvorix.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.paging.ImageUtils
import app.fonts.adapter.WatermarkAdapter
import app.fonts.ui.editor.panel.tool.item.AdContainer
import app.feed.adapter2.ItemType
import app.feed.adapter2.WatermarkBean

class WatermarkListView @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Cleared while a scroll started by scrollToWatermark runs, so onScrolled ignores its
     * intermediate positions. It is set again when the user drags or the list goes idle.
     */
    private var allowScrollSelect = true

    /**
     * All groups' beans concatenated in key order. Its indices are used as list positions by
     * onScrolled and scrollToIndex.
     */
    private var watermarks: MutableList<WatermarkBean>? = null
    /**
     * Group key to its beans; each tab's tag is one of these keys.
     */
    private var pages: Map<String, List<WatermarkBean>>? = null

    private var adapter: WatermarkAdapter? = null

    var onWatermarkClick: ((WatermarkBean) -> Unit)? = null

    private var listLayout: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var scrollView: HorizontalScrollView? = null

    /**
     * Tag of the currently highlighted tab; only highlight writes it.
     */
    private var selectedKey: String? = null

    /**
     * 14dp in pixels, used both as the list's outer inset and as the starting distance in
     * scrollToIndex.
     */
    private val edgeMargin = ImageUtils.dpToPx(context, 14f)

    /**
     * Created lazily by initData and discarded by release, so a later initData starts a fresh
     * scope.
     */
    private var scope: CoroutineScope? = null

    override fun onClick(v: View) {
        val tag = v.tag as? String ?: return
        // An empty group gives a null key, which scrollToWatermark treats as "scroll to the
        // start".
        val key = pages?.get(tag)?.firstOrNull()?.key
        scrollToWatermark(key)
    }

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.cz, this)
        listLayout = findViewById(R.id.u8)
        (listLayout?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.leftMargin = 0; it.rightMargin = 0
        }
        findViewById<View>(R.id.line).visibility = View.GONE

        scrollView = findViewById(R.id.arn)
        recyclerView = findViewById<RecyclerView>(R.id.amj).also { rv ->
            (rv.layoutParams as? LayoutParams)?.let { it.leftMargin = 0; it.rightMargin = 0 }
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            // Guard so repeated setup does not stack insets.
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val pos = parent.getChildAdapterPosition(view)
                        // Only the first item gets a left inset and only the last a right inset;
                        // with a single item, only the left one applies because of the else-if.
                        if (pos == 0) {
                            outRect.left = edgeMargin.toInt()
                        } else if (parent.adapter != null && pos + 1 == parent.adapter?.itemCount) {
                            outRect.right = edgeMargin.toInt()
                        }
                    }
                })
            }
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // SETTLING is left out, so programmatic smooth scrolls keep selection off
                    // until they finish.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        allowScrollSelect = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!allowScrollSelect) return
                    val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // When the list is empty this returns -1, getOrNull yields null and nothing is
                    // selected.
                    val firstVisible = lm.findFirstVisibleItemPosition()
                    val key = watermarks?.getOrNull(firstVisible)?.key ?: return
                    selectWatermark(key)
                }
            })
        }

        adapter = WatermarkAdapter().apply {
            setOnItemClickListener { _, position ->
                (this.getData(position))?.let(::onItemClicked)
            }
        }
        recyclerView?.adapter = adapter
    }

    fun initData(selectedKey: String?) {
        val s = scope ?: MainScope().also { scope = it }
        s.launch {
            // MainScope runs on Dispatchers.Main, so populate resumes on the UI thread after the
            // IO fetch.
            val map = withContext(Dispatchers.IO) { AdContainer.getWatermarkMap() }
            populate(map, selectedKey)
        }
    }

    private fun populate(map: Map<String, List<WatermarkBean>>, selectedKey: String?) {
        pages = map
        watermarks = mutableListOf()
        listLayout?.removeAllViews()

        val padStartPx = ImageUtils.dpToPx(context, 14f).toInt()
        val padEndPx = ImageUtils.dpToPx(context, 10f).toInt()
        pages?.keys?.forEach { key ->
            val beans = map[key] ?: return
            watermarks?.addAll(beans)
            val tv = TextView(context).apply {
                text = key
                isClickable = true
                setOnClickListener(this@WatermarkListView)
                tag = key
                setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
                setPadding(padStartPx, 0, padEndPx, 0)
            }
            listLayout?.addView(tv)
        }

        // The adapter receives its data before the selected key is set.
        if (selectedKey.isNullOrBlank()) adapter?.setSelectedKey(null)
        adapter?.setData(watermarks ?: emptyList<WatermarkBean>())
        adapter?.setSelectedKey(selectedKey)
        // Re-applies the previously highlighted tab to the freshly built tabs by matching its tag.
        highlight(this.selectedKey ?: "")

        // The delay gives the new tabs and items time to lay out, so widths and visible positions
        // are real when scrolling.
        postDelayed({ scrollToWatermark(adapter?.selectedKey) }, 100)
    }

    /**
     * Backward targets use smoothScrollToPosition, while forward targets scroll by an estimated
     * pixel distance. For example, with item 0 fully visible and items 0 to 2 being image, other,
     * image, reaching index 3 takes 14+72+148+72 = 306dp.
     */
    private fun scrollToIndex(index: Int) {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager
        val first = lm?.findFirstVisibleItemPosition() ?: 0
        if (index <= first) {
            recyclerView?.smoothScrollToPosition(index)
        } else {
            val unit = ImageUtils.dpToPx(context, 72f)
            val largeUnit = ImageUtils.dpToPx(context, 148f)
            var distance = 0f
            var startPos = first
            if (lm?.findFirstCompletelyVisibleItemPosition() == first) {
                if (first == 0) distance = edgeMargin
            } else {
                // A partly visible first item contributes only its visible right edge, and
                // counting starts after it.
                lm?.findViewByPosition(first)?.let { distance = it.right.toFloat() }
                startPos = first + 1
            }
            // Estimate the distance from the expected width of each item before the target
            (startPos until index).forEach { i ->
                val key = watermarks?.getOrNull(i) ?: return@forEach
                distance += if (key.dataType == ItemType.CUSTOM_IMAGE) unit else largeUnit
            }
            recyclerView?.smoothScrollBy(distance.toInt(), 0)
        }
    }

    /**
     * The tab and the callback update even for "add", "0", locked, or blank-name items; only the
     * adapter selection is withheld for those.
     */
    private fun onItemClicked(bean: WatermarkBean) {
        val key = bean.key
        if (key == adapter?.getSelectedKey()) return
        selectWatermark(key)
        onWatermarkClick?.invoke(bean)
        if (bean.key == "add" || bean.key == "0") return
        if (AdContainer.isLocked(bean)) return
        if ((bean.dataType == ItemType.NAME || bean.dataType == ItemType.SOCIAL)
            && AdContainer.displayName(key).isBlank()
        ) return
        adapter?.setSelectedKey(key)
    }

    /**
     * Without a tab row there is nothing to select.
     */
    private fun selectWatermark(key: String?) {
        val tabCount = listLayout?.childCount ?: return
        (if (key.isNullOrBlank()) watermarks?.firstOrNull()
        else watermarks?.firstOrNull { it.key == key })?.let { wm ->
            if (selectedKey == wm.name) return
            // The tab index is the bean's dataType ordinal, so tabs are assumed to follow ItemType
            // order.
            val page = wm.dataType.ordinal
            if (page !in 0..<tabCount) return
            val tabKey = listLayout?.getChildAt(page)?.tag
            highlight(tabKey.toString())
            // Scrolls the tab strip so the tab starts at the left edge; with earlier tabs 80 and
            // 120 px wide, page 2 gives 200.
            var scrollX = 0
            for (i in 0..<page) {
                scrollX += listLayout?.getChildAt(i)?.width ?: 0
            }
            scrollView?.scrollTo(scrollX, 0)
        }
    }

    fun release() {
        // Clears the adapter selection and cancels any load still in flight, so populate will not
        // run for it.
        adapter?.setSelectedKey(null)
        scope?.cancel()
        scope = null
    }

    private fun scrollToWatermark(key: String?) {
        // Cleared before selecting, so the scroll below cannot override the tab chosen here.
        allowScrollSelect = false
        selectWatermark(key)
        if (key.isNullOrBlank()) {
            recyclerView?.scrollToPosition(0)
        } else {
            // A missing key gives -1, which is raised to 0.
            val index = watermarks?.indexOfLast { it.key == key } ?: 0
            scrollToIndex(index.coerceAtLeast(0))
        }
    }

    /**
     * Colours the matching tab gn and all others gy. If no tag matches, selectedKey keeps its old
     * value.
     */
    private fun highlight(name: String) {
        if (listLayout == null) return
        for (i in 0..<listLayout!!.childCount) {
            val view = listLayout!!.getChildAt(i)
            val tabName = view.tag.toString()
            val textColor = (view as TextView)
            if (tabName == name) {
                selectedKey = tabName
                textColor.setTextColor(ContextCompat.getColor(context, R.color.gn))
            } else {
                textColor.setTextColor(ContextCompat.getColor(context, R.color.gy))
            }
        }
    }
}
