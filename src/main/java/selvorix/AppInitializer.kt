package selvorix

import android.app.Application

/** Initialises the app's services off the main thread, once a run. */
object AppInitializer {
    @Volatile
    private var done = false

    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        if (done) return
        done = true
        AppServices.start()
        BackgroundServices.INSTANCE.start(application)
    }
}
