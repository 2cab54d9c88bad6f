/*
 * Shows groups of items as tabbed pages: a TabLayout above a ViewPager holding one AdEventCallback
 * fragment per group, inside a NestedScrollView, with an ExceptionLayout for the loading, empty,
 * error and no-network states. The host must call setFragmentManager and setEditDisplayAdapter;
 * rebuildPages does nothing until both are present. Each page fragment reaches back into the
 * adapter through a NativeAdListener for child counts, view holders, clicks and group deletion.
 * Adapter notifications travel the other way, through the two listener interfaces, into the
 * PageFragmentAdapter. Ad-specific calls reach the adapter only when it is a PhotoAdapter.
 */
package sugar

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.filter.camera.lite.puzzle.R
import app.collage.page.display.AdEventCallback
import app.collage.page.display.NativeAdListener
import app.collage.page.display.PageFragmentAdapter
import app.puzzle.adapter.PhotoAdapter
import ads.model.NativeAdBean

/**
 * 编辑-图文展示界面、图片展示界面
 */
class EditDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    /**
     * Each value maps one-to-one onto an ExceptionLayout.State in setEditDisplayStatus, and onto
     * per-page status through setGroupDisplayStatus.
     */
    enum class EditDisplayStatus {
        LOADING, EMPTY, EMPTY_NO_TRY, ERROR, NO_NET, DATA
    }

    /**
     * A data source in which each group becomes one tab and page, and each child is a RecyclerView
     * row inside that page.
     */
    abstract class EditDisplayDataAdapter {

        interface EditDisplayDataErrorListener {

            /**
             * Called with a group index and its new status; the view forwards it to
             * PageFragmentAdapter.setPageStatus.
             */
            fun onStatusChanged(page: Int, statusCode: EditDisplayStatus)
        }

        interface EditDisplayDataChangedListener {

            /**
             * The view turns this into PageFragmentAdapter.setPageRange for that page.
             */
            fun onItemChanged(page: Int, start: Int, count: Int)
            /**
             * The view turns this into PageFragmentAdapter.setPageFlag; hidden is true when called
             * from notifyItemHidden.
             */
            fun onItemVisibilityChanged(page: Int, hidden: Boolean)
        }

        /**
         * Set by EditDisplayView.setEditDisplayAdapter; until then the notify and status methods
         * do nothing.
         */
        private var errorListener: EditDisplayDataErrorListener? = null

        private var changedListener: EditDisplayDataChangedListener? = null

        abstract fun getGroupCount(): Int

        abstract fun getChildCount(groupPosition: Int): Int

        /**
         * The returned view becomes the custom view of the tab at groupPosition; returning null
         * leaves that tab with no custom view.
         */
        abstract fun getGroupView(parent: ViewGroup, groupPosition: Int): View?

        abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

        abstract fun onBindChildViewHolder(groupPosition: Int, childPosition: Int, viewHolder: RecyclerView.ViewHolder)
        abstract fun onChildItemClick(groupPosition: Int, childPosition: Int)
        /**
         * Called when a page fragment reports onPageRemoved, with that page's index.
         */
        abstract fun onDeleteGroup(position: Int)

        fun setErrorListener(editDisplayDataErrorListener: EditDisplayDataErrorListener) {
            this.errorListener = editDisplayDataErrorListener
        }

        fun setChangedListener(editDisplayDataChangedListener: EditDisplayDataChangedListener) {
            this.changedListener = editDisplayDataChangedListener
        }

        /**
         * Despite the name, this reports a range change through onItemChanged; for example page 2,
         * start 5, count 1 calls setPageRange(2, 5, 1).
         */
        fun notifyChildRemoved(page: Int, start: Int, count: Int) {
            // Negative page indexes are dropped silently, as in the other notify methods.
            if (page < 0) {
                return
            }
            if (changedListener != null) {
                changedListener?.onItemChanged(page, start, count)
            }
        }

        /**
         * With the default hidden = false this marks the page visible again.
         */
        fun notifyGroupChanged(page: Int, hidden: Boolean = false) {
            if (page < 0) {
                return
            }
            if (changedListener != null) {
                changedListener?.onItemVisibilityChanged(page, hidden)
            }
        }

        fun notifyItemHidden(page: Int) {
            if (page < 0) {
                return
            }
            if (changedListener != null) {
                changedListener?.onItemVisibilityChanged(page, true)
            }
        }

        /**
         * No negative-page guard here, unlike the notify methods; the index is forwarded
         * unchanged.
         */
        fun setGroupDisplayStatus(page: Int, statusCode: EditDisplayStatus) {
            if (errorListener != null) {
                errorListener?.onStatusChanged(page, statusCode)
            }
        }
    }

    private var exceptionLayout: ExceptionLayout
    private var viewPager: ViewPager
    private var tabLayout: TabLayout
    /**
     * Replaced by each setEditDisplayAdapter call, which also rewires that adapter's listeners to
     * this view.
     */
    private var adapter: EditDisplayDataAdapter? = null
    /**
     * One fragment per group, rebuilt from scratch on every rebuildPages; the index in this list
     * matches the tab position.
     */
    private var pages: ArrayList<AdEventCallback>? = null
    private var pageAdapter: PageFragmentAdapter? = null
    private var fragmentManager: FragmentManager? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edit_display_layout, this)
        val contentView = findViewById<LinearLayout>(R.id.ll_container)
        exceptionLayout = findViewById(R.id.exception_layout)
        tabLayout = findViewById(R.id.tablayout)
        // The pager is created in code and appended to ll_container rather than declared in the
        // inflated layout.
        viewPager = ViewPager(context)
        // A view built in code has no id until one is assigned; generateViewId gives one that
        // won't clash with ids from the inflated layout.
        viewPager.id = View.generateViewId()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewPager.layoutParams = layoutParams
        contentView.addView(viewPager)
        // The view starts in the loading state and stays there until rebuildPages finds at least
        // one group or the host sets a status.
        setEditDisplayStatus(EditDisplayStatus.LOADING)
        // Lets the scroll view stretch its content to the viewport height, so the MATCH_PARENT
        // pager has room to show.
        isFillViewport = true
    }

    /**
     * Wires both adapter listeners to the current pageAdapter before rebuilding, so notifications
     * are routed as soon as pages exist.
     */
    fun setEditDisplayAdapter(editDisplayDataAdapter: EditDisplayDataAdapter) {
        this.adapter = editDisplayDataAdapter
        if (this.adapter != null) {
            this.adapter!!.setChangedListener(object : EditDisplayDataAdapter.EditDisplayDataChangedListener {
                override fun onItemChanged(page: Int, start: Int, count: Int) {
                    pageAdapter?.setPageRange(page, start, count)
                }

                override fun onItemVisibilityChanged(page: Int, hidden: Boolean) {
                    pageAdapter?.setPageFlag(page, hidden)
                }
            })
        }
        if (this.adapter != null) {
            this.adapter!!.setErrorListener(object : EditDisplayDataAdapter.EditDisplayDataErrorListener {
                override fun onStatusChanged(page: Int, statusCode: EditDisplayStatus) {
                    pageAdapter?.setPageStatus(page, statusCode)
                }
            })
        }
        // If the fragment manager hasn't been set yet, this returns without building, and
        // setFragmentManager does not trigger a rebuild.
        rebuildPages()
    }

    fun setEditDisplayStatus(statusCode: EditDisplayStatus) {
        when (statusCode) {
            EditDisplayStatus.LOADING -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING)
            }
            EditDisplayStatus.EMPTY -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY)
            }
            EditDisplayStatus.EMPTY_NO_TRY -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY)
            }
            EditDisplayStatus.ERROR -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR)
            }
            EditDisplayStatus.NO_NET -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET)
            }
            EditDisplayStatus.DATA -> {
                exceptionLayout.setLayoutState(ExceptionLayout.State.DATA)
            }
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Adapts a plain click listener to ExceptionLayout's reload callback.
     */
    fun setReloadOnclickListener(onClickListener: View.OnClickListener) {
        exceptionLayout.setReloadOnclickListener(object : ExceptionLayout.ReloadListener {
            override fun onReload() {
                // Shows loading before handing control to the host, so the retry is visible at
                // once; the host receives this view as the clicked view.
                exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING)
                onClickListener.onClick(this@EditDisplayView)
            }
        })
    }

    fun notifyAdsShown() {
        // Ad visibility callbacks are sent only for a PhotoAdapter; for any other adapter this
        // does nothing.
        if (adapter is PhotoAdapter) {
            pages?.forEach {
                it.onShown()
            }
        }
    }

    /**
     * Builds pages, then tabs, then tab views, in that order.
     */
    fun rebuildPages() {
        val fragmentManager = fragmentManager
        if (adapter == null || fragmentManager == null) {
            return
        }
        // Always a new list, so pages from an earlier build are dropped rather than added to.
        pages = ArrayList()
        // With zero groups no pages or tabs are added, and the status shown before this call is
        // kept.
        val size = adapter?.getGroupCount() ?: 0
        if (size > 0) {
            for (i in 0 until size) {
                // Runs once per group, but any group at all moves the view out of the loading
                // state to DATA.
                setEditDisplayStatus(EditDisplayStatus.DATA)
                val fragment = AdEventCallback()
                val bundle = Bundle()
                // Each page learns its group index from its arguments under the key "index_id".
                bundle.putInt("index_id", i)
                fragment.arguments = bundle
                // The listener reads adapter when it is called, not when it is created, so a later
                // setEditDisplayAdapter changes what existing pages talk to.
                fragment.setNativeAdListener(object : NativeAdListener {
                    override fun getChildViewType(position: Int, adPosition: Int): Int {
                        // Non-PhotoAdapter sources always report view type 0.
                        if (adapter is PhotoAdapter) {
                            return (adapter as PhotoAdapter).getChildItemType(position,adPosition)
                        }
                        return 0
                    }

                    override fun addNativeAd(
                        position: Int,
                        viewType: Int,
                        nativeAd: NativeAdBean
                    ) {
                        if (adapter is PhotoAdapter) {
                            (adapter as PhotoAdapter).addNativeAd(position, viewType, nativeAd, true)
                        }
                    }

                    override fun updateNativeAd(position: Int, viewType: Int, nativeAd: NativeAdBean, preview: Boolean) {
                        if (adapter is PhotoAdapter) {
                            (adapter as PhotoAdapter).replaceNativeAdAt(position, viewType, nativeAd)
                        }
                    }

                    override fun onChildClick(from: Int, to: Int) {
                        adapter?.onChildItemClick(from, to)
                    }

                    // A page asking to be removed is passed to the adapter as a group deletion,
                    // with that page's index.
                    override fun onPageRemoved(index: Int) {
                        adapter?.onDeleteGroup(index)
                    }

                    // Returns 0 when no adapter is set.
                    override fun getChildCount(position: Int): Int {
                        return adapter?.getChildCount(position) ?: 0
                    }

                    override fun createChild(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                       return adapter!!.onCreateChildViewHolder(parent, viewType)
                    }

                    override fun bindChild(
                        index: Int,
                        viewType: Int,
                        holder: RecyclerView.ViewHolder
                    ) {
                        adapter?.onBindChildViewHolder(index, viewType, holder)
                    }
                })
                pages?.add(fragment)
                tabLayout.addTab(tabLayout.newTab())
            }
        }
        // With autoRefresh false, the tabs are not refreshed when the pager adapter's data changes
        // later.
        tabLayout.setupWithViewPager(viewPager, false)
        // pages was assigned a list above, so it is not null here even when size is 0.
        pageAdapter = PageFragmentAdapter(pages!!, fragmentManager)
        viewPager.adapter = pageAdapter
        if (size > 0) {
            for (i in 0 until size) {
                // Custom views are attached only after the pager adapter is set, because setting
                // it makes the TabLayout rebuild its tabs from that adapter.
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    // The tab strip itself is passed as the parent for each group view.
                    val view = adapter?.getGroupView(tabLayout, i)
                    tab.customView = view
                }
            }
        }
        // Every rebuild adds one more listener to the same TabLayout.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // On each tab change every page is told onShown, then only the selected page is
                // told onVisible.
                pages?.forEach {
                    it.onShown()
                }
                notifyCurrentPageShown()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Set by pause and cleared by resume, so that resume acts once per pause.
     */
    private var paused = false

    /** The host went to the background; resume() shows its current page again. */
    fun pause() {
        paused = true
    }

    fun resume() {
        // A resume without an earlier pause, or a second resume in a row, does nothing.
        if (!paused) return
        paused = false
        notifyCurrentPageShown()
    }

    /**
     * Only a PhotoAdapter triggers the visible event, and only for the selected page.
     */
    fun notifyCurrentPageShown() {
        if (adapter is PhotoAdapter) {
            // getOrNull gives null when no tab is selected, because the position is then -1, or
            // when the position is past the page list; onVisible is then skipped.
            val adEventCallback = pages?.let {
                it.getOrNull(
                    tabLayout.selectedTabPosition
                )
            }
            adEventCallback?.onVisible()
        }
    }
}
