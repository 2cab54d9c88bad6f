package app.camera.anim

import app.cartoon.filter.download.FilterModel

/** What the camera page's shutter tells its page: a filter to apply, the filter panel opening or closing, the shutter pressed, the filter shown. */
interface ShutterListener {
    fun onFilterSelected(filterModel: FilterModel)

    fun onFilterReset()

    fun onShutterClick()

    fun onFilterChanged(filterModel: FilterModel, position: Int, fromLongClick: Boolean, isSelect: Boolean)

    fun onDismiss()
}
