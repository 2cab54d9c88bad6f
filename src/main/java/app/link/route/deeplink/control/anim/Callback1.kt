package app.link.route.deeplink.control.anim

import app.cartoon.filter.download.FilterModel

/** Hears a camera filter's download: it failed, it moved on, it is ready to use. */
interface Callback1 {
    fun onFailed(model: FilterModel?)

    fun onUpdate(model: FilterModel)

    fun onLoaded(model: FilterModel)
}
