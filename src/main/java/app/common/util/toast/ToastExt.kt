package app.common.util.toast

import app.common.base.util.ToastUtil
import com.bramerel.edit.free.CameraApp

/** Shows this text as a short toast on the app's context. */
fun String.showToast() {
    ToastUtil.show(CameraApp.appContext, this)
}
