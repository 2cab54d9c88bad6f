package app.gallery.ui.album.selection

/** Whether a pick by dragging over the album grid is on and running; the grid turns it off when it goes. */
class SelectionState {
    companion object {
        var enabled = false
        var active = false

        fun isEnabled() = enabled

        fun isActive() = active
    }
}
