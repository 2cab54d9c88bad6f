package com.app.ui.template.helper

import app.cloud.config.CloudStorageFacade

/** Whether the app-store home page is on (cloud setting appstore_homepage, off by default). */
object V5PublicIDHelper {
    @JvmStatic
    fun appstoreHomepageEnable(): Boolean = CloudStorageFacade.getInt("appstore_homepage", 0) == 1
}
