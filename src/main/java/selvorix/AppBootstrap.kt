package selvorix

import android.app.Application
import app.crash.core.CrashSdk
import com.bramerel.edit.free.CameraApp
import com.liulishuo.filedownloader.FileDownloader

/**
 * What the app starts once the privacy terms are agreed: crash capture, the ad config, the
 * downloader and the wake time. (The first commit's fuller initialiser, app.feature.menu.drawer.AppSdkAgreedPrivacyInit,
 * is not in the build yet.)
 */
class AppBootstrap {
    fun init(application: Application) {
        CameraApp.registerWakeTime = System.currentTimeMillis()
        CrashSdk.init()
        AdManager.getInstance(application)
        FileDownloader.setup(application)
        initialized = true
    }

    companion object {
        @Volatile
        private var initialized = false

        @JvmStatic
        fun isInitialized(): Boolean = initialized
    }
}
