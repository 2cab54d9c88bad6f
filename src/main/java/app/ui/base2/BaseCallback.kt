package app.ui.base2

import app.common.base.ui.host.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/** Presenter base: holds its host screen weakly and runs its work in a scope that ends with it. */
abstract class BaseCallback : AppContext {
    private var host: WeakReference<app.common.base.ui.host.BaseCallback>? = null
    private val scope = MainScope()

    override fun attach(host: app.common.base.ui.host.BaseCallback) {
        this.host = WeakReference(host)
    }

    override fun detach(host: app.common.base.ui.host.BaseCallback) {
        if (getView() === host) this.host = null
    }

    override fun release() {
        scope.cancel()
    }

    fun getView(): app.common.base.ui.host.BaseCallback? = host?.get()

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
