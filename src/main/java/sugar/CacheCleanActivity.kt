/*
 * Shows the uninstall page, which offers ways to stay: clearing cache through the main activity,
 * closing ads, trying the cutout picker, or browsing a paged grid of promotions. onCreate runs
 * initView, initListener and loadData in that order, then logs a page show event, and every tap
 * logs an unload_page event before acting. loadData fetches promotions, splits them into pages and
 * hands them to showPlayPages, which fills the view pager and sizes the indicator. When no
 * promotions come back, a retry button calls processStorageAccess to force a reload and re-enters
 * loadData on success.
 */
package sugar

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.filter.camera.lite.R
import com.bramerel.edit.free.CameraApp

import app.paging.BaseActivity
import app.util.ToastUtil
import app.ui.dialog.FreeAdvertisingDialog
import app.base.lib.module.stats.sendBasicEvent
import app.base.lib.module.stats.sendShowEvent
import app.camera.util.DisplayUtils
import app.camera.util.DisplayUtil2
import app.statusbar.main.StatusBarHelper
import app.promotion.PromotionManager as BannerHelper
import app.feature.menu.drawer.LaunchHelper as LaunchRouter
import app.ads.nativefeed.ItemListHolder
import app.lib.base.common.entry.StringDecoder
import core.picker.common.base.callback.PhotoSelectListener
import app.ads.nativefeed.AdBanner
import app.feature.lib.ui.widget.banner.grid.GridPagerConfig
import app.ui.chapter.list.GridPagerAdapter
import app.link.route.deeplink.widget.indicator.option.IndicatorOptions
import core.picker.common.util.config.PickerConfig

// 卸载页
class CacheCleanActivity2 : BaseActivity() {
    override fun getLayoutResId(): Int {
        return cn.selvorix.R.layout.bn
    }

    /**
     * Dark status bar content, and the window does not fit system windows, so the layout draws
     * beneath the bar and relies on the statusBar spacer set up in initView; apply() commits the
     * settings, so it comes after them.
     */
    override fun initStatusBar() {
        val statusBarHelper = StatusBarHelper.with(this)
        statusBarHelper.setStatusBarColor(cn.selvorix.R.color.s8)
        statusBarHelper.setLightMode(false)
        statusBarHelper.setNavigationBarColor(cn.selvorix.R.color.bx)
        statusBarHelper.fitsSystemWindows(false)
        statusBarHelper.apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
        loadData()
        sendShowEvent("unload_page")
    }


    fun initListener() {
        // Routes to the main activity with shortcutTag set to shortCleanup, then finishes so back
        // does not return to this page.
        findViewById<TextView>(R.id.tvCleanCache).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", null, null, "clear")
            val intent = Intent(this@CacheCleanActivity2, LaunchRouter.INSTANCE.mainActivityClass)
            intent.putExtra("shortcutTag", "shortCleanup")
            startActivity(intent)
            finish()
        }

