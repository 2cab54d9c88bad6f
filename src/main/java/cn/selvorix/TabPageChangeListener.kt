package cn.selvorix

import androidx.viewpager.widget.ViewPager

/**
 * No-op page change listener for the main ViewPager.
 */
internal class TabPageChangeListener : ViewPager.OnPageChangeListener {
    /**
     * Page changes come only from tab clicks, which update tab state themselves.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
