package app.ui.base2

/** A presenter that follows its screen's pause and resume. */
interface LifecycleCallback {
    fun onPause()

    fun onResume()
}
