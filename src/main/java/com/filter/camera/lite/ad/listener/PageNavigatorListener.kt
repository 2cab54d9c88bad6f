package com.filter.camera.lite.ad.listener

/** Told when the user closes the ad card at [position] of a pager, so that the pager drops it. */
abstract class PageNavigatorListener {
    open fun onAdClosed(position: Int) {}
}
