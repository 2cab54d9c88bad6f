package app.splash.viewmodel.impl

import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import selvorix.LaunchState

/**
 * The splash's state: the privacy agreement first (2) or, once agreed, the loading (1). When the splash is done
 * (readyFlag), the page it was started for opens, if it was given one, and the splash closes.
 */
class SplashViewModel : ViewModel() {
    private val state = MutableLiveData<Int>()
    private val ready = MutableLiveData<Boolean>()

    fun stateLiveData(): LiveData<Int> = state

    fun readyFlag(): MutableLiveData<Boolean> = ready

    fun attach(activity: FragmentActivity) {
        ready.observe(activity) { done ->
            if (done == true && !activity.isFinishing) {
                IntentCompat.getParcelableExtra(activity.intent, EXTRA_NEXT, Intent::class.java)?.let { activity.startActivity(it) }
                activity.finish()
            }
        }
        state.value = if (LaunchState.INSTANCE.isPrivacyPending(activity)) 2 else 1
    }

    companion object {
        /** The page to open when the splash is done. */
        const val EXTRA_NEXT = "next"
    }
}
