package app.album.portrait

import android.app.Activity
import android.util.Log
import app.common.ui.mvp.base.support.AppConfig
import app.config7.RemoteConfig
import app.common.ui.util.ToastUtil
import app.gallery.ui.picker.R
import app.album.ui.picker.adapter.LeaveListener
import app.ui.material.MaterialFragment
import app.gallery.ui.picker.select.GuideItem
import app.gallery.ui.picker.select.MediaType2
import app.gallery.ui.picker.select.Picture
import app.gallery.picker.MediaQueryUtils
import app.gallery.ui.picker.selector.SelectorHolder
import bolts.Task
import java.io.File

class AlbumMediaPresenter : AppConfig(), LeaveListener {

    @JvmField
    val items = mutableListOf<Any>()
    @JvmField
    var currentPath = ""
    @JvmField
    var bucketId = -1L
    @JvmField
    var adLoaded = false

    @JvmField
    val recentList = ArrayList<Picture>()


    override fun onResumeFragment(bucketId: Long) {
        if (isDebug) {
            Log.d(TAG, "onResumeFragment() called , id = ${this.bucketId}")
        }
        SelectorHolder.getSelector()?.albumView?.register(TAG, this)

        loadDataList(bucketId)

        SelectorHolder.getSelector()?.config?.albumView?.onResume()
    }

    override fun onPauseFragment() {
        if (isDebug) {
            Log.d(TAG, "onPauseFragment() called , id = $bucketId")
        }

        SelectorHolder.getSelector()?.albumView?.unregister(TAG)

        SelectorHolder.getSelector()?.config?.albumView?.onPause()
    }

    /**
     * 选中 currentPath 对应的图片，列表中没有时从最近一分钟新增的媒体中查找
     */
    fun showPictureDetail(viewFragment: MaterialFragment) {
        if (currentPath.isNotEmpty()) {
            var index = 0
            for (item in items) {
                if (item is Picture) {
                    if (item.path == currentPath) {
                        viewFragment.showPictureAt(item, index)
                        currentPath = ""
                        return
                    }
                }
                index++
            }

            val context = getView()?.getContext() as? Activity ?: return
            Task.callInBackground {
                val deleteMedia = MediaQueryUtils.queryRecent(context, System.currentTimeMillis() / 1000 - 60, false)
                if (deleteMedia.isNullOrEmpty()) {
                    return@callInBackground false
                }
                for (item in deleteMedia) {
                    if (item.path == currentPath) {
                        return@callInBackground item
                    }
                }
            }
                    .continueWith({ task ->
                        if (task != null && task.result != null && !isActivityGone && task.result is Picture) {
                            viewFragment.showPictureAt(task.result as Picture, 0)
                            currentPath = ""
                        }
                    }, Task.UI_THREAD_EXECUTOR)
        }
    }

    override fun loadDataList(bucketId: Long) {
        if (isDebug) {
            Log.d(TAG, "loadDataList() with bucketID: $bucketId")
        }
        if (this.bucketId != bucketId || this.bucketId != bucketId && items.isEmpty()) {
            (getView() as? MaterialFragment)?.clearItems()
        }
        this.bucketId = bucketId
        if (bucketId == -1L) {
            SelectorHolder.getSelector()?.albumView?.loadData(MediaType2.RECENTPHOTOS, 0L)
        } else if (bucketId == -2L) {
            val viewFragment = getView() as? MaterialFragment ?: return
            val context = viewFragment.getActivity() ?: return
            Task.callInBackground { MediaQueryUtils.queryAlbumPictures(context) }
                    .continueWith({ task ->
                        if (task != null && task.result != null) {
                            if (isActivityGone) {
                                return@continueWith
                            }
                            viewFragment.onItemsUpdated(task.result)
                        }
                    }, Task.UI_THREAD_EXECUTOR)
        } else {
            SelectorHolder.getSelector()?.albumView?.loadData(MediaType2.ALBUMEPICTURE, bucketId)
        }
    }

    fun showDataList(viewFragment: MaterialFragment, notify: Boolean) {
        val itemCallback = SelectorHolder.getSelector()?.config?.itemCallback
        if (itemCallback?.isEnabled() == true) {
            return
        }
        items.clear()
        items.addAll(recentList)
        var notifyChange = true
        if (SelectorHolder.getSelector()?.config?.itemCallback?.isVisible() == true) {
            items.add(0, GuideItem(R.drawable.gallery_guide_sample_small_preview))
            notifyChange = false
        } else {
            val activity = viewFragment.getActivity() ?: return
            if (notify && RemoteConfig.isAdEnabled) {
                if (!adLoaded) {
                    SelectorHolder.getSelector()?.config?.albumView?.showGuideAd(items, activity)
                }
            }

            if (notify && adLoaded) {
                SelectorHolder.getSelector()?.config?.albumView?.showAd(items, activity)
            }

            if (isDebug) {
                var index = 0
                items.forEach {
                    val picture = it as? Picture
                    val type = picture?.type
                    if (type != null && type == 1) {
                        Log.e("AlbumAdProxyImpl", "showDataListToView -- $index -- $it")
                    }
                    index++
                }
            }
        }

        viewFragment.onItemsUpdated(items)

        showPictureDetail(viewFragment)

        if (notifyChange && notify && RemoteConfig.isAdEnabled && !adLoaded) {
            adLoaded = true
            SelectorHolder.getSelector()?.config?.albumView?.loadAd()
        }
    }

