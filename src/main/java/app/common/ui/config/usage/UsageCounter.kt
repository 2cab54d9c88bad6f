package app.common.ui.config.usage

/** How far the user has come with the album pages' picks (the album grid moves it from 1 to 2). */
class UsageCounter {
    companion object {
        var count = 0
    }
}
