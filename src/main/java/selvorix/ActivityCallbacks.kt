package selvorix

/** What the camera home hears from its camera page. */
interface ActivityCallbacks {
    fun onCameraReady()

    fun onShareRequested(path: String?, secondaryPath: String?, target: String?, code: Int)

    fun onCaptureResult(path: String?, secondaryPath: String?, target: String?, code: Int)
}
