package app.gallery.ui.picker.selector

import app.cache7.PhotoManager
import app.gallery.picker.PictureSelector

/** The selector of the picker session that is open now, as the album pages reach it. */
object SelectorHolder {
    @JvmStatic
    fun getSelector(): PictureSelector? = PhotoManager.INSTANCE.current?.selector
}