        findViewById<TextView>(R.id.tvRetry).setOnClickListener { v: View ->
            sendBasicEvent("unload_page", element = "retry")
            // The enabled flag blocks repeat taps while a forced reload is pending; the reload
            // callback or loadData turns it back on.
            if (v.isEnabled) {
                processStorageAccess()
                v.isEnabled = false
            }
        }
        findViewById<TextView>(R.id.tvCut).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", element = "make")
            handleCutPic()
        }

        findViewById<TextView>(R.id.tvContinueUnInstall).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", null, null, "unload")
            // Unlike the other actions, this one keeps the page open and only shows a dialog.
            FreeAdvertisingDialog().show(supportFragmentManager)
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", null, null, "back")
            finish()
        }

        findViewById<TextView>(R.id.tvCloseAd).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", null, null, "off_ad")
            ToastUtil.show(this@CacheCleanActivity2, "已关闭部分广告，VIP可以关更多广告哦，快去畅玩吧！")
            finish()
        }
        findViewById<TextView>(R.id.tvTry).setOnClickListener { v: View? ->
            sendBasicEvent("unload_page", null, null, "try")
            ToastUtil.show(this@CacheCleanActivity2, "又上线了一大波新内容，快去发现吧！")
            finish()
        }
    }

    fun initView() {
        // The make button's show event is logged only when the layout leaves that button visible.
        if (findViewById<TextView>(R.id.tvCut).visibility == View.VISIBLE) {
            sendShowEvent("unload_page", element = "make")
        }
        // Sizes the spacer to stand in for the status bar, which the content draws under.
        StatusBarHelper.apply(this, findViewById<Space>(R.id.statusBar))
        // 宽大于高时加大顶部留白
        if (DisplayUtils.getScreenWidth(this) / DisplayUtils.getScreenHeight(this) > 1) {
            findViewById<Space>(R.id.space).visibility = View.VISIBLE
            val layoutParams = findViewById<Space>(R.id.space).layoutParams
            layoutParams.height = DisplayUtil2.dp(this, 85f).toInt()
            val params =
                findViewById<View>(R.id.view1).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DisplayUtil2.dp(this, 50F).toInt()
        }
        val spannableStringBuilder = SpannableStringBuilder("预计释放60%占用空间")
        // Colors characters 4 to 7, exclusive, which is the "60%" part of the text, in red.
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 7, 33)
        findViewById<TextView>(R.id.tvCleanCacheTips).setText(spannableStringBuilder)
        val spannableStringBuilder2 = SpannableStringBuilder("屏蔽100%非核心广告")
        // Colors characters 2 to 6, exclusive, which is the "100%" part, in red.
        spannableStringBuilder2.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 6, 33)
        findViewById<TextView>(R.id.tvAdTips).setText(spannableStringBuilder2)

        // The page listener is attached here, before loadData gives the pager its adapter.
        initBanner(findViewById(R.id.vpPlay))
        val mViewPlayIndicator = findViewById<IndicatorView>(R.id.indicatorPlay)
        mViewPlayIndicator?.setIndicatorOptions(
            IndicatorOptions.create(
                this
            )
        )


    }

    fun initBanner(viewPager: WrapHeightViewPager?) {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Looks the indicator up on each call, moves its highlight to the swiped page and logs
            // a slide event.
            override fun onPageSelected(position: Int) {
                val mViewPlayIndicator = findViewById<IndicatorView>(R.id.indicatorPlay)
                mViewPlayIndicator?.onPageSelected(position)
                sendBasicEvent("unload_page", element = "slide")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    fun loadData() {
        val bannerItems = BannerHelper.getPromotions(11)
        // With null or no promotions, retry and the no-network text appear and pager setup is
        // skipped, so any adapter set earlier stays in place.
        if (bannerItems == null || bannerItems.isEmpty()) {
            findViewById<TextView>(R.id.tvRetry).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRetry).isEnabled = true
            findViewById<TextView>(R.id.tvNoNetwork).visibility = View.VISIBLE
            return
        } else {
            findViewById<TextView>(R.id.tvRetry).visibility = View.GONE
            findViewById<TextView>(R.id.tvNoNetwork).visibility = View.GONE
        }

        // 按每页数量把列表切分成多页，最后一页放剩余的条目
        val maxPageSize: Int = GridPagerConfig.pageSize
        val playItems: MutableList<ItemListHolder> = java.util.ArrayList()
        // With pageSize 6 and 14 items: pageCount 2, remainder 2, realPageCount 3, giving pages
        // 0–5, 6–11 and 12–13. With 12 items there is no remainder, so realPageCount is 2.
        val pageCount = bannerItems.size / maxPageSize
        val remainder = bannerItems.size % maxPageSize
        val hasRemainder = remainder != 0 && remainder < maxPageSize
        var realPageCount = if (hasRemainder) pageCount + 1 else pageCount
        if (realPageCount > 0) {
            var startPosition = 0
            var pageIndex = 0
            do {
                val itemListHolder = ItemListHolder()
                if (pageIndex == realPageCount - 1) {
                    // The last page takes everything from startPosition to the end, whether that
                    // is the remainder or a full page. subList returns views backed by bannerItems
                    // rather than copies.
                    itemListHolder.items = bannerItems.subList(startPosition, bannerItems.size)
                    startPosition = bannerItems.size - 1
                } else {
                    // Every earlier page takes exactly maxPageSize items.
                    itemListHolder.items =
                        bannerItems.subList(startPosition, startPosition + maxPageSize)
                    startPosition += maxPageSize
                }
                playItems.add(itemListHolder)
                pageIndex++
            } while (pageIndex < realPageCount)
        }
        // Pages are built in list order, so the pager shows promotions in the order getPromotions
        // returned them.
        showPlayPages(playItems)
    }

    fun showPlayPages(pages: MutableList<ItemListHolder>?) {
        if (pages == null || pages.isEmpty()) {
            findViewById<WrapHeightViewPager>(R.id.vpPlay)?.visibility = View.GONE
        }
        findViewById<WrapHeightViewPager>(R.id.vpPlay)?.visibility = View.VISIBLE

        // The trailing lambda finishes this activity whenever the adapter invokes it.
        val adapter = GridPagerAdapter(true, pages) {
            finish()
        }
        findViewById<WrapHeightViewPager>(R.id.vpPlay)?.adapter = adapter

        val mViewPlayIndicator = findViewById<IndicatorView>(R.id.indicatorPlay)
        mViewPlayIndicator?.let {
            // One indicator dot per page. onPageSelected(0) marks the first page by hand, because
            // ViewPager does not report its initial page to the listener added in initBanner.
            it.mIndicatorOptions.count = pages!!.size
            it.refresh()
            it.onPageSelected(0)
        }
    }

    fun processStorageAccess() {
        try {
            // Forces a fresh load with the application instance. A true result rebuilds the pages
            // through loadData; a false result only re-enables retry so the user can tap again.
            BannerHelper.forceLoadPromotions(CameraApp.instance()) { result ->
                if (result) {
                    loadData()
                } else {
                    findViewById<TextView>(R.id.tvRetry).isEnabled = true
                }
            }
        } catch (ignored: Exception) {

        }
    }


    // 处理图片裁剪
    fun handleCutPic() {
        // Configures the picker for the cutout flow in full screen with light status bar icons,
        // tagging it with page name and params for cutout and attaching the selection and result
        // listeners.
        val builder: PickerConfig.Builder = PickerConfig.Builder().apply {
            setFullScreen(true)
            setLightStatusBar(true)
            setParams(StringDecoder("cutout", false))
            setPageName("cutout")
            setOnSelectListener(PhotoSelectListener())
            setOnResultListener(AdBanner())
        }
        val build = builder.build()
        // Launches the picker with this activity as host; this page is not finished, so it stays
        // underneath.
        PhotoPicker.Companion().launch(this, build)
    }
}
