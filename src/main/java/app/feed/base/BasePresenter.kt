package app.feed.base

import app.ui.base2.BaseCallback

/**
 * Base of the home feed's presenters, on the presenter base that holds the page and runs its
 * coroutines: the page's first load, next page and reload from the top, and the taps that the
 * feed's list hands on (a template, an item to take out).
 */
abstract class BasePresenter : BaseCallback() {
    /** The first load (from the cache when it holds a page). */
    abstract fun start()

    /** The next page. */
    abstract fun startRefresh()

    /** The feed again from its first page. */
    abstract fun stopRefresh()

    abstract fun onTemplateClick(id: String)

    abstract fun onFeedItemRemoved(removedIndex: Int)

    fun refresh() = start()

    fun loadMore() = startRefresh()

    fun clear() = stopRefresh()

    fun onTagClick(id: String) = onTemplateClick(id)

    fun onItemSelected(position: Int) = onFeedItemRemoved(position)
}
