/*
 * Shows a horizontal guide of animated pages, lets the user advance them only with the next
 * button, and then hands control back to the host activity. onViewCreated calls initView, which
 * builds the page list, wires the skip and next clicks, and installs a layout manager whose smooth
 * scroll runs at a fixed pace per inch while a touch listener swallows swipes. The pageIndex field
 * is the shared state: the next handler raises it and pushes it to the adapter, the scroll
 * position and the page dots, until the last page, where it leaves the guide just as skip does.
 */
package cn.minomex.userguide

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.paging.BaseFragment
import app.stats.events.trackEvent as sendEvent
import app.stats.events.sendPageEvent
import app.widget.base.click.BaseClickListener
import cn.selvorix.R
import com.filter.camera.lite.R as LiteR
import app.gallery.picker.AlbumBucketPopup
import com.bramerel.edit.free.vip.VipBuyActivity
import app.ads.splash3.adapter.LottieGuideAdapter
import app.ads.splash3.model.LottieSource

class NewGuideAnimationFragment : BaseFragment() {
    companion object {
        private const val DEBUG = false
    }

    /**
     * Index of the page on screen; it starts at 0, only the next handler changes it, and it is not
     * saved, so a new fragment instance starts from the first page again.
     */
    private var pageIndex = 0

    override fun onResume() {
        super.onResume()
        sendPageEvent("AI换脸动画引导1")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // Runs on every call to initView, so once each time the view is created.
        AlbumBucketPopup.INSTANCE.reportGuideShown()
        // The size of this list sets the page count; with two entries the next button advances
        // once, from 0 to 1, and the following click leaves the guide.
        val lottieSources = listOf(
            LottieSource("vip_i", R.raw.t, R.drawable.aon, R.string.a88, R.string.a87),
            LottieSource("vip_i", R.raw.t, R.drawable.aop, R.string.a8b, R.string.a8a)
        )


        view?.findViewById<TextView>(LiteR.id.mBtnSkip)?.setOnClickListener { view ->
            if (DEBUG) {
                Log.e("NewGA->", "initView: 点击跳过")
            }
            sendEvent("跳过",null,null,"跳过")
            val activity = activity
            // When the host is not VipBuyActivity the click only records the event and the guide
            // stays open.
            if (activity != null && activity is VipBuyActivity) {
                activity.replaceFragment()
            }
        }

        view?.findViewById<RecyclerView>(LiteR.id.guide_recycle)?.let { recyclerView ->
            recyclerView.adapter = LottieGuideAdapter(lottieSources)
            recyclerView.layoutManager = object : LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            ) {

                override fun smoothScrollToPosition(
                    view: RecyclerView,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val scroller = object : LinearSmoothScroller(recyclerView.context) {
                        // 每像素滚动耗时（毫秒），约每英寸 120 毫秒
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // At densityDpi 480 this gives 0.25 ms per pixel, so a 1080 px scroll
                            // takes about 270 ms.
                            return 120F / (displayMetrics.densityDpi)
                        }
                    }
                    scroller.targetPosition = position
                    startSmoothScroll(scroller)
                }

                override fun canScrollHorizontally(): Boolean {
                    return true
                }
            }
            // 拦截触摸，禁止手动滑动
            recyclerView.setOnTouchListener { _, _ ->
                if (DEBUG) {
                    Log.e("NewGA->", "onTouch: 屏蔽")
                }
                // Returning true consumes every touch event, so the list never sees drags;
                // smoothScrollToPosition from the next handler still moves it.
                true
            }
        }

        view?.findViewById<TextView>(LiteR.id.next)?.let { next ->
            next.setOnClickListener(object : BaseClickListener() {
                override fun onViewClick(v: View?) {
                    // Compares against the last index, so the else branch runs on the final page
                    // rather than past it.
                    if (pageIndex < lottieSources.size - 1) {
                        if (DEBUG) {
                            Log.e("NewGA->", "initView: 当前动画为 $pageIndex")
                        }
                        // The event recorded is chosen by the page being left, before pageIndex is
                        // raised.
                        when (pageIndex) {
                            0 -> {
                                sendEvent("AI换脸动画引导1",null,null,"下一步")
                            }
                            1 -> {
                                sendEvent("唱歌照片引导2",null,null,"下一步")
                            }
                        }
                        val guideAdapter =
                            view?.findViewById<RecyclerView>(LiteR.id.guide_recycle)?.adapter as LottieGuideAdapter
                        // pageIndex is raised first so the adapter, the scroll target and the dots
                        // all receive the new page.
                        pageIndex += 1
                        guideAdapter.setPosition(pageIndex)
                        view?.findViewById<RecyclerView>(LiteR.id.guide_recycle)
                            ?.smoothScrollToPosition(pageIndex)
                        view?.findViewById<PageNumberPoint>(LiteR.id.points)?.setSelectPoint(pageIndex)
                    } else {
                        if (DEBUG) {
                            Log.e("NewGA->", "initView: 动画引导结束，打开vip页")
                        }
                        sendEvent("时光相机引导3",null,null,"下一步")

                        val activity = activity
                        if (activity != null && activity is VipBuyActivity) {
                            activity.replaceFragment()
                        }
                    }

                }

            })
        }
    }


    override fun onCreateLayout(savedInstanceState: Bundle?) {
        super.onCreateLayout(savedInstanceState)
        setLayoutId(R.layout.b1)
    }

}
