/*
 * Drives a picture-picker grid: it keeps `items`, the list shown on screen, built from
 * `recentList` plus optional preview or ad entries. Resuming registers with the selector's album
 * listener and calls `loadDataList`, which starts a load for the current bucket. The listener
 * answers through `onDataChange`, which refills `recentList` and calls `showDataList`; that
 * rebuilds `items`, pushes them to the fragment and then calls `showPictureDetail` to select a
 * path stored earlier by `setPath`. Clicks are handled in one of three ways: crop mode,
 * single-result mode, or opening a list of pictures. Results from background tasks are dropped
 * once `isActivityGone` reports the host is gone.
 */
package app.album.portrait

import android.app.Activity
import android.util.Log
import app.ui.base2.BaseCallback
import app.config7.RemoteConfig
import app.common.base.util.ToastUtil
import app.gallery.ui.picker.R
import app.album.ui.picker.adapter.LeaveListener
import app.ui.material.MaterialFragment
import app.gallery.ui.picker.select.PreviewItem
import app.gallery.ui.picker.select.MediaType2
import app.gallery.ui.picker.select.Picture
import app.gallery.picker.MediaQueryUtils
import app.gallery.ui.picker.selector.SelectorHolder
import bolts.Task
import java.io.File

class AlbumMediaPresenter : BaseCallback(), LeaveListener {

    /**
     * Grid contents in display order. They are mostly `Picture` values, but a `PreviewItem` may
     * sit at index 0, and `appContext` may add entries of its own, so positions here need not
     * match `recentList`.
     */
    @JvmField
    val items = mutableListOf<Any>()
    @JvmField
    var currentPath = ""
    @JvmField
    var bucketId = -1L
    @JvmField
    var adLoaded = false

    /**
     * Pictures from the last load, without preview or ad entries. `onClick` uses it to build the
     * list it opens.
     */
    @JvmField
    val recentList = ArrayList<Picture>()


    override fun onResumeFragment(bucketId: Long) {
        if (isDebug) {
            // Logs the previous bucket id, because `loadDataList` updates the field after this
            // line.
            Log.d(TAG, "onResumeFragment() called , id = ${this.bucketId}")
        }
        // Registers under `TAG` so the listener's `onDataChange` callbacks reach this presenter;
        // `onPauseFragment` removes the registration with the same key.
        SelectorHolder.getSelector()?.albumListener?.register(TAG, this)

        loadDataList(bucketId)

        SelectorHolder.getSelector()?.config?.appContext?.onResume()
    }

    override fun onPauseFragment() {
        if (isDebug) {
            Log.d(TAG, "onPauseFragment() called , id = $bucketId")
        }

        SelectorHolder.getSelector()?.albumListener?.unregister(TAG)

        SelectorHolder.getSelector()?.config?.appContext?.onPause()
    }