    /**
     * 媒体数据变化回调，视图为 NULL 时忽略
     */
    override fun onDataChange(mediaType: MediaType2?) {
        if (isDebug) {
            Log.d(TAG, "dataChange() called  with: type = [$mediaType] , id = $bucketId")
        }
        val viewFragment = getView() as? MaterialFragment ?: return

        when (mediaType) {
            MediaType2.RECENTPHOTOS -> {
                val pictureList = SelectorHolder.getSelector()?.albumView?.recentPictures ?: return
                if (bucketId == -1L) {
                    recentList.clear()
                    pictureList.sortByDescending { it.getDate().time }
                    recentList.addAll(pictureList)
                    if (isActivityGone) {
                        return
                    }
                    showDataList(viewFragment, true)
                }
            }
            MediaType2.ALBUMEPICTURE -> {
                val albumList = SelectorHolder.getSelector()?.albumView?.albumPictures ?: return
                recentList.clear()
                recentList.addAll(albumList)
                if (isActivityGone) {
                    return
                }
                showDataList(viewFragment, false)
            }
        }
    }

    override fun addPicture(position: Int, picture: Picture, isCamera: Boolean) {
        if (items.isEmpty()) {
            return
        }

        if (position < items.size) {
            items.add(position, picture)
        } else {
            items.add(picture)
        }

        // notify
        val viewFragment = getView() as? MaterialFragment ?: return
        viewFragment.updateItems(items)
    }

    override fun replacePicture(position: Int, picture: Picture) {
        val viewFragment = getView() as? MaterialFragment ?: return
        if (items.isEmpty()) {
            return
        }
        if (position < items.size) {
            items.removeAt(position)
            items.add(position, picture)
            viewFragment.updateItems(items)
        }
    }

    override fun removePicture(position: Int) {
        if (items.size > position) {
            items.removeAt(position)
            SelectorHolder.getSelector()?.config?.albumView?.removeAt(position)
            // notify
            val viewFragment = getView() as? MaterialFragment ?: return
            viewFragment.updateItems(items)
        }
    }

    override fun onClick(index: Int) {
        if (isActivityGone) {
            return
        }
        val context = getView()?.getContext() as? Activity ?: return
        if (SelectorHolder.getSelector()?.isAdShown() == true) {
            val viewFragment = getView() as? MaterialFragment ?: return
            var path = ""
            when (val item = items.getOrNull(index)) {
                is Picture -> {
                    path = item.path
                }
                is GuideItem -> {
                    path = "guide"
                }
            }
            if (path.isEmpty()) {
                return
            }
            val imgFile = File(path)
            if (items.getOrNull(index) is Picture && !imgFile.exists()) {
                ToastUtil.showToast(context, context.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.deleteFile(context, path)
                if (isDebug) {
                    Log.e(TAG, "delete picture")
                }
                return
            }

            viewFragment.showToast(path)
        } else if (SelectorHolder.getSelector()?.isListShown() == true && SelectorHolder.getSelector()?.isCropped() != true) {
            val item = items.getOrNull(index)
            if (item != null) {
                when (item) {
                    is Picture -> {
                        val path = item.path
                        if (path.isNullOrBlank()) {
                            return
                        }

                        val imgFile = File(item.path)
                        if (!imgFile.exists()) {
                            ToastUtil.showToast(context, context.getString(R.string.photo_has_already_deleted))
                            MediaQueryUtils.deleteFile(context, item.path)
                            if (isDebug) {
                                Log.e(TAG, "delete picture")
                            }
                            return
                        }
                        val selectList = ArrayList<Picture>()
                        selectList.add(item)
                        SelectorHolder.getSelector()?.deletePicture(context, selectList)
                    }
                    is GuideItem -> {
                        SelectorHolder.getSelector()?.startCropWithPath(context, "guide")
                    }
                }
            }
        } else {
            val item = items.getOrNull(index)
            val selectPicture = if (item is Picture) {
                item
            } else {
                null
            }
            selectPicture ?: return

            val viewFragment = getView() as? MaterialFragment ?: return

            val path = selectPicture.path
            if (path.isNullOrBlank()) {
                return
            }

            val imgFile = File(selectPicture.path)
            if (!imgFile.exists()) {
                ToastUtil.showToast(context, context.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.deleteFile(context, selectPicture.path)
                if (isDebug) {
                    Log.e(TAG, "delete picture")
                }
                return
            }

            var currentIndex = 0
            for (mediaPicture in recentList) {
                if (mediaPicture.id == selectPicture.id) {
                    viewFragment.removeRecent(recentList, currentIndex)
                    break
                }
                currentIndex++
            }
        }
    }

    override fun setPath(path: String) {
        currentPath = path
    }

    val isActivityGone: Boolean
        get() {
            val activity = getView()?.getContext() as? Activity
            return if (activity == null) true else activity.isFinishing || activity.isDestroyed
        }

    companion object {
        private const val TAG = "AlbumMediaPresenter"

        @JvmField
        var isDebug = false
    }
}
