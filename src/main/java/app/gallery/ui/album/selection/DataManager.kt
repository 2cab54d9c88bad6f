package app.gallery.ui.album.selection

import app.gallery.picker.PictureSelector
import app.gallery.ui.picker.selector.SelectorHolder

/** The album grid's reach to the open picker session. */
class DataManager {
    companion object {
        /** The selector of the picker session that is open now. */
        val instance: PictureSelector?
            get() = SelectorHolder.getSelector()

        /** Set off when an album grid comes back on screen. */
        var enabled = false
    }
}