    /**
     * 选中 currentPath 对应的图片，列表中没有时从最近一分钟新增的媒体中查找
     */
    fun showPictureDetail(viewFragment: MaterialFragment) {
        if (currentPath.isNotEmpty()) {
            // Counts every entry, including non-`Picture` ones, so the index passed on is the
            // entry's position in the grid.
            var index = 0
            for (item in items) {
                if (item is Picture) {
                    if (item.path == currentPath) {
                        viewFragment.onTakePhotoSelected(item, index)
                        currentPath = ""
                        return
                    }
                }
                index++
            }

            val context = getView()?.getHostContext() as? Activity ?: return
            Task.callInBackground {
                // Looks back 60 seconds from now, measured in epoch seconds. If no path matches,
                // the lambda's last expression is the loop rather than a `Picture`, so the
                // continuation does nothing.
                val deleteMedia = MediaQueryUtils.queryRecentPictures(context, System.currentTimeMillis() / 1000 - 60, false)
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
                            // Index 0 is passed because the picture was not found in `items`.
                            viewFragment.onTakePhotoSelected(task.result as Picture, 0)
                            currentPath = ""
                        }
                    }, Task.UI_THREAD_EXECUTOR)
        }
    }

    override fun loadDataList(bucketId: Long) {
        if (isDebug) {
            Log.d(TAG, "loadDataList() with bucketID: $bucketId")
        }
        // On a bucket change the view is cleared first, so the old bucket's pictures do not stay
        // on screen while the new load runs.
        if (this.bucketId != bucketId || this.bucketId != bucketId && items.isEmpty()) {
            (getView() as? MaterialFragment)?.onDataUpdated(mutableListOf())
        }
        this.bucketId = bucketId
        if (bucketId == -1L) {
            SelectorHolder.getSelector()?.albumListener?.loadData(MediaType2.RECENTPHOTOS, 0L)
        } else if (bucketId == -2L) {
            val viewFragment = getView() as? MaterialFragment ?: return
            val context = viewFragment.getActivity() ?: return
            // This branch bypasses the listener, so `onDataChange` is not called for it. The
            // result goes straight to `onListUpdated`, and `items` and `recentList` stay
            // unchanged.
            Task.callInBackground { MediaQueryUtils.queryAllPictures(context) }
                    .continueWith({ task ->
                        if (task != null && task.result != null) {
                            if (isActivityGone) {
                                return@continueWith
                            }
                            viewFragment.onListUpdated(task.result)
                        }
                    }, Task.UI_THREAD_EXECUTOR)
        } else {
            SelectorHolder.getSelector()?.albumListener?.loadData(MediaType2.ALBUMEPICTURE, bucketId)
        }
    }

    fun showDataList(viewFragment: MaterialFragment, notify: Boolean) {
        val itemCallback = SelectorHolder.getSelector()?.config?.itemCallback
        // While the item callback is enabled, `items` is left as it was and the view is not
        // refreshed.
        if (itemCallback?.isEnabled() == true) {
            return
        }
        items.clear()
        items.addAll(recentList)
        var notifyChange = true
        if (SelectorHolder.getSelector()?.config?.itemCallback?.isShowing() == true) {
            // When the callback is showing, a preview entry goes first, and `notifyChange = false`
            // keeps `loadAd` from running on this pass.
            items.add(0, PreviewItem(R.drawable.gallery_guide_sample_small_preview))
            notifyChange = false
        } else {
            val activity = viewFragment.getActivity() ?: return
            // Only when `notify` is true, which only the recent-photos path passes, can ads be
            // loaded or bound.
            if (notify && !RemoteConfig.isAdDisabled()) {
                if (!adLoaded) {
                    SelectorHolder.getSelector()?.config?.appContext?.loadItems(items, activity)
                }
            }

            if (notify && adLoaded) {
                SelectorHolder.getSelector()?.config?.appContext?.bindItems(items, activity)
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

        viewFragment.onListUpdated(items)

        // Runs after the list is published, so a pending `currentPath` can be matched against the
        // new `items`.
        showPictureDetail(viewFragment)

        // `loadAd` runs at most once per presenter, because `adLoaded` is never reset here.
        if (notifyChange && notify && !RemoteConfig.isAdDisabled() && !adLoaded) {
            adLoaded = true
            SelectorHolder.getSelector()?.config?.appContext?.loadAd()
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
                val pictureList = SelectorHolder.getSelector()?.albumListener?.recentPictures ?: return
                // Recent updates are applied only while the recent bucket (-1) is shown. The list
                // is sorted newest first, so for example dates 10, 30, 20 become 30, 20, 10.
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
                val albumList = SelectorHolder.getSelector()?.albumListener?.albumPictures ?: return
                // Album results replace `recentList` whatever `bucketId` currently is, and are
                // shown with `notify = false`, so they get no ads.
                recentList.clear()
                recentList.addAll(albumList)
                if (isActivityGone) {
                    return
                }
                showDataList(viewFragment, false)
            }
            else -> {}
        }
    }

    override fun addPicture(position: Int, picture: Picture, isCamera: Boolean) {
        // Inserts are ignored before the first list is built. A position at or past the end
        // appends; for example, position 7 in a list of 5 entries adds the picture at index 5.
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
        viewFragment.onDataUpdated(items)
    }

    override fun replacePicture(position: Int, picture: Picture) {
        val viewFragment = getView() as? MaterialFragment ?: return
        if (items.isEmpty()) {
            return
        }
        // Positions past the end are ignored, and the view is notified only when a replacement
        // happens.
        if (position < items.size) {
            items.removeAt(position)
            items.add(position, picture)
            viewFragment.onDataUpdated(items)
        }
    }

    override fun removePicture(position: Int) {
        if (items.size > position) {
            items.removeAt(position)
            // The listener is told the same position, so its list is expected to share this list's
            // indexing.
            SelectorHolder.getSelector()?.albumListener?.removeAt(position)
            // notify
            val viewFragment = getView() as? MaterialFragment ?: return
            viewFragment.onDataUpdated(items)
        }
    }

    override fun onClick(index: Int) {
        if (isActivityGone) {
            return
        }
        val context = getView()?.getHostContext() as? Activity ?: return
        if (SelectorHolder.getSelector()?.isCropEnabled() == true) {
            val viewFragment = getView() as? MaterialFragment ?: return
            var path = ""
            // The preview entry stands for the fixed path "guide". Any other non-`Picture` entry
            // leaves `path` empty, and the click is ignored.
            when (val item = items.getOrNull(index)) {
                is Picture -> {
                    path = item.path
                }
                is PreviewItem -> {
                    path = "guide"
                }
            }
            if (path.isEmpty()) {
                return
            }
            val imgFile = File(path)
            // Only real pictures are checked on disk. If the file is missing, the user sees a
            // toast, `deleteImageFile` is called for the path, and nothing is selected.
            if (items.getOrNull(index) is Picture && !imgFile.exists()) {
                ToastUtil.show(context, context.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.deleteImageFile(context, path)
                if (isDebug) {
                    Log.e(TAG, "delete picture")
                }
                return
            }

            viewFragment.onPathSelected(path)
        } else if (SelectorHolder.getSelector()?.isSingle() == true && SelectorHolder.getSelector()?.isConfigEmpty() != true) {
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
                            ToastUtil.show(context, context.getString(R.string.photo_has_already_deleted))
                            MediaQueryUtils.deleteImageFile(context, item.path)
                            if (isDebug) {
                                Log.e(TAG, "delete picture")
                            }
                            return
                        }
                        val selectList = ArrayList<Picture>()
                        selectList.add(item)
                        SelectorHolder.getSelector()?.returnResult(context, selectList, false)
                    }
                    is PreviewItem -> {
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
                ToastUtil.show(context, context.getString(R.string.photo_has_already_deleted))
                MediaQueryUtils.deleteImageFile(context, selectPicture.path)
                if (isDebug) {
                    Log.e(TAG, "delete picture")
                }
                return
            }

            // Matches by id in `recentList` rather than using `index`, because preview or ad
            // entries shift positions in `items`. If no id matches, nothing opens.
            var currentIndex = 0
            for (mediaPicture in recentList) {
                if (mediaPicture.id == selectPicture.id) {
                    viewFragment.onDataListSelected(recentList, currentIndex)
                    break
                }
                currentIndex++
            }
        }
    }

    override fun setPath(path: String) {
        currentPath = path
    }

    /**
     * True when the view is null, its host is not an `Activity`, or the activity is finishing or
     * destroyed.
     */
    val isActivityGone: Boolean
        get() {
            val activity = getView()?.getHostContext() as? Activity
            return if (activity == null) true else activity.isFinishing || activity.isDestroyed
        }

    companion object {
        /**
         * Also used as the registration key with the album listener.
         */
        private const val TAG = "AlbumMediaPresenter"

        @JvmField
        var isDebug = false
    }
}
