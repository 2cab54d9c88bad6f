package com.filter.camera.lite.util

/** Lets a click through unless it comes too soon after the last one (the app's click throttle). */
object ClickGuard {
    @JvmStatic
    fun allow(): Boolean = selvorix.ClickGuard.canClick()
}
