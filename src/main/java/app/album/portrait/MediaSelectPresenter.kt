/*
 * Drives an album picker screen: it fetches the device's albums and recent pictures, filters them,
 * and hands the result to a PageCallback view. It registers itself as a listener with the
 * SelectorManager context while resumed and unregisters on pause or release. Work runs off the
 * main thread in bolts Tasks or in IO coroutine blocks, and each UI step first checks that the
 * view and activity still exist. albumItemList and overlayBitmap hold the album list and the
 * chosen index between updateAlbumSet and changeBucket. initWithConfigure calls showAlbum, which
 * resets the view; album data arrives later through an ALBUMSET change in onDataChange.
 */
package app.album.portrait

import android.app.Activity
import android.os.Environment
import android.util.Log

import bolts.Task

import com.common.core.mvp.base.presenter.BaseCallback
import app.config7.RemoteConfig
import app.link.route.deeplink.EventLog
import com.bramerel.edit.gallery.R
import app.ui.material.LifecycleListener
import app.ui.material.PageCallback
import app.album.ui.picker.adapter.LeaveListener
import app.gallery.picker.MediaQueryUtils
import com.bramerel.edit.gallery.manager.SelectorManager
import com.bramerel.edit.gallery.model.AlbumItem
import app.album.preview.ItemsListener
import app.gallery.ui.picker.select.Picture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSelectPresenter : BaseCallback(),
    LifecycleListener, LeaveListener {

    /**
     * This flag is shared by every instance and only turns on the debug log lines.
     */
    companion object Builder {
        var inputBitmap: Boolean = false
    }

    /**
     * Index into albumItemList of the album on screen; changeBucket sets it and updateAlbumSet
     * sets it back to 0 when it falls past the end.
     */
    private var overlayBitmap: Int = 0
    /**
     * Read once when the presenter is built and passed as the count to fetchRecentByCount.
     */
    private val maxPhotoCount: Int = RemoteConfig.getDelayMillis()
    private val albumItemList: ArrayList<AlbumItem> = ArrayList()

    /**
     * The same key string is used in onResume, onPause and release, so each remove undoes the
     * matching add.
     */
    override fun onPause() {
        SelectorManager.get()?.context?.removeListener("MediaSelectPresenter")
    }

    override fun onResume() {
        SelectorManager.get()?.context?.addListener("MediaSelectPresenter", this)
    }

    override fun release() {
        super.release()
        SelectorManager.get()?.context?.removeListener("MediaSelectPresenter")
    }

    /**
     * Recent pictures are loaded here only when isCropDisabled() is true; null counts as false.
     */
    override fun onLoad() {
        if (SelectorManager.get()?.isCropDisabled() == true) {
            loadRecent()
        }
    }

    fun loadRecent() {
        val settingsView = this.getView() as? PageCallback ?: return
        val appContext = settingsView.getContext() ?: return
        // The query runs on a background thread and the continuation runs on the UI thread, so the
        // view is only touched there.
        Task.callInBackground {
            MediaQueryUtils.queryRecent(appContext)
        }.continueWith({ task ->
            if (isActivityGone()) {
                return@continueWith
            }
            // The recent entry appears only when the query returned at least one item.
            if (!task?.result.isNullOrEmpty()) {
                settingsView.showRecentEntry()
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun changeBucket(position: Int) {
        if (inputBitmap) {
            Log.d("MediaSelectPresenter", "changeBucket -> ($position, ${albumItemList.size})")
        }
        // Positions outside the list are ignored. With 3 items the range is 0..2, so 3 or -1 does
        // nothing; with an empty list the range 0..-1 is empty.
        if (position in 0..(albumItemList.size - 1)) {
            val settingsView = (this.getView() as? PageCallback) ?: return
            this.overlayBitmap = position
            settingsView.showAlbumItem(albumItemList[position])
        }
    }

    fun loadSelectedPaths() {
        // This needs an Activity context, because the same context is later checked by
        // isActivityGone.
        val activity = (this.getView() as? PageCallback)?.getContext() as? Activity ?: return
        val selected = SelectorManager.get()?.getConfig()?.getSelectedIds() ?: return
        if (selected.isEmpty()) {
            return
        }
        Task.callInBackground {
            val pictures = MediaQueryUtils.queryAll(activity)
            // Re-select every stored path that still matches a picture on the device
            for (path in selected) {
                // For each stored path, only the first picture with that path is selected, and the
                // break stops the inner search.
                for (picture in pictures) {
                    if (picture.path == path) {
                        SelectorManager.get()?.select(picture, activity)
                        break
                    }
                }
            }
            // The continuation never reads this value.
            true
        }.continueWith({
            if (isActivityGone()) {
                return@continueWith
            }
            (this.getView() as? PageCallback)?.onSelectedPathsRestored()
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun initWithConfigure() {
        val config = SelectorManager.get()?.getConfig() ?: return
        if (inputBitmap) {
            Log.e("MediaSelectPresenter", "initWithConfigure -- $config")
        }

        // Only "newphoto" mode logs a notification click, with the picture id as extra data.
        if (config.getMode() == "newphoto") {
            EventLog.sendBasicEvent(
                "notification_notice",
                reason = "newphoto",
                action = "click",
                extra = config.getPictureId()
            )
        }
        showAlbum()
    }

    fun updateAlbumSet() {
        if (inputBitmap) {
            Log.d("MediaSelectPresenter", "dataChange -> type = DataType.ALBUMSET")
        }
        val appContext = this.getView()?.getContext() ?: return
        // An exception from get() is handled like a missing manager, so the method returns without
        // changes.
        val manager = try {
            SelectorManager.get()
        } catch (ignored: Exception) {
            null
        }
        val items = manager?.context?.getAlbums() ?: return
        val hasSelected = manager.isCropDisabled()
        launch {
            val data = withContext(Dispatchers.IO) {
                val presetList = arrayListOf<AlbumItem>()
                items.forEach { item ->
                    val path = item.path
                    // && binds before ||, so a null path is always skipped, and Sticker folders
                    // are skipped only when hasSelected is true.
                    if (path == null || hasSelected && path.contains(Environment.DIRECTORY_DCIM + "/Sticker/")) {
                        return@forEach
                    }
                    val name = item.name
                    if (name == null || name.contains("img_cache") || name.contains("picku_")) {
                        return@forEach
                    }
                    presetList += item
                }
                presetList
            }
            // The list is emptied before it is refilled, so albums left out by the filter do not
            // remain from an earlier load.
            albumItemList.clear()
            if (data.isNotEmpty()) {
                albumItemList.addAll(data)
            }

            // Recent pictures always leave out Sticker paths, whatever hasSelected is.
            val recent = withContext(Dispatchers.IO) {
                val recentList = arrayListOf<Picture>()
                for (picture in MediaQueryUtils.fetchRecentByCount(appContext, maxPhotoCount)) {
                    val path = picture.path
                    if (path == null || path.contains(Environment.DIRECTORY_DCIM + "/Sticker/")) {
                        continue
                    }
                    val name = picture.name
                    if (name == null || name.contains("img_cache") || name.contains("picku_")) {
                        continue
                    }
                    recentList.add(picture)
                }
                // Sorting newest first makes firstOrNull() below the newest picture, which is used
                // as the cover.
                recentList.sortByDescending { it.date.time }
                recentList
            }

            // The "recent" album uses -1 as its marker; add it in front unless it is already listed
            var hasRecent = false
            // An album whose date is -1 counts as the recent entry, so a second one is not added.
            for (item in albumItemList) {
                if (item.getDate() == -1L) {
                    hasRecent = true
                }
            }
            if (!hasRecent) {
                // At index 0 the recent album comes first; its size is the number of filtered
                // recent pictures.
                albumItemList.add(0, AlbumItem().apply {
                    setDate(-1L)
                    setTitle(this@MediaSelectPresenter.getView()?.getContext()?.getString(R.string.album_recent))
                    setCover(recent.firstOrNull()?.uri)
                    setSize(recent.size)
                    setModeIndex(274)
                })
            }

            // If the view is gone, the list is still updated but nothing is shown.
            val settingsView = getView() as? PageCallback ?: return@launch
            if (inputBitmap) {
                Log.d("MediaSelectPresenter", "dataChange -> ${albumItemList.size}")
            }
            settingsView.apply {
                updateAlbums(albumItemList)
                if (albumItemList.isNotEmpty()) {
                    var index = 0
                    // For example, with overlayBitmap 5 and 3 albums, album 0 is selected and
                    // overlayBitmap is set back to 0.
                    if (albumItemList.size > overlayBitmap) {
                        index = overlayBitmap
                    } else {
                        overlayBitmap = 0
                    }
                    selectAlbumItem(albumItemList[index])
                }
                refresh()

                if (SelectorManager.get()?.getConfig()?.isEmpty() == true) {
                    show()
                }
            }
        }
    }

    /**
     * This also returns true when the view is missing or its context is not an Activity.
     */
    fun isActivityGone(): Boolean {
        val activity = (this.getView() as? PageCallback)?.getContext() as? Activity
        return if (activity != null) {
            activity.isFinishing || activity.isDestroyed
        } else true
    }

    override fun onDismiss() {
        // This asks for an ALBUMSET change, which onDataChange handles by calling updateAlbumSet.
        SelectorManager.get()?.context?.sendDataChange(ItemsListener.ALBUMSET, 0L)
    }

    fun showAlbum() {
        if (inputBitmap) {
            Log.d("MediaSelectPresenter", "showAlbum")
        }
        val settingsView = this.getView() as? PageCallback ?: return
        settingsView.apply {
            clearAlbums()
            showLoading()
            hideEmpty()
        }

        // When there is no config, == false fails and no paths are restored.
        if (SelectorManager.get()?.getConfig()?.isEmpty() == false) {
            loadSelectedPaths()
        }
        // The empty state is shown when the manager is missing or not ready.
        if (SelectorManager.get()?.isReady() != true) {
            settingsView.showEmpty()
        }
    }

    override fun onDataChange(type: ItemsListener) {
        // Every other change type is ignored.
        if (type == ItemsListener.ALBUMSET) {
            updateAlbumSet()
        }
    }

}
