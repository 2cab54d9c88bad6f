/*
 * Keeps filter items by id and downloads each item's filter asset files into a local
 * cartoon_filter directory, taking each file's URL from the cloud config "cartoon_filter.prop".
 * downloadFilters maps an item id to one or two asset names, counts files already on disk as done,
 * and starts one download per missing file. It reports combined progress, then a single finish or
 * failure, to the FilterTask listener. After an item's last file completes, restart may walk the
 * whole name list one download at a time, chaining through advance from each callback. taskIds
 * links the two paths, and createTask builds the filter object for an item id.
 */
package app.cartoon.filter.download

import android.content.Context
import android.util.SparseArray

import java.io.File
import java.util.HashMap

import imagefilter.gl.core.filter.BasicFilter as AdEventCallback

import app.core.AppContextHolder as AppContext

import app.effects.EffectNames
import app.gl.effects.filter.FilterGroup
import app.gl.effects.filter.ImageFilter
import app.gl.effects.combined.scene.SceneFilterGroup as AssetSceneView
import app.game.ui.hud.GameScreen as CastFilter
import imagefilter.gl.core.filter.adjust.AdjustFilter
import app.effects.scene.glow.GlowFilter
import app.scene.MainScene as HandDraw
import app.gl.effects.combined.scene.BitmapBlendFilter as NamedAssetView
import app.overlay2.OverlayScene
import app.panel.Panel as PairView
import app.gl.effects.combined.layered.LayeredFilterGroup as PairFilter
import app.gl.effects.combined.glow.GlowFilterGroup as PanelRemove
import app.game.ui.hud.button.AppContext as ParamSceneView
import app.effects.AssetTexture
import app.game.ui.menu.StartMenu as WeightedSceneView

import app.ads.filter.FilterItem
import app.download.task.DownloadCallback
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask
import com.liulishuo.filedownloader.FileDownloader

import app.cloud.config.CloudStorageFacade

/**
 * One shared instance, so counts, task ids and sweep position last for the life of the process.
 */
object CartoonFilterManager {

    /**
     * 静态化
     */
    private val filterItems: SparseArray<FilterItem> = SparseArray<FilterItem>()

    /**
     * Returns null when no item was added under this id.
     */
    fun getFilterItem(id: Int): FilterItem? {
        return filterItems.get(id)
    }

    /**
     * 计数
     */
    private val completedCounts: HashMap<Int, Int> = HashMap<Int, Int>()


    /**
     * 加入一个item
     */
    fun addFilterItem(item: FilterItem) {
        // Only the first item for an id is kept; a later item with the same id is ignored and not
        // marked as added.
        if (filterItems.get(item.id) == null) {
            item.isAdded = true
            filterItems.put(item.id, item)
        }
    }

    fun removeFilterItem(id: Int) {
        // Removing an id that was never added does nothing.
        if (filterItems.indexOfKey(id) >= 0) {
            filterItems.remove(id)
        }
    }


    /**
     * All asset names in sweep order; each name is also the file name under cartoon_filter, and
     * the list size is compared with taskIds.size before a sweep starts.
     */
    private val filterNames: List<String> = listOf(
        "ARMGWybcb",
        "sYWj3jivE",
        "NCTczRCZc",
        "cxG6aU2gz",
        "hV9nWll8o",
        "fNogvpjfC",
        "Bq5EROd9v",
        "BIjtPldDL",
        "pUOXHPcVe",
        "VKCdgIjDZ",
        "cdm451tXv",
        "0uvTCKVxT",
        "vCx7o1V5N",
        "LkTHSI2h7",
        "lh5gRrL4N",
        "jzKhYwnM7"
    )


    /**
     *  在下载列表里
     */
    private val taskIds: HashMap<String, Int> = HashMap<String, Int>()


    /**
     * Sweep position in filterNames, moved only by advance and reset by restart.
     */
    private var currentIndex = 0
    /**
     * Set when a file of an item fails or has no URL, and cleared at the start of each
     * downloadFilters call.
     */
    private var aborted = false

