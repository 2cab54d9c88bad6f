package app.ktx.dimen

import android.view.View
import app.paging.ImageUtils

/** [value] density-independent pixels in this view's pixels. */
fun View.dp(value: Int): Int = ImageUtils.dpToPx(context, value.toFloat()).toInt()
