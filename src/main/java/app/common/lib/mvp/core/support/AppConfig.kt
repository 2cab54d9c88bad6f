package app.common.lib.mvp.core.support

import app.common.base.ui.host.BaseCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Presenter base: holds its screen weakly while attached; [launch] runs on the main thread and
 * [launchIo] in the background, both in a scope that ends with [release].
 */
abstract class AppConfig : app.common.base.ui.host.AppContext {
    private var host: WeakReference<BaseCallback>? = null
    private val scope = MainScope()

    /** The attached screen, when it is a view of this presenter kind. */
    val view: app.link.route.base.ui.AppConfig?
        get() = host?.get() as? app.link.route.base.ui.AppConfig

    override fun attach(host: BaseCallback) {
        this.host = WeakReference(host)
    }

    override fun detach(host: BaseCallback) {
        if (this.host?.get() === host) this.host = null
    }

    override fun release() {
        scope.cancel()
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)
}
