package selvorix

/** Whether the main screen was opened plainly (true) or for a tag from outside (false). */
object LaunchFlag {
    @JvmStatic
    var plainLaunch: Boolean = true
        private set

    @JvmStatic
    fun update(plain: Boolean) {
        plainLaunch = plain
    }
}
