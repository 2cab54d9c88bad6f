package app.link.route.deeplink.edit

/**
 * The editor's mode settings that the cloud-file watcher (CloudUpdateHandler) refreshes after each
 * synced file. No file in the tree reads a mode from it, so a refresh changes nothing yet.
 */
class EditMode private constructor() {
    fun onUpdate() {
    }

    companion object {
        private val instance = EditMode()

        fun getInstance(): EditMode = instance
    }
}
