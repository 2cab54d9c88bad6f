/*
 * Combines a camera shutter button with a filter picker that slides in beside it: a category
 * carousel, a filter pager, a strength bar and a reset button. A presenter object holds the filter
 * list, the groups and the selection, and updateFilterList binds them to the carousel and to a new
 * pager adapter. Opening the panel grows the shutter ring through BidResult.animateShutter and
 * then slides in the lists, while hiding it reverses the sizes and ends with onDismiss. Choosing a
 * filter runs scrollFilter and then applyFilterState, which either applies a filter that is
 * already on the device or starts presenter.loadData with this view as the Callback1. The
 * onLoaded, onFailed and onUpdate callbacks then write the new state back into the list. Three
 * shared flags keep the pager and the carousel from driving each other in a loop.
 */
package sugar

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.filter.camera.lite.R
import com.bramerel.edit.free.view.FilterViewPager
import org.n.account.ui.component.widget.CircleImageView
import app.util.ToastUtil
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.core.filter.ui.shutter.BidResult
import app.editor.ui.filter.category.carousel.CarouselListener
import app.link.route.deeplink.control.anim.ProgressCallback
import app.camera.lib.ui.widget.progress.ProgressRequestBody
import app.camera.anim.ShutterListener
import app.link.route.deeplink.control.anim.Callback1
import app.ui.pager.ImageLoader
import app.ui.pager.ItemPagerAdapter
import app.camera.util.DisplayUtil2
import app.cartoon.filter.download.FilterCache
import app.cartoon.filter.download.FilterModel
import com.bramerel.edit.free.view.FilterPageListener

/**
 * Implements Callback1 so that presenter.loadData can pass download results back to onLoaded,
 * onFailed and onUpdate here.
 */
