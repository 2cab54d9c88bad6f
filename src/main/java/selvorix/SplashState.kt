package selvorix

/** True while a splash screen is up. */
object SplashState {
    @JvmStatic
    var active: Boolean = false
}
