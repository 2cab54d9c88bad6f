package com.filter.camera.toast

import android.content.Context

/** Short toasts of a text or a string resource. */
object ToastUtil {
    @JvmStatic
    fun show(context: Context, resId: Int) = showText(context, context.getString(resId))

    @JvmStatic
    fun showText(context: Context, text: String) = app.util.ToastUtil.show(context, text)
}
