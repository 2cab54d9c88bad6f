package selvorix

import android.app.Application
import app.cache.base.CloudSyncManager
import app.crash.core.CrashSdk
import ads.fullscreen.AdConfig
import app.cloud.config.CloudStorageFacade
import app.config.core.TrackerBase
import app.config.remote.SessionStatsUploader
import app.config5.ExcelConfigLoader
import app.imageload2.AppUpdate
import app.imageload2.GlideImageLoader
import app.link.route.deeplink.CloudUpdateHandler
import app.usercenter.model.AdSwitch2
import app.photo.notify.SyncController
import com.bramerel.edit.free.CameraApp
import com.liulishuo.filedownloader.FileDownloader
import core.update.config.UpdateOptions
import app.update.core.client.update.download.AppConfig as UpdateModuleConfig

/**
 * What the app starts once the privacy terms are agreed: crash capture, the ad config, the
 * downloader, the wake time and the ad mediation SDK.
 */
class AppBootstrap {
    fun init(application: Application) {
        CameraApp.registerWakeTime = System.currentTimeMillis()
        CrashSdk.init()
        // the modules' init, step by step: the app context and the
        // cross-app callback, the ad config's source (the list ads' placement ids, ad-free users), the share picker's
        // callback, the permission, sign-in and config modules' event log, the VIP check of the paid items
        app.core.base.module.core.cache5.AdEventDispatcher.INSTANCE.init(application)
        app.core.main.module.core.cache.ActivityOwner.init(application)
        app.core.base.module.core.cache5.BaseListAdapter.init(application)
        app.core.base.module.core.cache5.SessionState.init(application)
        app.core.main.module.core.cache.AccountSetup.INSTANCE.init(application)
        app.core.main.module.core.cache.ActionDispatcher.INSTANCE.init()
        app.core.base.module.core.cache5.ProgressRequestBody.INSTANCE.init()
        AdManager.getInstance(application)
        FileDownloader.setup(application)
        // the remote config sync
        CloudSyncManager.init(application)
        watchCloudFiles()
        // the update checker with the update module's app side; checks ask the sync's file list
        AppUpdate.init(application, UpdateOptions(UpdateModuleConfig(), GlideImageLoader()))
        // the new-photo notifications and reminders
        SyncController.INSTANCE.init(application)
        // the analytics SDK: its session tracker starts the session
        // with the next screen, and the logged events go to the report server
        SessionStatsUploader.init(application, TrackerBase::class.java)
        // the device-info collector: its records go to its store, odin.db
        app.device.utils.Tracker.start(application)
        // the ad mediation SDK: its networks' adapters register through AdapterCollector and start
        ads.fullscreen.AdSdk.init(application, AdConfig.Builder().setCondition { AdSdk.isAdsEnabled() }.setMaxRetries(30).build())
        initialized = true
    }

    companion object {
        @Volatile
        private var initialized = false
        private var cloudUpdates: CloudUpdateHandler? = null

        /** The cloud-file watcher hears of the synced files its readers load (once a run: the watch list outlives a start). */
        @Synchronized
        private fun watchCloudFiles() {
            if (cloudUpdates != null) return
            val handler = CloudUpdateHandler()
            cloudUpdates = handler
            CloudStorageFacade.delegate.watchFiles(handler, "gamely_play.json", AdSwitch2.CONFIG_FILE, "camera_share_msg.json",
                ExcelConfigLoader.CONFIG_FILE, "lock_screen_button.json", "lock_screen_banner.json", "face_value_config.json")
            CloudStorageFacade.delegate.watchConfig(handler, "main")
        }

        @JvmStatic
        fun isInitialized(): Boolean = initialized
    }
}
