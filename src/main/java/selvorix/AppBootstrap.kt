package selvorix

import android.app.Application
import com.bramerel.edit.free.CameraApp

/** What the app starts once the privacy terms are agreed: the ad SDK's config and the wake time. */
class AppBootstrap {
    fun init(application: Application) {
        CameraApp.registerWakeTime = System.currentTimeMillis()
        AdManager.getInstance(application)
        initialized = true
    }

    companion object {
        @Volatile
        private var initialized = false

        @JvmStatic
        fun isInitialized(): Boolean = initialized
    }
}