class ShutterFilterView(context: Context, attrs: AttributeSet?):
    ConstraintLayout(context,attrs),Callback1 {

    /**
     * Every index, id and group lookup in this class goes through presenter, so its groups must be
     * built with buildGroups before selectedPosition or groupStart mean anything.
     */
    private val presenter = ProgressCallback()

    /**
     * Holds the screen width in pixels, not a density, and each size below is a fraction of it.
     * For example, a 1080 px wide screen gives shutterSize 151, filterResetSize 216,
     * cateMarginBottom 118 and shutterMarginBottom 86.
     */
    private val density = DisplayUtil2.getScreenWidth(context).toFloat()

    private var isFilterShowing = false
    /**
     * Bottom margin of the collapsed shutter. showFilterPanel animates from it to
     * shutterMarginBottom, and hideFilterPanel animates back.
     */
    private val cateMarginBottom = (0.11f*density).toInt()

    private val shutterMarginBottom = (0.08f*density).toInt()
    private val shutterSize = (0.14f*density).toInt()
    private val filterResetSize = (0.2f*density).toInt()
    private val shutterSizeSmall = (0.12f*density).toInt()
    /**
     * Receives shutter clicks, filter changes, resets and dismissal. While it is null, all of
     * these events are dropped.
     */
    var mListener:ShutterListener? = null
    /**
     * Receives the strength value, both while the bar is dragged and when a filter is applied with
     * its stored percent.
     */
    private var mValueListener:ProgressRequestBody? = null
    private var adapter: ItemPagerAdapter? = null

    /**
     * True while the carousel moves from a touch or a code scroll. During that time, page scrolls
     * do not push the carousel again. Only the pager's scroll state 0 clears it.
     */
    private var isCategoryScrolling = false
    /**
     * Set whenever the pager is moved by a touch or by scrollFilterTo. selectCategoryItem reads it
     * to avoid yanking the pager to the start of a group.
     */
    private var isSelectingCategory = false

    init {
        // The layout is inflated into this view. All children then start hidden except
        // v_shutter_none, so the shutter shows no preview until a filter applies.
        val view = LayoutInflater.from(context).inflate(cn.selvorix.R.layout.o5, this)
        view.findViewById<View>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.vp_filter_list)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.iv_shutter_filter)?.visibility = View.INVISIBLE
        // Gives the shutter its collapsed size and margin. These are the same start values that
        // showFilterPanel animates from, so changing one set means changing the other.
        view.findViewById<CircularRingView>(R.id.fl_shutter)?.let {
            val lp = view.findViewById<CircularRingView>(R.id.fl_shutter).layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.bottomMargin = cateMarginBottom
                params.height = shutterSize
                params.width = shutterSize
            }
            it.layoutParams = lp
        }
        // The reset button gets the smaller size and no bottom margin.
        view.findViewById<ImageView>(R.id.iv_filter_reset)?.let {
            val lp = view.findViewById<ImageView>(R.id.iv_filter_reset).layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.bottomMargin = 0
                params.height = shutterSizeSmall
                params.width = shutterSizeSmall
            }
            it.layoutParams = lp
        }

        // Listeners are attached first. The list is built here only when the presenter has no
        // groups yet.
        setupListeners()
        if (!presenter.hasFilterGroups()){
            updateFilterList()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the presenter's loading when the view leaves the window.
        presenter.cancelLoading()
        super.onDetachedFromWindow()
    }

    /**
     * An id of -1 means no filter and changes nothing. The pager index is read after selectFilter
     * rebuilds the list. The jump to it waits for the panel to finish opening.
     */
    fun setFilterId(id:Int){
        if (id == -1){
            return
        }
        selectFilter(id,true)
        val index = presenter.selectedPosition()
        showFilterPanel {
            scrollFilterTo(index)
            findViewById<CircularProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        }
    }

    /**
     * Opens the first filter whose group equals the category name in
     * FilterCache.cameraClassifyMap, then stops at that match. An id missing from the map compares
     * against null, so only a filter with a null group can match it. With no match, nothing
     * happens.
     */
    fun setCategoryId(id:Int){
        if (id == -1){
            return
        }
        presenter.filters.forEach {
            if (it.group == FilterCache.cameraClassifyMap[id]?.name){
                selectFilter(it.id,true)
                val index = presenter.selectedPosition()
                showFilterPanel {
                    scrollFilterTo(index)
                }
                return
            }
        }
    }

    /**
     * Type 1 sets the default bar background and 2 the highlighted one. Any other value is
     * ignored.
     */
    fun setProgressBackground(type:Int){
        when (type) {
            1 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.setDefaultBackground()
            }
            2 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.setHighlightBackground()
            }
            else -> return
        }
    }

    fun setRingCount(count: Int) {
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingCount(count)
    }

    fun setSelectedRingCount(count: Int) {
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingSelectedCount(count)
    }

    fun setValueChangeListener(l: ProgressRequestBody) {
        mValueListener = l
    }

    /**
     * A call made while the panel is already open returns at once, so its onDone is never run.
     * With a 1080 px screen, the ring grows from 151 to 216 px and its margin drops from 118 to
     * 86. hideFilterPanelLater runs once that animation ends.
     */
    fun showFilterPanel(onDone: (() -> Unit)? = null) {
        if (isFilterShowing) {
            return
        }
        isFilterShowing = true
        if (presenter.hasFilterGroups()){
            updateFilterList()
        }

        BidResult.animateShutter(findViewById<CircularRingView>(R.id.fl_shutter), shutterSize, filterResetSize, cateMarginBottom, shutterMarginBottom) {
            hideFilterPanelLater(onDone)
        }
    }

    fun toggleFilterPanel() {
        if (isFilterShowing) {
            hideFilterPanel()
        } else {
            showFilterPanel()
        }
    }

    /**
     * The lists are hidden at once, and their slide animations are cleared. isFilterShowing is
     * already false here, so a pending onAnimationEnd returns without doing anything. The ring
     * then shrinks back, and onDismiss fires only after that animation.
     */
    fun hideFilterPanel() {
        if (!isFilterShowing) {
            return
        }
        isFilterShowing = false
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.let {
            it.clearAnimation()
            it.visibility = View.INVISIBLE
        }
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            it.clearAnimation()
            it.visibility = View.INVISIBLE
        }
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE

        showCurrentPreview()
        BidResult.animateShutter(findViewById<CircularRingView>(R.id.fl_shutter), filterResetSize, shutterSize, shutterMarginBottom,
            cateMarginBottom) {
            mListener?.onDismiss()
        }
    }


    /**
     * On an empty list, the panel is hidden and the old adapter stays bound. Otherwise a fresh
     * adapter is made on every call. Its first listener jumps the pager, and its second runs
     * syncCategory. The pager is then placed on the selection without animation.
     */
    fun updateFilterList() {
        presenter.buildGroups()
        if (presenter.isEmpty()){
            hideFilterPanel()
            return
        }
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setData(presenter.getGroups())
        adapter = ItemPagerAdapter(presenter).apply {
            setFirstListener {
                scrollFilterTo(it)
            }
            setSecondListener{
                syncCategory(it)
            }
        }
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            adapter?.let { a -> it.setAdapter(a) }
            it.setCurrentItem(presenter.selectedPosition(),false)
        }
    }

    /**
     * Marks a finished download: it is no longer loading, progress is 100 and the state is 2.
     * onUpdate then pushes the change to the list and the views.
     */
    override fun onLoaded(
        data: FilterModel
    ) {
        data.downloading = false
        data.sortOrder = 100
        data.downloadState = 2
        onUpdate(data)
    }

    /**
     * An index of -1 means the filter is no longer in the current list, so the result is ignored.
     * Otherwise the entry is replaced and its page is redrawn.
     */
    override fun onUpdate(data: FilterModel) {
        val index = presenter.indexOfFilter(data)
        if (index == -1) {
            return
        }
        presenter.filters[index] = data
        adapter?.updateFilter(index, data, true)

        // The shutter ring shows download progress only while the panel is closed.
        if (!isFilterShowing) {
            findViewById<CircularProgressView>(R.id.v_shutter_progress)?.setProgress(data.sortOrder)
        }
        // The rest applies only when the updated filter is the selected one. With the panel open,
        // scrollFilter reapplies it so the bar or the filter appears.
        if (presenter.selectedPosition() == index && isFilterShowing) {
            if (data.downloadState == 3) {
                findViewById<CircularProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }

            scrollFilter(presenter.selectedPosition())
        } else if (presenter.selectedPosition() == index && !isFilterShowing) {
            showCurrentPreview()
            when (data.downloadState) {
                3 -> {
                    findViewById<CircularProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
                    findViewById<CircularProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
                    findViewById<CircleImageView>(R.id.iv_shutter_filter).visibility = View.GONE
                }
                2 -> {

                    if (data.localPath != null) {
                        mListener?.onFilterSelected(data)
                        mValueListener?.onStopTrackingTouch((data.percent * 100).toInt())
                    }
                }
            }
        }
    }

    /**
     * Position 0 and below are skipped, since 0 is where the reset button sends the pager. A page
     * is redrawn only when the filter is not loading and its sortOrder is 100.
     */
    private fun notifyFilterReady() {
        if(presenter.selectedPosition() <= 0) {
            return
        }
        val filterModel = presenter.selectedFilter() ?: return
        if (!filterModel.downloading && filterModel.sortOrder == 100) {
            adapter?.updateFilter(presenter.selectedPosition(), filterModel, false)
        }
    }

    /**
     * currentIndex is the carousel's current item. If the pager moved on its own and the selection
     * already sits in that group, the pager is left alone. Otherwise it animates to the first
     * filter of the chosen group. groupStart returning -1 means there is no such group.
     */
    private fun selectCategoryItem(index: Int) {
        val currentIndex = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem ?: -1
        if (isSelectingCategory && presenter.isSelectedInGroup(currentIndex)) {
            return
        }

        val indexFilter = presenter.groupStart(index)
        if (indexFilter > -1) {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(indexFilter, true)
        }
    }

    // Runs once the shutter has grown: brings in the category list and the filter pager.
    private fun hideFilterPanelLater(onDone: (() -> Unit)?) {
        // The panel may have been hidden while the shutter was still growing. In that case nothing
        // slides in.
        if (!isFilterShowing) {
            return
        }

        // The adapter is bound again before the pager is shown, so the pager uses the one built by
        // the latest updateFilterList.
        adapter?.let { a -> findViewById<FilterViewPager>(R.id.vp_filter_list)?.setAdapter(a) }
        showFilterPager()
        notifyFilterReady()
        // With the first item or no selection, the carousel stays hidden. Otherwise it slides in
        // from the right.
        if (presenter.selectedPosition() <= 0) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
        } else {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.animation = (AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in))
        }

        findViewById<CircularProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        findViewById<CircularProgressView>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            // When the pager's slide ends, the selected filter is applied, onFilterReset fires and
            // only then onDone runs. That order is why setFilterId's jump happens after the panel
            // is fully shown.
            val animation = AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }
                override fun onAnimationEnd(animation: Animation) {
                    // The panel was hidden during the slide, so the end actions are skipped.
                    if (!isFilterShowing) {
                        return
                    }
                    findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.clearAnimation()
                    showFilterPager()
                    scrollFilter(presenter.selectedPosition())
                    mListener?.onFilterReset()
                    onDone?.invoke()
                }
                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            it.animation = (animation)
        }
    }

    /**
     * Runs from a shutter preview click and from the adapter's second listener. In state 3, which
     * onFailed sets, an open panel restarts the download by marking the filter 4 with progress 0.
     * A closed panel treats the click as a shutter click instead.
     */
    private fun syncCategory(index: Int) {
        val item = presenter.selectedFilter() ?: return
        when (item.downloadState) {
            3 -> {
                if (isFilterShowing) {
                    item.downloadState = 4
                    item.downloading = true
                    item.sortOrder = 0

                    presenter.loadData(context, item, this)
                    mListener?.onFilterChanged(item, index, false, isFilterShowing)
                } else {
                    mListener?.onShutterClick()
                }
            }
            // States 1 and 4, which are set whenever a load starts, only show a toast. Every other
            // state counts as a shutter click. The index is only passed on to onFilterChanged.
            1, 4 -> {
                ToastUtil.show(context, cn.selvorix.R.string.alq)
            }
            else -> mListener?.onShutterClick()
        }
    }

    /**
     * Scrolls the carousel to i unless it is already there. It sets isCategoryScrolling first, so
     * the pager callbacks do not sync back while it moves.
     */
    private fun updateFilterProgress(i: Int) {
        val position = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem
        if (position == null || position != i) {
            isCategoryScrolling = true
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(i)
        }
    }

    /**
     * A null filter only gets the toast. Otherwise the filter is reset to state 3 with progress 0,
     * which makes syncCategory offer a retry.
     */
    override fun onFailed(data: FilterModel?) {
        ToastUtil.show(context, cn.selvorix.R.string.ab1)
        if (data == null) {
            return
        }
        data.downloading = (false)
        data.sortOrder = (0)
        data.downloadState = (3)
        onUpdate(data)
    }

    /**
     * Drag updates come with fromUser true and skip an index that is already selected, so a slow
     * drag does not reapply the same filter. Calls from settling, the slide end and onUpdate
     * always reapply.
     */
    private fun scrollFilter(index: Int, fromUser: Boolean = false) {
        if (fromUser && presenter.selectedPosition() == index) {
            return
        }

        presenter.selectedIndex = index
        val filterModel = presenter.selectedFilter() ?: return
        applyFilterState(filterModel, fromUser)
        mListener?.onFilterChanged(filterModel, index, fromUser, isFilterShowing)
    }

    /**
     * The list is rebuilt so the pager position matches the new id. The filter applies at once
     * only if it has a local path, has one in FilterCache, or has fromSource 0. Otherwise it waits
     * until it is shown in the panel.
     */
    fun selectFilter(id: Int, showPreview: Boolean = false) {
        if (id == -1) {
            return
        }
        presenter.selectedFilterId = id
        updateFilterList()
        if (showPreview) {
            showCurrentPreview()
        }
        val filterModel = presenter.selectedFilter() ?: return
        if (filterModel.localPath?.isNotEmpty() == true ||
            FilterCache.INSTANCE.getFilterById(filterModel.id)?.localPath != null || filterModel.fromSource == 0) {
            mListener?.onFilterSelected(filterModel)
            mValueListener?.onStopTrackingTouch((filterModel.percent * 100).toInt())
        }
    }

    /**
     * The selected id follows the filter that is applied. The entry named "Original" hides the
     * carousel, the bar and the reset button, and then applies itself.
     */
    private fun applyFilterState(
        data: FilterModel,
        fromUser: Boolean
    ) {
        presenter.selectedFilterId = data.id
        if ("Original" == data.name) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
            findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            mListener?.onFilterSelected(data)
            return
        }

        // A failed filter, state 3, shows the original filter and leaves the retry to
        // syncCategory.
        when (data.downloadState) {
            3 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
                mListener?.onFilterSelected(FilterCache.INSTANCE.originalFilter)
                return
            }
            1 -> {
                // still downloading, or unpacking at 100%: the running download goes on, none is started again
                if (data.sortOrder < 100 || data.downloading) {
                    findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
                    findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
                    mListener?.onFilterSelected(FilterCache.INSTANCE.originalFilter)
                    return
                }
            }
        }

        // A download is needed only when neither the model nor FilterCache has a local path and
        // fromSource is not 0. So built-in filters never download.
        val needDownload = data.localPath.isNullOrEmpty() &&
            FilterCache.INSTANCE.getFilterById(data.id)?.localPath == null && data.fromSource != 0
        if (!needDownload) {
            // An available filter shows its strength bar at percent times 100, so 0.4 shows 40,
            // and it restarts the bubble timers.
            val progressBar = findViewById<FilterProgressBar>(R.id.pb_filter_progress)
            progressBar?.let {
                it.visibility = View.VISIBLE
                it.setProgress((data.percent * 100))
                it.restartBubbleTimers()
            }
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.VISIBLE
            if (data.localPath != null) {
                mListener?.onFilterSelected(data)
            }
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            return
        }

        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        // While the pager is being dragged, no download starts. It starts only once a page
        // settles.
        if (fromUser) {
            return
        }
        // The filter is marked state 1, loading, progress 0 before the load, so a second selection
        // of it takes the state 1 branch above. The original filter stays applied until onLoaded.
        data.downloadState = 1
        data.downloading = true
        data.sortOrder = 0
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.let {
            it.visibility = View.INVISIBLE
            it.setProgress((data.percent * 100))
        }
        presenter.loadData(context, data, this)
        mListener?.onFilterSelected(FilterCache.INSTANCE.originalFilter)
    }

    /**
     * The flag is set before the jump so that selectCategoryItem keeps the pager on the selection
     * instead of the group start.
     */
    private fun scrollFilterTo(index: Int) {
        isSelectingCategory = true
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(index, false)
    }

    /**
     * Clears any slide, shows the pager on the selection and redraws every page.
     */
    private fun showFilterPager() {
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            it.clearAnimation()
            it.visibility = View.VISIBLE
            it.setMargin()
            it.setCurrentItem(presenter.selectedPosition())
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The strength bar reports changes with the carousel's current item, or -1 when there is no
     * carousel. Each change is then forwarded to mValueListener.
     */
    fun setupListeners() {
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)
            ?.setProgressListener(object : ProgressRequestBody {
                override fun onProgressChanged(i: Int) {
                    val index =
                        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem
                            ?: -1
                    presenter.updateProgress(i.toFloat(),index)
                    mValueListener?.onProgressChanged(i)
                }

                override fun onStartTrackingTouch() {
                    mValueListener?.onStartTrackingTouch()
                }

                override fun onStopTrackingTouch(i: Int) {
                    mValueListener?.onStopTrackingTouch(i)
                }
            })

        findViewById<CircularProgressView>(R.id.v_shutter_none)?.setOnClickListener {
            mListener?.onShutterClick()
        }


        // Tapping the preview acts on the selected filter through syncCategory.
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.setOnClickListener {
            syncCategory(presenter.selectedPosition())
        }

        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setMListener(object :
            CarouselListener {
            // The flag is cleared after the group jump, so only the first carousel selection after
            // a pager move is held back.
            override fun onItemSelected(i: Int) {
                selectCategoryItem(i)
                isSelectingCategory = false
            }

            override fun onTouch() {
                isCategoryScrolling = true
            }

            override fun onSnapped(i: Int) {
                updateFilterProgress(i)
            }

        })

        // Reset moves the pager to item 0, and the page callbacks then apply that item.
        findViewById<ImageView>(R.id.iv_filter_reset)?.setOnClickListener {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(0)
        }

        findViewById<FilterViewPager>(R.id.vp_filter_list)?.listener = (object : FilterPageListener {
            override fun onTouch() {
                isSelectingCategory = true
            }

            override fun onPageScrollStateChanged(i: Int) {
                // Scroll state 0 clears isCategoryScrolling, which lets page changes move the
                // carousel again.
                if (i == 0) {
                    isCategoryScrolling = false
                }
            }

            // Only drags made while the panel is open and the carousel is still have any effect.
            override fun onPageScrolled(position: Int, fromUser: Boolean) {
                if (isFilterShowing && !isCategoryScrolling) {
                    syncCategoryScroll(position)
                    scrollFilter(position, true)
                }
            }

            // A settled page syncs the carousel, applies the filter without the same-index skip
            // and redraws the pages.
            override fun onPageSelected(position: Int) {
                if (!isFilterShowing) {
                    return
                }
                syncCategoryScroll(position)
                scrollFilter(position)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * A carousel already in motion is not redirected. groupOf returning -1 leaves it in place.
     */
    private fun syncCategoryScroll(i: Int) {
        if (isCategoryScrolling) {
            return
        }
        val indexCategory = presenter.groupOf(i)
        if (indexCategory > -1) {
            val currentCategoryIndex = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)
                ?.currentItem
            if (currentCategoryIndex == null || indexCategory != currentCategoryIndex) {
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(indexCategory)
            }
        }
    }

    /**
     * Shows the shadow, resets the ring count to 1 and makes the shutter icons clickable again.
     * clearPanelState undoes each of these steps.
     */
    fun restorePanelState() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.VISIBLE
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingCount(1)
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = true
        findViewById<CircularProgressView>(R.id.v_shutter_none)?.isClickable = true
    }

    /**
     * Returns true only when the panel is already closed. Otherwise it starts closing the panel
     * and returns false.
     */
    fun isPanelReady(): Boolean {
        if (isFilterShowing) {
            hideFilterPanel()
            return false
        }
        return true
    }

    /**
     * Reloads the groups before rebuilding, unlike updateFilterList alone, which only rebuilds
     * from what the presenter has.
     */
    fun refreshPanel() {
        presenter.loadGroups()
        updateFilterList()
    }

    /**
     * The panel is hidden before the icons stop taking clicks.
     */
    fun clearPanelState() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.GONE
        hideFilterPanel()
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = false
        findViewById<CircularProgressView>(R.id.v_shutter_none)?.isClickable = false
    }

    /**
     * A missing selection or "Original" shows only the empty shutter icon.
     */
    fun showCurrentPreview() {
        val data = presenter.selectedFilter()
        if (data == null || "Original" == data.name) {
            findViewById<CircularProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
            return
        }
        if (data.fromSource == 0) {
            // Built-in filters keep their preview in the app assets.
            findViewById<CircularProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.let {
                it.visibility = View.VISIBLE
                // For example, a previewUrl of "a.png" parses to the path "/android_asset/a.png".
                ImageLoader.INSTANCE.load(Uri.parse("file:///android_asset/" + data.previewUrl).path ?: "", it, null)
            }
        } else if (data.downloadState == 1 || data.downloadState == 4) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.INSTANCE.load(data.previewUrl ?: "", findViewById<CircleImageView>(R.id.iv_shutter_filter), null)
            findViewById<CircularProgressView>(R.id.v_shutter_progress)?.let {
                it.visibility = View.VISIBLE
                it.setProgress(data.sortOrder)
            }
        } else if (data.downloadState == 3) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            ImageLoader.INSTANCE.load(data.previewUrl ?: "", findViewById<CircleImageView>(R.id.iv_shutter_filter), null)
            findViewById<CircularProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        } else {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.INSTANCE.load(data.previewUrl ?: "", findViewById<CircleImageView>(R.id.iv_shutter_filter), null)
            // Any other state shows the preview, and it hides the ring unless sortOrder is 100.
            if (data.sortOrder != 100) {
                findViewById<CircularProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
        }
    }
}
