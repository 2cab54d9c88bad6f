/*
 * Shows a store of downloadable materials as category tabs over a pager, with one shared loading
 * and error layer above them. updateTabs builds one list adapter per category, kept in pages under
 * its category id, and one fragment per category for the pager. Later calls route progress, file
 * paths, errors, topics and selections to the matching adapter by that id. States for the whole
 * view go through exceptionLayout, while states for one category go to its adapter. Tab and page
 * positions follow the order of categoriesList, and getCurrentCategoryId relies on that.
 */
package sugar

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.common.base.store.edit.R
import app.data.entity.SolidCategoryInfo
import app.api.code.ResultCode
import app.sticker.store.AdManager
import app.cutout.edit.material.store.listener.CallbackHolo
import app.common.base.store.edit.page.adapter.AdEventCallback
import app.download.ui.TabResourceRecyclerViewAdapter
import app.studio.base.core.editor.tab.resource.TabResourceFragment
import app.common.base.store.edit.page.category.FilterCategoryFactory
import app.media.util.DisplayUtil
import sugar.ImageLayer
import com.liulishuo.filedownloader.BaseDownloadTask
import app.gallery.picker.AlbumHelper
import app.sticker.store.AppContext
import app.dialog.BaseBottomDialog
import app.dialog.DialogFactoryKt
import app.config.loader.VipBuyLauncher
import app.util.privilege.PrivilegeChecker
import androidx.fragment.app.FragmentActivity
import java.util.Collections

class EditStoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private val tabLayout: TabLayout
    private val pager: NoScrollViewPager
    private val shuffleView: TextView
    private val containerLayout: LinearLayout
    private val exceptionLayout: ExceptionLayout
    /**
     * Category id to its list adapter. It is null until updateTabs runs, so every lookup below
     * does nothing before then, and each updateTabs call replaces the whole map.
     */
    private var pages: HashMap<Int, TabResourceRecyclerViewAdapter>? = null
    /**
     * Read from the styled attributes. It is 0 when the attribute is absent, which gives the state
     * layer zero height.
     */
    private var exceptionHeight = 0
    private var tabChangedListener: TabChangedListener? = null
    /**
     * Kept in the same order as the pages and tabs, so a pager position indexes it directly.
     */
    private var categoriesList: List<SolidCategoryInfo>? = null
    /**
     * Pending shuffle visibility. It reaches the shuffle view only when updateShuffleVisibility
     * runs.
     */
    private var shuffleVisible: Boolean = false
    /**
     * Created on the first showPayDialog call that gets past its checks, then reused.
     */
    private var payDialog: BaseBottomDialog? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditStoreViewV2, defStyle, 0)
        exceptionHeight = a.getDimensionPixelSize(R.styleable.EditStoreViewV2_exception_height, 0)
        a.recycle()
        val contentLayoutId = R.layout.layout_edit_store_v2
        LayoutInflater.from(context).inflate(contentLayoutId, this)

        containerLayout = findViewById<LinearLayout>(R.id.ll_container)
        exceptionLayout = findViewById<ExceptionLayout>(R.id.exception_layout)
        tabLayout = findViewById<TabLayout>(R.id.tablayout)
        shuffleView = findViewById<TextView>(R.id.tv_shuffle)

        // Built in code and appended after the container's inflated children.
        pager = NoScrollViewPager(context)
        // The framework skips saving and restoring state for views without an id.
        pager.id = View.generateViewId()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        pager.layoutParams = layoutParams
        pager.setNoScroll(false)
        containerLayout.addView(pager)

        // The view starts in the loading state until showErrorState, updateTabs or a reload
        // changes it.
        exceptionLayout.layoutParams.height = exceptionHeight
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING)
        shuffleView.setCompoundDrawablesWithIntrinsicBounds(
            createPressedDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_shuffle_red
                )
            ), null, null, null
        )

        // Only forwards the tap. Nothing is reordered here.
        shuffleView.setOnClickListener { v ->
            tabChangedListener?.onShuffleClick()
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The listener receives the pager position, not a category id. getCurrentCategoryId
            // maps a position to an id.
            override fun onPageSelected(position: Int) {
                tabChangedListener?.onTabSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    fun getCategoriesList(): List<SolidCategoryInfo>? = categoriesList

    /**
     * The pager position indexes categoriesList. For example, with ids [5, 9] and page 1 shown,
     * the result is 9. With no list yet, the result is -1.
     */
    fun getCurrentCategoryId(): Int {
        return categoriesList?.get(pager.currentItem)?.id ?: -1
    }

    fun getTabChangedListener(): TabChangedListener? = tabChangedListener

    fun setReloadOnclickListener(onClickListener: OnClickListener) {
        exceptionLayout.setReloadOnclickListener(object : ExceptionLayout.ReloadListener {
            override fun onReload() {
                // Resets the layer to loading before the caller's reload starts. The click is
                // reported with this view as its source.
                exceptionLayout!!.setLayoutState(ExceptionLayout.State.LOADING)
                onClickListener.onClick(this@EditStoreView)
            }
        })
    }

    fun setTabVisibility(visibility: Int) {
        tabLayout.visibility = visibility
        // When the tabs are hidden, the pager gets a 10 dp top margin instead.
        if (tabLayout.visibility == View.GONE) {
            (pager.layoutParams as LinearLayout.LayoutParams).topMargin = DisplayUtil.dp2px(context, 10f)
        }

    }

    fun setStickerProgress(categoryId: Int, stickerId: String, progress: Int) {
        val page = pages?.get(categoryId)
        page?.updateProgress(stickerId, progress)
    }

    /**
     * Detaches all three callbacks from every adapter. The adapters themselves stay in pages.
     */
    fun clearListeners() {
        pages?.let {
            for ((_, value) in it) {
                value.setCallback(null)
                value.setListener(null)
                value.setStateListener(null)
            }
        }
    }

    fun onStickerError(categoryId: Int, stickerId: String, error: BaseDownloadTask) {
        val page = pages?.get(categoryId)
        page?.onError(stickerId, error)
    }

    /**
     * Sets the state of the whole view. Only no network and empty data have their own states;
     * every other code shows the error state.
     */
    fun showErrorState(errorCode: ResultCode) {
        when (errorCode) {
            ResultCode.CODE_NO_NETWORK -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET)
            }

            ResultCode.CODE_REQUEST_ERROR,ResultCode.CODE_UN_KNOW,ResultCode.CODE_RESPONSE_NOT_OK,ResultCode.CODE_PAGE_SIZE_ERROR,ResultCode.CODE_RESPONSE_SERVICE_ERROR -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR)
            }

            ResultCode.CODE_DATA_NULL -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY)
            }

            ResultCode.CODE_SUCCESS -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR)
            }

            else -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR)
            }
        }
    }

    /**
     * Stores the flag only. Call updateShuffleVisibility afterwards to apply it, as
     * requestCategory does.
     */
    fun setShuffleVisibility(visible: Boolean) {
        shuffleVisible = visible
    }

    fun updateShuffleVisibility() {
        if (shuffleVisible) {
            shuffleView.visibility = View.VISIBLE
        } else {
            shuffleView.visibility = View.GONE
        }
    }

    fun setTabChangedListener(tabListener: TabChangedListener?) {
        this.tabChangedListener = tabListener
    }

    /**
     * A null or unknown id finds no page, so nothing changes.
     */
    fun onEmptyError(categoryId: Int?) {
        pages?.let {
            val page = pages!![categoryId]
            page?.showEmpty()
        }
    }

    /**
     * The second updateTopics argument is the inverse of refresh, so refresh = true passes false.
     */
    fun updateWordicsList(categoryId: Int, wordicsList: List<AdManager>, refresh: Boolean) {
        val page = pages?.get(categoryId)
        page?.updateTopics(wordicsList, !refresh, false)
    }

    /**
     * The per-category counterpart of showErrorState. It maps codes the same way but changes only
     * that category's page.
     */
    fun handleError(errorCode: ResultCode, categoryId: Int) {
        when (errorCode) {
            ResultCode.CODE_NO_NETWORK -> {
                onNoNetwork(categoryId)
            }

            ResultCode.CODE_REQUEST_ERROR,
            ResultCode.CODE_RESPONSE_NOT_OK,
            ResultCode.CODE_RESPONSE_SERVICE_ERROR,
            ResultCode.CODE_UN_KNOW,
            ResultCode.CODE_PAGE_SIZE_ERROR -> {
                onFailed(categoryId)
            }

            ResultCode.CODE_DATA_NULL -> {
                onEmptyError(categoryId)
            }

            ResultCode.CODE_SUCCESS -> {
                onFailed(categoryId)
            }

            else -> {
                onFailed(categoryId)
            }
        }
    }

    /**
     * Before updateTabs sets an adapter, pager.adapter is null and this does nothing.
     */
    fun refreshAdapter() {
        val adapter = pager.adapter
        if (adapter is AdEventCallback) {
            adapter.refresh()
        }
    }

    /**
     * The named category's page selects the resource, and every other page clears that same id.
     * For example, with pages 3 and 7, calling (3, "a") selects "a" on page 3 and clears "a" on
     * page 7.
     */
    fun updateSelectedResource(categoryId: Int, resourceId: String) {
        pages?.let {
            for (key in it.keys) {
                if (key != categoryId) {
                    it[key]?.clearSelectedResource(resourceId)
                    continue
                }
                it[key]?.selectResource(resourceId)
            }
        }
    }

    fun setStickerPath(categoryId: Int, stickerId: String, filePath: String) {
        val page = pages?.get(categoryId)
        page?.onFileReady(stickerId, filePath)
    }

    /** The store's categories are asked for: the loading state shows; a background store offers its shuffle. */
    fun requestCategory(isBackground: Boolean) {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING)
        setShuffleVisibility(isBackground)
        updateShuffleVisibility()
    }

    /** A page of a category's materials arrived: its list shows them. */
    fun updateStickerGroups(categoryId: Int, items: List<AppContext>, hasNext: Boolean) {
        // An id with no page is ignored.
        pages?.get(categoryId)?.setItems(items, hasNext)
    }

    /** The shuffle: the shown category's materials in a new order. */
    fun shuffleView() {
        // Returns early when the shown category has no page, including the -1 case before any tabs
        // exist. Collections.shuffle reorders page.items in place, so that list must be mutable.
        // The whole list is then redrawn.
        val page = pages?.get(getCurrentCategoryId()) ?: return
        Collections.shuffle(page.items)
        page.notifyDataSetChanged()
    }

    /** The store's paid materials: a user who is not VIP is offered the resource unlock dialog, whose VIP button opens the purchase page. */
    fun showPayDialog() {
        // Nothing happens unless the context is a FragmentActivity and the user is not VIP.
        val activity = context as? FragmentActivity ?: return
        if (PrivilegeChecker.INSTANCE.isVip()) {
            return
        }
        // The elvis operator binds after the call chain. So the VIP listener and the dismiss flag
        // are set only on a newly created dialog, and a cached dialog is shown as it is.
        val dialog = payDialog ?: DialogFactoryKt.create()
            .setVipListener { VipBuyLauncher.launch(activity, "edit_store") }
            .dismissAfterClickFlag()
        payDialog = dialog
        dialog.show(activity.supportFragmentManager, "edit_store_pay")
    }

    /**
     * onTabSelected receives a pager position. onShuffleClick fires on every shuffle tap.
     */
    interface TabChangedListener {
        fun onTabSelected(categoryId: Int)
        fun onShuffleClick()
    }

    fun forwardStickerResult(categoryId: Int?, id: Int?, filePath: String?, error: AdManager?) {
        // Before updateTabs has built pages, the result is dropped.
        pages?.let {
            val page = pages!![id]
            page?.forwardResult(categoryId, id, filePath, error)
        }
    }

    fun updateStickerTopicsList(categoryId: Int, stickerTopicsList: List<AdManager>, refresh: Boolean) {
        val page = pages?.get(categoryId)
        page?.updateTopics(stickerTopicsList, !refresh, false)
    }

    /**
     * Shows the error state on that category's page only. A null or unknown id changes nothing.
     */
    fun onFailed(categoryId: Int?) {
        pages?.let {
            val page = pages!![categoryId]
            page?.showError()
        }
    }

    /**
     * Shows the no-network state on that category's page only. A null or unknown id changes
     * nothing.
     */
    fun onNoNetwork(categoryId: Int?) {
        pages?.let {
            val page = pages!![categoryId]
            page?.showNoNetwork()
        }
    }


    /**
     * Returns a drawable that draws a half-transparent copy while pressed and the original
     * otherwise. A null input gives null for both states.
     */
    fun createPressedDrawable(drawable: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        var pressedDrawable: Drawable? = null
        if (drawable != null) {
            val constantState = drawable.constantState
            if (constantState != null) {
                // The copy is mutated so that the alpha change does not reach the original, which
                // shares its constant state.
                val newDrawable = constantState.newDrawable()
                if (newDrawable != null) {
                    pressedDrawable = newDrawable.mutate()
                }
            }
        }
        if (pressedDrawable != null) {
            // 128 of 255 is about half opacity.
            pressedDrawable.alpha = 128
        }

        val stateFocused = IntArray(1)
        for (i in stateFocused.indices) {
            stateFocused[i] = android.R.attr.state_pressed
        }

        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so the pressed state must be added first.
        stateListDrawable.addState(stateFocused, pressedDrawable)
        stateListDrawable.addState(IntArray(0), drawable)

        return stateListDrawable
    }


    fun updateTabs(
        stickerCategoriesList: List<SolidCategoryInfo>,
        showSearch: Boolean?,
        tabResourceRequestListener: CallbackHolo,
        tabListener: ImageLayer?,
        fromSource: String,
        pageThumbHeight: Int,
        fragmentManager: FragmentManager
    ) {
        // Switches the shared layer to data before the tabs are built.
        exceptionLayout.setLayoutState(ExceptionLayout.State.DATA)

        val filterCategories: MutableList<TabResourceFragment> = ArrayList()
        // A new map drops any adapters from an earlier call.
        pages = HashMap()

        var isUseRequest = false
        // The flag is true only for the values 0, 1, 7 and 8. The same flag goes to every adapter,
        // while pageThumbHeight itself goes to the fragment factory.
        isUseRequest = pageThumbHeight == 0 || pageThumbHeight == 1 || pageThumbHeight == 7 || pageThumbHeight == 8

        this.categoriesList = stickerCategoriesList

        for (item in stickerCategoriesList) {
            val category = item.id
            val name = item.name

            val page = TabResourceRecyclerViewAdapter(
                category,
                name,
                isUseRequest
            )
            page.setCallback(tabResourceRequestListener)
            page.setListener(tabListener)
            page.setPageName(fromSource)

            // With duplicate ids, the later adapter replaces the earlier one in pages, but both
            // still get a fragment and a tab.
            pages?.put(category, page)

            val filterCategory = FilterCategoryFactory.create(
                category,
                name,
                pageThumbHeight
            )
            filterCategory.bindAdapter(false, page)

            filterCategories.add(filterCategory)

            tabLayout.addTab(tabLayout.newTab())
        }
        // The pager is linked to the tabs here, before it has an adapter.
        tabLayout.setupWithViewPager(pager, false)

        val myAdapter =
            AdEventCallback(filterCategories, fragmentManager)

        // Each fragment wraps the adapter stored in pages, so later updates by category id reach
        // the visible list.
        pager.setAdapter(myAdapter)

        /* 设置标题 */
        for (i in stickerCategoriesList.indices) {
            // Title views are attached after the adapter is set, to the tab at each index. Index i
            // gets the localized name of category i. A missing tab is skipped.
            val tabLayoutItemView =
                LayoutInflater.from(context).inflate(R.layout.view_tab_item_layout_v2, tabLayout, false)
            val titleView = tabLayoutItemView.findViewById<TextView>(R.id.tv_tab_item_title)
            titleView.visibility = VISIBLE
            val missionTitle = tabLayoutItemView.findViewById<TextView>(R.id.tv_tab_mission_item_title)
            missionTitle.visibility = GONE
            titleView.text = AlbumHelper.INSTANCE.getLocalizedName(stickerCategoriesList[i].name)
            val tabAt = tabLayout.getTabAt(i)
            tabAt?.customView = tabLayoutItemView
        }
    }

}
