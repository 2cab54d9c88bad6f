/*
 * Mirrors the pictures held by the current selector's album listener into a DataManager view and
 * routes a tapped position to one of three actions. Construction registers the presenter with
 * EventBus and with the listener. The listener then drives loading and reports back through
 * onDataChanged, which refills the pictures list that onPreview indexes into. Fragment pause and
 * resume are forwarded to the listener, and the view is only touched after isActivityGone has been
 * checked.
 */
package app.album.core.gallery.portrait

import android.app.Activity
import android.util.Log
import app.album.core.gallery.R
import app.album.core.gallery.app.AdEventCallback
import app.album.ui.picker.adapter.AlbumListener
import app.gallery.ui.picker.select.Picture
import app.gallery.picker.MediaQueryUtils
import app.gallery.ui.picker.selector.SelectorHolder
import app.gallery.ui.picker.contract.DataManager
import app.album.core.gallery.view.AppContext
import app.ui.base2.BaseCallback
import app.camera.util.EventBus
import app.common.base.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import java.io.File

class AlbumPortraitPresenter : BaseCallback(), AppContext, AdEventCallback, EventBus.ActionEvent {

    companion object {
        private const val TAG = "AlbumPortraitPresenter"
        @JvmField
        var DEBUG = false
    }

    @JvmField
    var pictures = ArrayList<Picture>()

    /**
     * Read once at construction from whatever selector exists then; if it is null, every forwarded
     * call below does nothing.
     */
    @JvmField
    var albumListener: AlbumListener? = SelectorHolder.getSelector()?.albumListener

    @JvmField
    var dataEmpty: Boolean = false

    init {
        EventBus.register(this)
        albumListener?.register(this)
    }

    @Subscribe
    fun onEventMainThread(event: EventBus.MediaEvent<*>?) {
        if (DEBUG) Log.d(TAG, "onEventMainThread")

        // Only type 2 events are handled, and their data is cast to String, so any other payload
        // throws ClassCastException.
        if (event?.getType() == 2) {
            val className = event.getData() as String
            albumListener?.showToast(className)
        }
    }

    override fun loadDataList() {
        if (DEBUG) Log.d(TAG, "loadDataList")

        albumListener?.loadData()
    }

    override fun onPauseFragment() {
        if (DEBUG) Log.d(TAG, "onPauseFragment")

        albumListener?.onPause()

    }

    fun isActivityGone(): Boolean {
        // A missing view or a host that is not an Activity counts as gone.
        val activity = (getView()?.hostContext as? Activity) ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    override fun isEmpty(): Boolean {
        return dataEmpty
    }

    override fun onDataChanged(dataEmpty: Boolean) {

        // Stored before the view checks, so isEmpty reflects the latest report even when the view
        // is gone.
        this.dataEmpty = dataEmpty

        if (DEBUG) Log.d(TAG, "onDataChanged $dataEmpty")

        val iPageView = getView() as? DataManager ?: return
        if (isActivityGone()) return

        val allPictures = albumListener?.getAllPictures() ?: emptyList()

        // Refilled in place from a fresh copy; the positions the view later passes to onPreview
        // index into this list.
        pictures.clear()
        pictures.addAll(allPictures)

        // The no-photo view needs both an empty list and an empty report; zero pictures with
        // dataEmpty false still sends an empty list to onItemsUpdated.
        if (pictures.size != 0 || !dataEmpty) {
            iPageView.onItemsUpdated(pictures)
        } else {
            iPageView.showNoPhotoView()
        }
    }

    override fun onDestroy() {
        EventBus.unregister(this)
    }

    override fun onResumeFragment() {
        if (DEBUG) Log.d(TAG, "onResumeFragment")

        albumListener?.onResume()

    }

    override fun onPreview(position: Int) {
        if (isActivityGone()) return

        val activity = (getView()?.hostContext as? Activity) ?: return

        // Crop mode hands the path to the view, single-pick mode returns that one picture, and
        // otherwise a pager opens at the position. Each branch drops out silently on an
        // out-of-range position. A file gone from disk shows a toast and is passed to
        // deleteImageFile instead.
        if (SelectorHolder.getSelector()?.isCropEnabled() == true) {
            val iPageView = getView() as? DataManager ?: return
            val picture = pictures.getOrNull(position) ?: return
            if (!File(picture.path).exists()) {
                ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.deleteImageFile(activity, picture.path)
                return
            }
            iPageView.showToast(picture.path)
        } else {
            // A null result from isConfigEmpty counts as not empty here.
            if (SelectorHolder.getSelector()?.isSingle() == true && SelectorHolder.getSelector()?.isConfigEmpty() != true) {
                val picture = pictures.getOrNull(position) ?: return
                if (!File(picture.path).exists()) {
                    ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                    MediaQueryUtils.deleteImageFile(activity, picture.path)
                    return
                }
                val result = ArrayList<Picture>()
                result.add(picture)
                // The third preview argument keeps its default value
                SelectorHolder.getSelector()?.returnResult(activity, result, false)
            } else {
                val iPageView = getView() as? DataManager ?: return
                val picture = pictures.getOrNull(position) ?: return
                if (!File(picture.path).exists()) {
                    ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                    MediaQueryUtils.deleteImageFile(activity, picture.path)
                    return
                }
                iPageView.showPages(pictures, position)
            }
        }

    }
}
