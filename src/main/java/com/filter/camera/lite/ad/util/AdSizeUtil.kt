package com.filter.camera.lite.ad.util

import android.content.res.Resources

/** Ad view sizes in pixels of this screen. */
object AdSizeUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
