/*
 * Wraps an inner pager in a relative layout that sizes each page as a fraction of its own width,
 * or as a square of its height in cube mode, and passes page changes and touches on to an optional
 * listener. The init block reads the styled attributes, adds the pager, registers this view as its
 * page-change listener and swaps in a custom scroller through reflection. Page size and offset are
 * recomputed on every measure pass, and the page-change registration is dropped on detach.
 */
package com.bramerel.edit.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.link.route.deeplink.StringDecoder
import app.paging.ImageUtils
import com.bramerel.edit.free.view.FilterPageListener
import com.filter.camera.lite.R

@Keep
class FilterViewPager(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), ViewPager.OnPageChangeListener {

    private val viewPager: FilterPager = FilterPager(context, attrs)
    /**
     * Fallback used when the pager's current params are not RelativeLayout params.
     */
    private val vpLayoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private var visibleCount = 5
    private var isCube = false
    var listener: FilterPageListener? = null

    constructor(context: Context) : this(context, null)

    init {
        // Lets neighbouring pages draw outside the pager's narrow bounds.
        setClipChildren(false)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FilterViewPager)
        // Styleable index 1 defaults to 5 visible pages; index 0 (cube mode) defaults to false.
        this.visibleCount = ta.getInt(1, 5)
        this.isCube = ta.getBoolean(0, false)
        ta.recycle()
        viewPager.id = cn.selvorix.R.id.qj
        // Keeping as many offscreen pages as there are visible slots keeps the side pages built.
        viewPager.offscreenPageLimit = visibleCount
        // 内部构造viewPager，添加到当前RelativeLayout里
        this.addView(viewPager)
        initListener()
        setViewPagerScrollSpeed()
    }

    private fun initListener() {
        viewPager.addOnPageChangeListener(this)
        viewPager.setOnTouchEvent {
            listener?.onTouch()
        }
    }

    /**
     * Leaves early when the margin is unchanged; otherwise it saves scrollX and scrolls back to it
     * after the margin is set, so the visible offset stays put.
     */
    private fun setPageMargin(pager: ViewPager, margin: Int) {
        if (margin == pager.pageMargin) {
            return
        }
        val scrollX = pager.scrollX
        pager.pageMargin = margin
        pager.scrollTo(scrollX, pager.scrollY)
    }

    private fun setViewPagerScrollSpeed() {
        try {
            // Any reflection failure is swallowed, and the pager keeps its default scroller.
            val scroller = ViewPager::class.java.getDeclaredField(StringDecoder.decode("DDlaJwINBlwn"))
            scroller.isAccessible = true
            val scroller2 = FixedSpeedScroller(viewPager.context, AnticipateOvershootInterpolator(), true)
            scroller.set(viewPager, scroller2)
            scroller2.setDuration(0)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.removeOnPageChangeListener(this)
    }

    //获取view measure完成后的测量大小
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Half the width-height gap, plus 2 when the gap is odd: width 1081, height 400 gives 340
        // + 2 = 342. A negative gap never takes the +2 path, because Kotlin's % is then 0 or
        // negative.
        val space: Int = if ((measuredWidth - measuredHeight) % 2 > 0) {
            (measuredWidth - measuredHeight) / 2 + 2
        } else {
            (measuredWidth - measuredHeight) / 2
        }

        var layoutParams = viewPager.layoutParams as? RelativeLayout.LayoutParams
        if (layoutParams == null) {
            layoutParams = vpLayoutParams
        }

        // A 1000 px wide view with 5 visible pages gives 200 px pages.
        layoutParams.width = if (isCube) measuredHeight else measuredWidth / visibleCount
        layoutParams.height = measuredHeight
        layoutParams.marginStart = space
        viewPager.layoutParams = layoutParams
    }

    override fun onPageScrollStateChanged(state: Int) {
        this.listener?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Reports only when the pager sits within a tenth of a page of a boundary.
        if (positionOffset <= 0.1f) {
            this.listener?.onPageScrolled(position, viewPager.isUserAgent)
        }

    }

    override fun onPageSelected(position: Int) {
        this.listener?.onPageSelected(position)
    }

    /**
     * Touches on the surrounding layout, such as its margins, still drive the pager.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return viewPager.onTouchEvent(ev)
    }

    fun setMargin() {
        setPageMargin(viewPager, ImageUtils.dpToPx(context, 12f).toInt())
    }

    fun scrollToCheck(index: Int) {
        val hScale = 1.0f
        // Sums height plus 12dp for every index below the target: index 3, height 100 px and 12dp
        // = 36 px gives 3 × 136 = 408.
        val f: Float = (index downTo 0).fold(0f) { total, i ->
            val willBeWidth = if (i == index) {
                0f
            } else {
                measuredHeight * hScale + ImageUtils.dpToPx(context, 12f)
            }
            total + willBeWidth
        }
        val scrollInt = f.toInt()
        // Jumps back freely, but moves forward only when the target is less than 50 px ahead.
        if (scrollInt <= viewPager.scrollX) {
            viewPager.scrollTo(scrollInt, 0)
        } else if (scrollInt > viewPager.scrollX && scrollInt - viewPager.scrollX < 50) {
            viewPager.scrollTo(scrollInt, 0)
        }
    }

    fun setAdapter(adapter: PagerAdapter) {
        viewPager.adapter = adapter
    }

    fun setCurrentItem(index: Int, smoothScroll: Boolean = true) {
        viewPager.setCurrentItem(index, smoothScroll)
    }

    companion object {
        private val TAG = StringDecoder.decode("JwNVIQgTPFAwGjELXjAf")
        private const val DEBUG = false
    }

}
