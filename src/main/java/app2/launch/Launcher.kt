package app2.launch

import android.app.Application
import android.content.Context
import selvorix.AppBootstrap
import selvorix.LaunchState

/** The app's start once the privacy agreement is given: the agreement is kept, then the modules start. */
object Launcher {
    fun start(context: Context) {
        LaunchState.INSTANCE.markPrivacyAgreed(context)
        AppBootstrap().init(context.applicationContext as Application)
    }
}
