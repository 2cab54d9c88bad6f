package selvorix

/** The main screen's pages, in pager order. */
enum class TabType {
    HOME,
    DISCOVERY,
    MINE
}
