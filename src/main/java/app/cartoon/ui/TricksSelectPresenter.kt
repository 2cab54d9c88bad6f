/*
 * Builds a Trick from Bundle extras and feeds its children to a TricksSelectView. init must run
 * before getData, or trickItem stays null and every load yields nothing. getData sets the title
 * tips, then a coroutine shows cached children, loads the full list and default item on
 * Dispatchers.IO, and selects that default.
 */
package app.cartoon.ui

import android.os.Bundle
import app.trick.Trick
import app.trick.model.TrickItem
import app.magic.effects.AppContext as TrickItemFactory
import app.trick.view.TricksSelectView
import app.ui.base2.BaseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TricksSelectPresenter : BaseCallback() {

    private var trickItem: Trick? = null

    fun init(bundle: Bundle?) {
        // A missing bundle or key gives an empty string for every field, including the type passed
        // to create.
        val type = bundle?.getString("extra_type") ?: ""
        val item = TrickItemFactory.create(type)
        item.type = type
        item.menuId = bundle?.getString("extra_menu_id") ?: ""
        item.gender = bundle?.getString("extra_gender") ?: ""
        item.topicId = bundle?.getString("mTopicId") ?: ""
        trickItem = item
    }

    /**
     * Falls back to 1 when init has not set a trick.
     */
    fun getCount(): Int = trickItem?.size() ?: 1

    fun getData() {
        val view = getView() as? TricksSelectView
        view?.setTitleTips(trickItem?.title ?: "", trickItem?.extra ?: "")
        launchCoroutine {
            loadAll()
        }
    }

    private suspend fun loadAll() {
        try {
            val cached = trickItem?.cachedChildren
            // With no TricksSelectView attached, returns before showing loading.
            val view = getView() as? TricksSelectView ?: return
            // Show what is already available while the full list loads
            if (cached?.isNotEmpty() == true) {
                view.onPlayTypesLoaded(cached)
            }
            view.showLoading()
            val list = withContext(Dispatchers.IO) {
                loadChildren()
            }
            // A null or empty result only hides loading, so no default is selected.
            if (list.isNullOrEmpty()) {
                view.hideLoading()
                return
            }
            view.onPlayTypesLoaded(list)
            view.hideLoading()
            val defaultItem = withContext(Dispatchers.IO) {
                loadDefault()
            } ?: return
            // indexOf gives -1 when the default is not in the loaded list.
            view.onItemSelected(defaultItem, list.indexOf(defaultItem))
        } catch (e: Exception) {
            (getView() as? TricksSelectView)?.hideLoading()
        }
    }

    private suspend fun loadDefault(): TrickItem? = trickItem?.getDefault()

    private suspend fun loadChildren(): List<TrickItem>? = trickItem?.loadChildren()

}
