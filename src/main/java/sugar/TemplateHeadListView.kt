/*
 * Shows a horizontal strip of templates for one category, with an ExceptionLayout that switches
 * between loading, data and error states. initData fetches the category from TemplateRepository on
 * the view's coroutine scope and keeps only entries of type "4". It stores them in templateList
 * and passes them to TemplateAdapter. setCurrentTemplateSelect then marks selectedId and scrolls
 * it into view. Taps go back through the adapter callback to the OnTemplateHandleListener. On
 * detach the scope is cancelled and set to null, after which initData launches nothing.
 */
package sugar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.filter.camera.lite.net.TemplateRepository
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import com.filter.camera.lite.net.ApiException
import app.stats.events.sendDetailEvent
import app.ui.template.adapter.TemplateAdapter
import app.cutout.widget.listener.OnTemplateHandleListener
import app.base.core.feature.util.Album
import app.camera.util.DisplayUtil
import app.resource.core.template.storage.local.AppConfig
import cn.selvorix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateHeadListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ExceptionLayout.ReloadListener {

    private val TAG = "TemplateHeadListView"

    private var recyclerView: RecyclerView? = null
    private var stateLayout: ExceptionLayout? = null
    private var categoryId: Long = 0

    private var selectedId: String? = null
    private var templateList: List<ResourceInfo>? = null
    private var onTemplateHandleListener: OnTemplateHandleListener? = null

    private var debug = false
    /**
     * Holds all loading work; nothing recreates it after onDetachedFromWindow sets it to null.
     */
    private var refundResult: CoroutineScope? = MainScope()

    /**
     * A tap is forwarded only when a listener is set, Album.isEnabled() is true, the position is
     * in range and the item is not already selected. Non-local items get their localPath from
     * AppConfig.resolvePath before dispatch. selectedId itself is not changed here.
     */
    private val mAdapter: TemplateAdapter by lazy {
        TemplateAdapter(context) { position ->
            onTemplateHandleListener?.let { listener ->
                if (Album.isEnabled()) {
                    templateList?.getOrNull(position)?.let {
                        if (it.id != selectedId) {
                            if (!it.isLocal()) {
                                it.localPath = AppConfig.resolvePath(it.id)
                            }
                            listener.onItemSelected(it)
                        }
                    }
                }
            }
        }
    }

    init {
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        refundResult?.let {
            it.cancel()
        }
        refundResult = null
    }

    fun setOnTemplateHandleListener(handler: OnTemplateHandleListener?) {
        onTemplateHandleListener = handler
    }

    fun setSelectTemplate(id: String) {
        selectedId = id
        setCurrentTemplateSelect()
    }

    fun initData(cid: Long, fId: String? = null) {
        if (debug) {
            Log.d(TAG, "initData:categoryId = $cid , selectedId = $fId")
        }
        // Calling again with the same category does nothing, and since categoryId starts at 0, a
        // cid of 0 never loads. onReload clears categoryId to get past this check.
        if (categoryId == cid) return
        selectedId = fId
        categoryId = cid
        // Both fields are set before the fetch, so a failed load still counts as the current
        // category and only onReload retries it.
        refundResult?.let {
            it.launch(Dispatchers.Main) {
                stateLayout?.layoutState = ExceptionLayout.State.LOADING
                try {
                    // The repository call runs on IO, and the state updates resume on Main.
                    val resData = withContext(Dispatchers.IO) {
                        TemplateRepository.getTemplateDetail(categoryId)
                    }
                    if (resData.isSuccess) {
                        if (debug) {
                            Log.d(TAG, "initData:resData = ${resData.data}")
                        }
                        stateLayout?.layoutState = ExceptionLayout.State.DATA
                        // Adapter positions match templateList indexes, which the tap callback and
                        // setCurrentTemplateSelect both rely on.
                        val list = mutableListOf<ResourceInfo>()
                        for (t in resData.data) {
                            if (t.type == "4") {
                                list.add(t)
                            }
                        }
                        val localTempId = fId
                        if (debug) {
                            Log.d(TAG, "initData:list = $list")
                        }
                        templateList = list
                        if (debug) {
                            Log.d(TAG, "initData:mTemplateList = $templateList")
                        }
                        mAdapter.updateData(list)
                        // Here selectedId equals fId, so selection is applied only when a
                        // preselected id was passed.
                        if (localTempId != null) {
                            setCurrentTemplateSelect()
                        }
                    } else {
                        stateLayout?.layoutState = ExceptionLayout.State.ERROR
                    }
                } catch (e: ApiException) {
                    stateLayout?.layoutState = ExceptionLayout.State.ERROR
                }
            }
        }

    }

    /**
     * Assumes every item is exactly 72dp wide. For example, at 2x density items are 144px, so
     * index 5 starts at 720px; with a current offset of 300 it returns 420, a scroll to the right.
     */
    private fun calculateCurrentDistanceToPosition(position: Int): Int {
        val itemWidth = DisplayUtil.dpToPx(context, (72f))
        val currentPositionScrollX = (position * itemWidth).toInt()
        val currentScrollX = recyclerView?.computeHorizontalScrollOffset() ?: 0
        if (debug) {
            Log.d(TAG, "calculateCurrentDistanceToPosition:itemWidth = $itemWidth , currentScrollY = $currentPositionScrollX , targetScrollY = $currentScrollX")
        }
        return currentPositionScrollX - currentScrollX
    }

    fun setCurrentTemplateSelect() {
        if (selectedId == null) return
        templateList?.let {
            val index = it.indexOfFirst { temp -> temp.id == selectedId }
            if (debug) {
                Log.d(TAG, "setCurrentTemplateSelect:index = $index")
            }
            // An id not in the list leaves the adapter's selection as it was.
            if (index < 0) return
            mAdapter.setCurrentIndex(index)
            // The distance is measured now but applied 200 ms later, so any scrolling during that
            // wait is not accounted for.
            val distance = calculateCurrentDistanceToPosition(index)
            postDelayed({
                recyclerView?.smoothScrollBy(distance, 0)
            }, 200L)
        }
    }

    override fun onReload() {
        val cid = categoryId
        // Zeroing categoryId defeats the same-category check in initData.
        categoryId = 0
        initData(cid, selectedId)
    }

    private fun initView() {
        val root = inflate(context, R.layout.v3, this)
        recyclerView = root.findViewById(R.id.ami)
        stateLayout = root.findViewById(R.id.oh)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = mAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires each time scrolling settles, including after the programmatic
                    // smoothScrollBy from setCurrentTemplateSelect.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        sendDetailEvent(
                                "cutout_edit_page",
                                action = "feed_sideslip"
                        )

                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
        // The error state's reload action calls onReload on this view.
        stateLayout?.setReloadOnclickListener(this)
    }
}
