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
import app.camera.core.filter.loadFile
import app.camera.core.filter.ui.shutter.BidResult
import app.camera.core.filter.ui.shutter.CategoryListener
import app.camera.core.filter.ui.shutter.ProgressCallback
import app.camera.core.filter.ui.shutter.ProgressValueListener
import app.camera.core.filter.ui.shutter.ShutterListener
import app.link.route.deeplink.StringDecoder
import app.camera.core.filter.ui.shutter.adapter.ImageLoader
import app.ui.pager.ItemPagerAdapter
import app.camera.core.filter.util.ConfigStore
import app.data.model.local.store.filter.FilterManager
import app.cartoon.filter.download.FilterModel
import sugar.FilterListener

class ShutterFilterView(context: Context, attrs: AttributeSet?):
    ConstraintLayout(context,attrs),StringDecoder {

    private val presenter = ProgressCallback()

    private val density = ConfigStore.getDensity(context)

    private var isFilterShowing = false
    private val cateMarginBottom = (0.11f*density).toInt()

    private val shutterMarginBottom = (0.08f*density).toInt()
    private val shutterSize = (0.14f*density).toInt()
    private val filterResetSize = (0.2f*density).toInt()
    private val shutterSizeSmall = (0.12f*density).toInt()
    var mListener:ShutterListener? = null
    private var mValueListener:ProgressValueListener? = null
    private var adapter: ItemPagerAdapter? = null

    private var isCategoryScrolling = false
    private var isSelectingCategory = false

    init {
        val view = LayoutInflater.from(context).inflate(cn.selvorix.R.layout.o5, this)
        view.findViewById<View>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.vp_filter_list)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.iv_shutter_filter)?.visibility = View.INVISIBLE
        view.findViewById<CircularRingView>(R.id.fl_shutter)?.let {
            val lp = view.findViewById<CircularRingView>(R.id.fl_shutter).layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.bottomMargin = cateMarginBottom
                params.height = shutterSize
                params.width = shutterSize
            }
            it.layoutParams = lp
        }
        view.findViewById<ImageView>(R.id.iv_filter_reset)?.let {
            val lp = view.findViewById<ImageView>(R.id.iv_filter_reset).layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.bottomMargin = 0
                params.height = shutterSizeSmall
                params.width = shutterSizeSmall
            }
            it.layoutParams = lp
        }

        setupListeners()
        if (!presenter.isReady()){
            updateFilterList()
        }
    }

    override fun onDetachedFromWindow() {
        presenter.release()
        super.onDetachedFromWindow()
    }

    fun setFilterId(id:Int){
        if (id == -1){
            return
        }
        selectFilter(id,true)
        val index = presenter.getCurrentIndex()
        showFilterPanel {
            scrollFilterTo(index)
            findViewById<ShutterProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        }
    }

    fun setCategoryId(id:Int){
        if (id == -1){
            return
        }
        presenter.getFilterList().forEach {
            if (it.group == id){
                selectFilter(it.id,true)
                val index = presenter.getCurrentIndex()
                showFilterPanel {
                    scrollFilterTo(index)
                }
                return
            }
        }
    }

    fun setProgressBackground(type:Int){
        when (type) {
            1 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.hideBubble()
            }
            2 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.showBubble()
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

    fun setValueChangeListener(l: ProgressValueListener) {
        mValueListener = l
    }

    fun showFilterPanel(onDone: (() -> Unit)? = null) {
        if (isFilterShowing) {
            return
        }
        isFilterShowing = true
        if (presenter.isReady()){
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
            mListener?.onPanelClosed()
        }
    }


    fun updateFilterList() {
        presenter.loadFilters()
        if (presenter.isEmpty()){
            hideFilterPanel()
            return
        }
        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setData(presenter.getCategories())
        adapter = ItemPagerAdapter(presenter).apply {
            setOnCategoryChanged {
                scrollFilterTo(it)
            }
            setOnFilterChanged{
                syncCategory(it)
            }
        }
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            it.adapter = adapter
            it.setCurrentItem(presenter.getCurrentIndex(),false)
        }
    }

    override fun onFilterClicked(
        data: FilterModel
    ) {
        data.loading = false
        data.progress = 0
        data.state = 2
        onFilterUpdated(data)
    }

    override fun onFilterUpdated(data: FilterModel) {
        val index = presenter.indexOfModel(data)
        if (index == -1) {
            return
        }
        presenter.getFilterList()[index] = data
        adapter?.notifyItemChanged(index, data, true)

        if (!isFilterShowing) {
            findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.setProgress(data.progress)
        }
        if (presenter.getCurrentIndex() == index && isFilterShowing) {
            if (data.state == 3) {
                findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }

            scrollFilter(presenter.getCurrentIndex())
        } else if (presenter.getCurrentIndex() == index && !isFilterShowing) {
            showCurrentPreview()
            when (data.state) {
                3 -> {
                    findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
                    findViewById<ShutterProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
                    findViewById<CircleImageView>(R.id.iv_shutter_filter).visibility = View.GONE
                }
                2 -> {

                    if (data.path != null) {
                        mListener?.onFilterChanged(data)
                        mValueListener?.onStop((data.density * 100).toInt())
                    }
                }
            }
        }
    }

    private fun notifyFilterReady() {
        if(presenter.getCurrentIndex() <= 0) {
            return
        }
        val filterModel = presenter.getCurrentFilter() ?: return
        if (!filterModel.loading && filterModel.progress == 100) {
            adapter?.notifyItemChanged(presenter.getCurrentIndex(), filterModel, false)
        }
    }

    private fun selectCategoryItem(index: Int) {
        val currentIndex = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem ?: -1
        if (isSelectingCategory && presenter.isCategoryLocked(currentIndex)) {
            return
        }

        val indexFilter = presenter.indexOfFilter(index)
        if (indexFilter > -1) {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(indexFilter, true)
        }
    }

    // Runs once the shutter has grown: brings in the category list and the filter pager.
    private fun hideFilterPanelLater(onDone: (() -> Unit)?) {
        if (!isFilterShowing) {
            return
        }

        findViewById<FilterViewPager>(R.id.vp_filter_list)?.adapter = adapter
        showFilterPager()
        notifyFilterReady()
        if (presenter.getCurrentIndex() <= 0) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
        } else {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.animation = (AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in))
        }

        findViewById<ShutterProgressView>(R.id.v_shutter_none)?.visibility = View.GONE
        findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            val animation = AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }
                override fun onAnimationEnd(animation: Animation) {
                    if (!isFilterShowing) {
                        return
                    }
                    findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.clearAnimation()
                    showFilterPager()
                    scrollFilter(presenter.getCurrentIndex())
                    mListener?.onPanelOpened()
                    onDone?.invoke()
                }
                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            it.animation = (animation)
        }
    }

    private fun syncCategory(index: Int) {
        val item = presenter.getCurrentFilter() ?: return
        when (item.state) {
            3 -> {
                if (isFilterShowing) {
                    item.state = 4
                    item.loading = true
                    item.progress = 0

                    presenter.download(context, item, this)
                    mListener?.onScroll(item, index, false, isFilterShowing)
                } else {
                    mListener?.onRetry()
                }
            }
            1, 4 -> {
                ToastUtil.show(context, cn.selvorix.R.string.alq)
            }
            else -> mListener?.onRetry()
        }
    }

    private fun updateFilterProgress(i: Int) {
        val position = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem
        if (position == null || position != i) {
            isCategoryScrolling = true
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(i)
        }
    }

    override fun onFilterError(data: FilterModel?) {
        ToastUtil.show(context, cn.selvorix.R.string.ab1)
        if (data == null) {
            return
        }
        data.loading = (false)
        data.progress = (0)
        data.state = (3)
        onFilterUpdated(data)
    }

    private fun scrollFilter(index: Int, fromUser: Boolean = false) {
        if (fromUser && presenter.getCurrentIndex() == index) {
            return
        }

        presenter.setCurrentIndex(index)
        val filterModel = presenter.getCurrentFilter() ?: return
        applyFilterState(filterModel, fromUser)
        mListener?.onScroll(filterModel, index, fromUser, isFilterShowing)
    }

    fun selectFilter(id: Int, showPreview: Boolean = false) {
        if (id == -1) {
            return
        }
        presenter.cacheFilter(id)
        updateFilterList()
        if (showPreview) {
            showCurrentPreview()
        }
        val filterModel = presenter.getCurrentFilter() ?: return
        if (filterModel.path?.isNotEmpty() == true ||
            FilterManager.getFilePath(filterModel) != null || filterModel.type == 0) {
            mListener?.onFilterChanged(filterModel)
            mValueListener?.onStop((filterModel.density * 100).toInt())
        }
    }

    private fun applyFilterState(
        data: FilterModel,
        fromUser: Boolean
    ) {
        presenter.cacheFilter(data.id)
        if ("Original" == data.name) {
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
            findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            mListener?.onFilterChanged(data)
            return
        }

        when (data.state) {
            3 -> {
                findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
                mListener?.onFilterChanged(FilterManager.getDefaultFilter())
                return
            }
            1 -> {
                if (data.progress < 100) {
                    findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
                    findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
                    mListener?.onFilterChanged(FilterManager.getDefaultFilter())
                    return
                }
            }
        }

        val needDownload = data.path.isNullOrEmpty() &&
            FilterManager.getFilePath(data) == null && data.type != 0
        if (!needDownload) {
            val progressBar = findViewById<FilterProgressBar>(R.id.pb_filter_progress)
            progressBar?.let {
                it.visibility = View.VISIBLE
                it.setProgress((data.density * 100))
                it.start()
            }
            findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.VISIBLE
            if (data.path != null) {
                mListener?.onFilterChanged(data)
            }
            findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            return
        }

        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        if (fromUser) {
            return
        }
        data.state = 1
        data.loading = true
        data.progress = 0
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)?.let {
            it.visibility = View.INVISIBLE
            it.setProgress((data.density * 100))
        }
        presenter.download(context, data, this)
        mListener?.onFilterChanged(FilterManager.getDefaultFilter())
    }

    private fun scrollFilterTo(index: Int) {
        isSelectingCategory = true
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(index, false)
    }

    private fun showFilterPager() {
        findViewById<FilterViewPager>(R.id.vp_filter_list)?.let {
            it.clearAnimation()
            it.visibility = View.VISIBLE
            it.setMargin()
            it.setCurrentItem(presenter.getCurrentIndex())
        }
        adapter?.notifyDataSetChanged()
    }

    fun setupListeners() {
        findViewById<FilterProgressBar>(R.id.pb_filter_progress)
            ?.setProgressListener(object : ProgressValueListener {
                override fun onProgress(i: Int) {
                    val index =
                        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.currentItem
                            ?: -1
                    presenter.onProgress(i,index)
                    mValueListener?.onProgress(i)
                }

                override fun onStart() {
                    mValueListener?.onStart()
                }

                override fun onStop(i: Int) {
                    mValueListener?.onStop(i)
                }
            })

        findViewById<ShutterProgressView>(R.id.v_shutter_none)?.setOnClickListener {
            mListener?.onRetry()
        }


        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.setOnClickListener {
            syncCategory(presenter.getCurrentIndex())
        }

        findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.setMListener(object :
            CategoryListener {
            override fun onCategorySelected(i: Int) {
                selectCategoryItem(i)
                isSelectingCategory = false
            }

            override fun onScrollStart() {
                isCategoryScrolling = true
            }

            override fun onScroll(i: Int) {
                updateFilterProgress(i)
            }

        })

        findViewById<ImageView>(R.id.iv_filter_reset)?.setOnClickListener {
            findViewById<FilterViewPager>(R.id.vp_filter_list)?.setCurrentItem(0)
        }

        findViewById<FilterViewPager>(R.id.vp_filter_list)?.setListener(object : FilterListener {
            override fun onPageScrollStart() {
                isSelectingCategory = true
            }

            override fun onPageScrollEnd(i: Int) {
                if (i == 0) {
                    isCategoryScrolling = false
                }
            }

            override fun onPageSelected(position: Int, fromUser: Boolean) {
                if (isFilterShowing && !isCategoryScrolling) {
                    syncCategoryScroll(position)
                    scrollFilter(position, true)
                }
            }

            override fun onPageChanged(position: Int) {
                if (!isFilterShowing) {
                    return
                }
                syncCategoryScroll(position)
                scrollFilter(position)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun syncCategoryScroll(i: Int) {
        if (isCategoryScrolling) {
            return
        }
        val indexCategory = presenter.indexOfCategory(i)
        if (indexCategory > -1) {
            val currentCategoryIndex = findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)
                ?.currentItem
            if (currentCategoryIndex == null || indexCategory != currentCategoryIndex) {
                findViewById<CenterSnapRecyclerView>(R.id.vp_cate_list)?.smoothScrollToPosition(indexCategory)
            }
        }
    }

    fun restorePanelState() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.VISIBLE
        findViewById<CircularRingView>(R.id.fl_shutter)?.setRingCount(1)
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = true
        findViewById<ShutterProgressView>(R.id.v_shutter_none)?.isClickable = true
    }

    fun isPanelReady(): Boolean {
        if (isFilterShowing) {
            hideFilterPanel()
            return false
        }
        return true
    }

    fun refreshPanel() {
        presenter.resetFilters()
        updateFilterList()
    }

    fun clearPanelState() {
        findViewById<View>(R.id.view_shadow)?.visibility = View.GONE
        hideFilterPanel()
        findViewById<CircleImageView>(R.id.iv_shutter_filter)?.isClickable = false
        findViewById<ShutterProgressView>(R.id.v_shutter_none)?.isClickable = false
    }

    fun showCurrentPreview() {
        val data = presenter.getCurrentFilter()
        if (data == null || "Original" == data.name) {
            findViewById<ShutterProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
            return
        }
        if (data.type == 0) {
            // Built-in filters keep their preview in the app assets.
            findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.let {
                it.visibility = View.VISIBLE
                it.loadFile(Uri.parse("file:///android_asset/" + data.previewUrl).path)
            }
        } else if (data.state == 1 || data.state == 4) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.loadImage(data.previewUrl, findViewById<CircleImageView>(R.id.iv_shutter_filter))
            findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.let {
                it.visibility = View.VISIBLE
                it.setProgress(data.progress)
            }
        } else if (data.state == 3) {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.GONE
            ImageLoader.loadImage(data.previewUrl, findViewById<CircleImageView>(R.id.iv_shutter_filter))
            findViewById<ShutterProgressView>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        } else {
            findViewById<CircleImageView>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.loadImage(data.previewUrl, findViewById<CircleImageView>(R.id.iv_shutter_filter))
            if (data.progress != 100) {
                findViewById<ShutterProgressView>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
        }
    }
}
