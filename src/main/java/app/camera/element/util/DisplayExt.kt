package app.camera.element.util

import android.content.Context

/** Pixels for [dp] density-independent pixels on this context's screen. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
