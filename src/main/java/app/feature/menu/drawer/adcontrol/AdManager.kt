package app.feature.menu.drawer.adcontrol

/**
 * The ad-control settings that the cloud-file watcher (CloudUpdateHandler) tells of each synced
 * file. No file in the tree reads an ad-control setting from it, so an update changes nothing yet.
 */
class AdManager private constructor() {
    fun onUpdate(fileName: String?) {
    }

    companion object {
        private val instance = AdManager()

        fun getInstance(): AdManager = instance
    }
}