    /**
     * Handles filterNames[currentIndex] and moves on only from a callback or an existing file, so
     * at most one download per sweep chain runs at a time. When the config has no URL for a name,
     * the chain stops there until the next restart.
     */
    private fun downloadCurrent() {
        if (currentIndex > filterNames.size) {
            return
        }

        val filterName = filterNames[currentIndex]

        val filePath = getFilePath(filterName)
        val file = File(filePath)
        if (file.exists()) {
            advance()
            return
        }

        var url =
            CloudStorageFacade.getConfig("cartoon_filter.prop", filterName, null) ?: return

        val helper = DownloadHelper(AppContext.getContext())
        // The task id is stored under the name so downloadOne can clear this pending task before
        // it downloads the same file itself.
        val taskId = helper.download(url!!, filePath, object : DownloadCallback {
            override fun onCompleted(task: DownloadTask) {
                super.onCompleted(task)
                advance()
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
            }

            override fun onFailed(task: DownloadTask) {
                super.onFailed(task)
                advance()
            }

            override fun onStarted(task: DownloadTask) {
                super.onStarted(task)
            }
        })

        taskIds[filterName] = taskId
    }

    private fun advance() {
        // The chain ends once the index reaches the list size.
        currentIndex++
        if (currentIndex < filterNames.size) {
            downloadCurrent()
        }
    }

    /**
     * The listener gets onFinished(null, false) when nothing needs downloading, onFinished(task,
     * true) when the last missing file completes, or onFailed on the first failure.
     */
    fun downloadFilters(context: Context, itemId: Int, listener: FilterTask?) {
        aborted = false
        val names = getFilterNamesFor(itemId)
        if (names.isEmpty()) {
            listener?.onFinished(null, false)
            return
        }

        // Reset on each call, so a repeated request for the same item counts from zero.
        completedCounts[itemId] = 0
        val total = names.size
        for ((index, name) in names.withIndex()) {
            // downloadOne sets aborted at once when a URL is missing, which skips the remaining
            // names of this item.
            if (aborted) break
            downloadOne(itemId, context, name, index, total, listener)
        }
    }

    /**
     * 1013 and unknown ids need no files. Some names are shared: fNogvpjfC serves 1006, 1012 and
     * 1014.
     */
    private fun getFilterNamesFor(itemId: Int): Array<String> = when (itemId) {
        1001 -> arrayOf("ARMGWybcb")
        1002 -> arrayOf("sYWj3jivE")
        1003 -> arrayOf("NCTczRCZc")
        1005 -> arrayOf("cxG6aU2gz", "hV9nWll8o")
        1006 -> arrayOf("fNogvpjfC")
        1007 -> arrayOf("Bq5EROd9v")
        1008 -> arrayOf("BIjtPldDL")
        1009 -> arrayOf("pUOXHPcVe")
        1010 -> arrayOf("VKCdgIjDZ")
        1011 -> arrayOf("cdm451tXv")
        1012 -> arrayOf("fNogvpjfC", "0uvTCKVxT")
        1013 -> emptyArray()
        1014 -> arrayOf("fNogvpjfC")
        1015 -> arrayOf("vCx7o1V5N")
        1016 -> arrayOf("LkTHSI2h7")
        1017 -> arrayOf("lh5gRrL4N", "jzKhYwnM7")
        else -> emptyArray()
    }

    private fun downloadOne(
        itemId: Int, context: Context, name: String,
        index: Int, total: Int,
        listener: FilterTask?
    ) {
        val filePath = getFilePath(name)
        val file = File(filePath)
        if (file.exists()) {
            // Files already on disk count as done; for 1005 with both files present, the second
            // call reaches 2 == total and reports onFinished(null, false) without any download.
            val done = (completedCounts[itemId] ?: 0) + 1
            completedCounts[itemId] = done
            if (done == total) listener?.onFinished(null, false)
            return
        }
        // A sweep task for this name is removed from taskIds and cleared in FileDownloader for
        // this path before the new download starts.
        if (taskIds.containsKey(name)) {
            val taskId = taskIds[name]
            taskIds.remove(name)
            taskId?.let {
                FileDownloader.getImpl().clear(it, filePath)
            }
        }
        val url = CloudStorageFacade.getConfig("cartoon_filter.prop", name, null)
        // A missing or blank URL fails the whole item with no task.
        if (url == null || url.isBlank()) {
            aborted = true
            listener?.onFailed(null)
            return
        }

        DownloadHelper(context).download(url, filePath, object : DownloadCallback {
            override fun onStarted(task: DownloadTask) {
                listener?.onStarted(task)
            }

            override fun onProgress(progress: Int) {
                // 两个文件时，前一个占0-50，后一个占50-100
                val percent: Int = if (progress < 0) {
                    if (total < 2 || index == 0) 0 else 50
                } else if (progress > 100) {
                    if (total < 2 || index != 0) 100 else 50
                } else {
                    if (total < 2) progress else if (index == 0) progress / 2 else 50 + progress / 2
                }
                listener?.onProgress(percent)
            }

            override fun onFailed(task: DownloadTask) {
                // Every file of the item is deleted, including ones that already finished, so a
                // later request downloads all of them again.
                aborted = true
                deleteFilesFor(itemId)
                listener?.onFailed(task)
            }

            override fun onCompleted(task: DownloadTask) {
                // For a two-file item this is always 50, whichever file completes.
                listener?.onProgress(if (total < 2) 100 else 50)
                val done = (completedCounts[itemId] ?: 0) + 1
                completedCounts[itemId] = done
                if (done == total) {
                    listener?.onFinished(task, true)

                    // The sweep starts only while fewer names have sweep task ids than filterNames
                    // holds.
                    if (taskIds.size < filterNames.size) {
                        restart()
                    }
                }
            }

        })
    }

