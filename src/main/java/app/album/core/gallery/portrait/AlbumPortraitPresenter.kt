package app.album.core.gallery.portrait

import android.app.Activity
import android.util.Log
import app.album.core.gallery.R
import app.album.core.gallery.app.AdEventCallback
import app.album.ui.picker.adapter.AlbumListener
import app.gallery.ui.picker.select.Picture
import app.gallery.picker.MediaQueryUtils
import app.gallery.picker.PictureSelector
import app.album.core.gallery.view.AppContext
import app.ui.material.PageView
import app.common.core.mvp.base.support.AppConfig
import app.camera.util.EventBus
import app.common.core.util.ToastUtil
import base.view.core.Subscribe
import java.io.File

class AlbumPortraitPresenter : AppConfig(), AppContext, AdEventCallback, EventBus.ActionEvent {

    companion object {
        private const val TAG = "AlbumPortraitPresenter"
        @JvmField
        var DEBUG = false
    }

    @JvmField
    var pictures = ArrayList<Picture>()

    @JvmField
    var albumListener: AlbumListener? = PictureSelector.instance()?.albumListener

    @JvmField
    var dataEmpty: Boolean = false

    init {
        EventBus.subscribe(this)
        albumListener?.register(this)
    }

    @Subscribe
    fun onEventMainThread(event: EventBus.MediaEvent<*>?) {
        if (DEBUG) Log.d(TAG, "onEventMainThread")

        if (event?.code() == 2) {
            val className = event.data() as String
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
        val activity = (currentView()?.context as? Activity) ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    override fun isEmpty(): Boolean {
        return dataEmpty
    }

    override fun onDataChanged(dataEmpty: Boolean) {

        this.dataEmpty = dataEmpty

        if (DEBUG) Log.d(TAG, "onDataChanged $dataEmpty")

        val iPageView = currentView() as? PageView ?: return
        if (isActivityGone()) return

        val allPictures = albumListener?.getAllPictures() ?: emptyList()

        pictures.clear()
        pictures.addAll(allPictures)

        if (pictures.size != 0 || !dataEmpty) {
            iPageView.onItemsUpdated(pictures)
        } else {
            iPageView.showEmpty()
        }
    }

    override fun onDestroy() {
        EventBus.unsubscribe(this)
    }

    override fun onResumeFragment() {
        if (DEBUG) Log.d(TAG, "onResumeFragment")

        albumListener?.onResume()

    }

    override fun onPreview(position: Int) {
        if (isActivityGone()) return

        val activity = (currentView()?.context as? Activity) ?: return

        if (PictureSelector.instance()?.isSingleMode() == true) {
            val iPageView = currentView() as? PageView ?: return
            val picture = pictures.getOrNull(position) ?: return
            if (!File(picture.path).exists()) {
                ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.show(activity, picture.path)
                return
            }
            iPageView.showToast(picture.path)
        } else {
            if (PictureSelector.instance()?.isCropped() == true && PictureSelector.instance()?.isOnlyPreview() != true) {
                val picture = pictures.getOrNull(position) ?: return
                if (!File(picture.path).exists()) {
                    ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                    MediaQueryUtils.show(activity, picture.path)
                    return
                }
                val result = ArrayList<Picture>()
                result.add(picture)
                // The third preview argument keeps its default value
                PictureSelector.instance()?.preview(activity, result)
            } else {
                val iPageView = currentView() as? PageView ?: return
                val picture = pictures.getOrNull(position) ?: return
                if (!File(picture.path).exists()) {
                    ToastUtil.show(activity, activity.getString(R.string.photo_has_already_deleted))
                    MediaQueryUtils.show(activity, picture.path)
                    return
                }
                iPageView.showPages(pictures, position)
            }
        }

    }
}
