package com.bramerel.edit.free.view

/** What FilterViewPager tells its listener: a touch, and its pager's scroll state, position and selection. */
interface FilterPageListener {
    fun onTouch()

    fun onPageScrollStateChanged(state: Int)

    fun onPageScrolled(position: Int, fromUser: Boolean)

    fun onPageSelected(position: Int)
}