    fun getFilePath(filterKey: String): String {
        val storeRoot = getStoreDownRoot()
        // For the key ARMGWybcb this gives the store root, then cartoon_filter, then ARMGWybcb,
        // with no extension added.
        return storeRoot + File.separator + "cartoon_filter" + File.separator + filterKey
    }

    private fun getStoreDownRoot(): String = app.download.storage.StorePath.getStorePath(AppContext.getContext())

    /**
     * Only files that exist are deleted; missing ones are skipped.
     */
    private fun deleteFilesFor(itemId: Int) {
        val names = getFilterNamesFor(itemId)
        if (names.isNotEmpty()) {
            for (name in names) {
                val file = File(getFilePath(name))
                if (file.exists()) file.delete()
            }
        }
    }

    /**
     * Listener for downloadFilters; onFinished reports true only when a download actually ran, and
     * itemId is 0 when no item is set.
     */
    abstract class FilterTask : DownloadCallback {
        var item: FilterItem? = null
        val itemId: Int get() = item?.id ?: 0
        override fun onCompleted(task: DownloadTask) {
            super.onCompleted(task)
        }
        abstract fun onFinished(task: DownloadTask?, isSuccess: Boolean)
    }

    /**
     * Sets the sweep back to the first name and starts it from there.
     */
    fun restart() {
        currentIndex = 0
        downloadCurrent()
    }

    /**
     * Returns null for unknown ids; 1002 and 1015 build a FilterGroup on their asset name and set
     * fixed parameters, and the names used for 1001, 1002, 1007 and 1015 match those in
     * getFilterNamesFor.
     */
    fun createTask(context: Context, itemId: Int): AdEventCallback? {
        return when (itemId) {
            1001 -> {
                ImageFilter(context, "ARMGWybcb", 1)
            }

            1002 -> {
                val task = FilterGroup(context, "sYWj3jivE", 1, EffectNames.PARAM_A, false, 2)
                task.applyParameter(EffectNames.PARAM_C, 7f)
                task.applyParameter(EffectNames.PARAM_B, 0f)
                task
            }

            1003 -> {
                AssetSceneView(context)
            }

            1005 -> {
                PairView(context)
            }

            1006 -> {
                HandDraw(context)
            }

            1007 -> NamedAssetView(context, "Bq5EROd9v")
            1008 -> PanelRemove(context)
            1009 -> ParamSceneView(context).also { it.setText(EffectNames.PARAM_E, 6f) }
            1010 -> OverlayScene(context).also { it.setTextureParam(EffectNames.PARAM_B, 8f) }
            1011 -> WeightedSceneView(context).also { it.setText(EffectNames.PARAM_C, 4f) }
            1012 -> AssetTexture(context)
            1013 -> AdjustFilter()

            1014 -> CastFilter(context)

            1015 -> {
                val task = FilterGroup(context, "vCx7o1V5N", 1, EffectNames.PARAM_A, false, 2)
                task.applyParameter(EffectNames.PARAM_B, 0f)
                task.applyParameter(EffectNames.PARAM_C, 7f)
                task.applyParameter(EffectNames.PARAM_D, 5f)
                task
            }

            1016 -> GlowFilter(context)
            1017 -> PairFilter(context)
            else -> null
        }
    }
}
