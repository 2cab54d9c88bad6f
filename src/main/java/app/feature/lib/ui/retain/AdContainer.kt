package app.feature.lib.ui.retain

import app.cloud.config.CloudStorageFacade

/**
 * The retention texts of the newcomer guide's cutout page (GuideDialog): its button and its tips,
 * read by [loadAd] from the synced cloud settings "retain"; none while neither is set.
 */
class AdContainer private constructor() {

    class RetainType(val main_dialog_button: String, val tips: String)

    private var config: RetainType? = null

    fun loadAd() {
        val button = CloudStorageFacade.getString(NAMESPACE, "main_dialog_button")
        val tips = CloudStorageFacade.getString(NAMESPACE, "tips")
        config = if (button == null && tips == null) null else RetainType(button ?: "", tips ?: "")
    }

    fun getConfig(): RetainType? = config

    companion object {
        const val NAMESPACE = "retain"

        @JvmField
        val instance = AdContainer()
    }
}
