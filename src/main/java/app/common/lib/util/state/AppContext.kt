package app.common.lib.util.state

/** The newcomer guide's cutout page state (GuideDialog): whether the page is on, and its count (1 while it stands, 0 once left). */
object AppContext {
    @Volatile
    var guideOn = false

    @Volatile
    var guideCount = 0

    @JvmStatic
    fun setFlag(on: Boolean) {
        guideOn = on
    }

    @JvmStatic
    fun setCount(count: Int) {
        guideCount = count
    }
}
