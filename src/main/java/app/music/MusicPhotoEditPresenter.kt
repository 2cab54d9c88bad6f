/*
 * Gets music photo templates ready for a view: it lists them, downloads each template's 7z
 * archive, extracts it next to the archive and loads its config. State moves through bindData,
 * then download, then unzip, then UnzipCallback.onSucceed, then parserConfig. downloadTaskArray,
 * keyed by the record id's hashCode, marks records whose download or extraction is still running,
 * and every ending, good or bad, removes that entry. currentConfig is the record most recently
 * passed to bindData, and only that record is reported as loaded when its extraction finishes.
 */
package app.music

import android.content.Context
import android.util.SparseArray
import app.common.lib.mvp.core.AppContext
import app.common.lib.mvp.core.support.AppConfig
import app.download.storage.StorePath
import app.download.task.DownloadHelper
import app.music.MusicResourceLoader
import app.effect.panel.ResourceType
import com.liulishuo.filedownloader.BaseDownloadTask as Builder
import cn.selvorix.R
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import app.analytics3.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MusicPhotoEditPresenter : AppConfig(), AppContext {
    /**
     * Holds in-flight records so a second download call for the same id returns at once; each
     * entry is removed when parserConfig runs, on any failure path, or when download throws.
     */
    val downloadTaskArray: SparseArray<MusicRecord> = SparseArray()
    /**
     * Set first in bindData, before the view check, so a later parserConfig can tell whether its
     * record is still the one on screen.
     */
    var currentConfig: MusicRecord? = null

    override fun release() {
        super.release()
        MusicResourceLoader.onRelease()
    }

    /**
     * Runs after a successful extraction. A saveConfig exception goes to onConfigFailed; otherwise
     * the view gets onConfigSaved, and gets onConfigLoaded only if the record still matches
     * currentConfig. This keeps an older template that finishes late from replacing a newer
     * selection.
     */
    fun parserConfig(data: MusicRecord) {
        try {
            saveConfig(data)
            launch {
                downloadTaskArray.remove(data.id.hashCode())
                val view = view
                if (view is PhotoListener) {
                    view.onConfigSaved(data)
                }
                if (currentConfig?.id == data.id) {
                    val loadedView = this@MusicPhotoEditPresenter.view
                    if (loadedView is PhotoListener) {
                        loadedView.onConfigLoaded(data)
                    }
                }
            }
        } catch (e: Exception) {
            launch {
                downloadTaskArray.remove(data.id.hashCode())
                val view = view
                if (view is PhotoListener) view.onConfigFailed(data)
            }
        }
    }

    /**
     * Chooses one path per record. A missing zip leads to download. An extraction folder without
     * config.json shows the unsupported toast. When configPath and imagePath both exist, a count
     * below 1 gives onNoData and anything else gives onConfigLoaded. Any other case reports
     * progress 0 and extracts again.
     */
    override fun bindData(data: MusicRecord) {
        currentConfig = data
        val ctx = view?.context ?: return

        val zipPath = data.zipPath
        if (!zipPath.isNullOrEmpty() && File(data.zipPath).exists()) {
            val parent = File(data.zipPath).parent
            // The extraction folder is the zip's directory plus the record id; unzip builds the
            // same path.
            val output = parent?.plus(File.separator) + data.id
            val configFile = File(output, "config.json")
            // An existing extraction folder without config.json is an unsupported template
            val outputExists = parent?.isNotEmpty() == true && File(output).exists()
            if (!outputExists || configFile.exists()) {
                val configPath = data.configPath
                if (!configPath.isNullOrEmpty() && !data.imagePath.isNullOrEmpty()) {
                    val configExists = File(data.configPath).exists() && File(data.imagePath).exists()
                    if (configExists) {
                        if (data.count < 1) {
                            val view = view
                            if (view is PhotoListener) {
                                view.onNoData()
                            }
                        } else {
                            val view = view
                            if (view is PhotoListener) {
                                view.onConfigLoaded(data)
                            }
                        }
                    } else {
                        val view = view
                        if (view is PhotoListener) {
                            view.onProgress(data, 0)
                        }
                        unzip(data)
                    }
                } else {
                    val view = view
                    if (view is PhotoListener) {
                        view.onProgress(data, 0)
                    }
                    unzip(data)
                }
            } else {
                val view = view
                if (view is PhotoListener) {
                    view.showToast(ctx.getString(R.string.music_picture_unsupport_template))
                }
            }
        } else {
            download(ctx, data)
        }
    }

    /**
     * Builds the expected archive location as the download directory for key 1640000, then the
     * name, then ".7z". fromResource uses it to set zipPath before any download happens.
     */
    fun getTemplatePath(name: String): String {
        val context = AppUtils.getContext()
        val dir = StorePath.getDownloadFilePath(context, 1640000)
        return dir + File.separator + name + ".7z"
    }

    /**
     * Loads on Dispatchers.IO and returns to launch's context to update the view. Every failure
     * path calls stopLoading before onLoadError, so the loading indicator is always dismissed.
     */
    override fun loadTemplateData() {
        launch {
            val loadingView = view
            if (loadingView is PhotoListener) {
                loadingView.showLoading()
            }
            try {
                val data = withContext(Dispatchers.IO) {
                    MusicResourceLoader.load(ResourceType.MUSIC_PICTURE)
                }
                if (data == null || data.isEmpty()) {
                    val view = view
                    if (view is PhotoListener) {
                        view.stopLoading()
                        view.onLoadError()
                    }
                    return@launch
                }
                val resources = arrayListOf<MusicRecord>()
                // Only the first key whose list is non-empty is used; break@outer skips every
                // later key.
                outer@ for (key in data.keys) {
                    val list = data[key]
                    if (list == null || list.isEmpty()) {
                        continue
                    }
                    for (sticker in list) {
                        try {
                            // A record whose conversion throws is dropped quietly. If every record
                            // fails, resources stays empty and onLoadError follows.
                            resources.add(fromResource(sticker))
                        } catch (e: Exception) {
                        }
                    }
                    break@outer
                }
                if (resources.isEmpty()) {
                    val view = view
                    if (view is PhotoListener) {
                        view.stopLoading()
                        view.onLoadError()
                    }
                    return@launch
                }

                val view = view
                if (view is PhotoListener) {
                    view.stopLoading()
                    view.onListLoaded(resources)
                }
            } catch (e: Exception) {
                val view = view
                if (view is PhotoListener) {
                    view.stopLoading()
                    view.onLoadError()
                }
            }
        }
    }

    /**
     * Extracts on the IO launcher into the zip's directory plus the id. Results arrive through
     * UnzipCallback, and a thrown exception is reported to the view through launch.
     */
    fun unzip(data: MusicRecord) {
        launchIo {
            try {
                val parent = File(data.zipPath).parent
                val unzipOutput = parent?.plus(File.separator) + data.id
                Z7Extractor.extract7z(data.zipPath, unzipOutput,
                        UnzipCallback(data), false, true)
            } catch (e: Exception) {
                this@MusicPhotoEditPresenter.launch {
                    val view = view
                    if (view is PhotoListener) {
                        view.onConfigFailed(data)
                    }
                    downloadTaskArray.remove(data.id.hashCode())
                }
            }
        }
    }

    /**
     * Returns without doing anything when the id is already tracked or the url is blank. Otherwise
     * it registers the record before the download starts, so repeated taps during the download add
     * nothing.
     */
    fun download(context: Context, data: MusicRecord) {
        try {
            if (downloadTaskArray[data.id.hashCode()] != null) {
                return
            }
            // Same key value that getTemplatePath passes to StorePath.
            val baseDownloadPathKey = 1640000
            val url = data.url
            if (url.isBlank()) {
                return
            }
            // Registered before the helper starts, so callbacks can read the record back from the
            // map.
            downloadTaskArray.put(data.id.hashCode(), data)
            val configFile = File(data.id)
            if (configFile.exists()) {
                configFile.delete()
            }
            val downloadHelper = DownloadHelper(context)
            val downloadPath = data.id
            downloadHelper.download(url, downloadPath, baseDownloadPathKey, object : MusicBeanHolder(data) {
                // The map lookup happens before the removal; the other order would pass null to
                // onConfigFailed.
                override fun onFailed(error: Builder?) {
                    super.onFailed(error)
                    val view = view
                    if (view is PhotoListener) {
                        view.onConfigFailed(downloadTaskArray[bean.id.hashCode()])
                    }
                    downloadTaskArray.remove(data.id.hashCode())
                }

                override fun onStarted(error: Builder?) {
                    super.onStarted(error)
                    val view = view
                    if (view is PhotoListener) view.onProgress(bean, 0)
                }

                // Never reports 100. For example, 100 becomes 99 and -5 becomes 0, so the finished
                // state comes only from the config callbacks after extraction.
                override fun onProgress(progress: Int) {
                    super.onProgress(progress)
                    // Clamp to 0..99
                    var progressVal = progress
                    if (progressVal < 0) {
                        progressVal = 0
                    } else if (progressVal >= 100) {
                        progressVal = 99
                    }
                    val view = view
                    if (view is PhotoListener) {
                        view.onProgress(downloadTaskArray[bean.id.hashCode()], progressVal)
                    }
                }

                // An empty targetFilePath is handled as a failure through onFailed. Otherwise the
                // real file path replaces zipPath and extraction starts.
                override fun onCompleted(status: Builder?) {
                    super.onCompleted(status)
                    val filePath = status?.targetFilePath
                    if (filePath.isNullOrEmpty()) {
                        onFailed(status)
                    } else {
                        bean.zipPath = filePath
                        unzip(bean)
                    }
                }
            })
        } catch (e: Exception) {
            // Clears the registration so a later retry is not blocked by a stale entry.
            downloadTaskArray.remove(data.id.hashCode())
        }
    }

    /**
     * Passes the record and its id to MusicResourceLoader.INSTANCE.loadConfig and returns the same
     * instance. Exceptions reach the caller.
     */
    fun saveConfig(bean: MusicRecord): MusicRecord {
        MusicResourceLoader.INSTANCE.loadConfig(bean, bean.id, null)
        return bean
    }

    /**
     * Copies the display and download fields into a new record, points zipPath at the template
     * path built from the id, then runs saveConfig. An exception from saveConfig leaves this
     * method, and loadTemplateData skips that record.
     */
    fun fromResource(item: MusicRecord): MusicRecord {
        val file = File(getTemplatePath(item.id))
        val data = MusicRecord()
        data.type = item.type
        data.items = item.items
        data.id = item.id
        data.url = item.url
        data.title = item.title
        data.coverUrl = item.coverUrl
        data.zipPath = file.path
        saveConfig(data)
        return data
    }

    /**
     * Connects Z7Extractor to the presenter. Success goes to parserConfig; an error reports
     * onConfigFailed and clears the tracking entry, the same way the exception path in unzip does.
     */
    inner class UnzipCallback(private val data: MusicRecord) : IExtractCallback {
        override fun onError(errorCode: Int, message: String?) {
            launch {
                val view = view
                if (view is PhotoListener) {
                    view.onConfigFailed(data)
                }
                downloadTaskArray.remove(data.id.hashCode())
            }
        }

        /**
         * Only calls the default implementation; file counts and progress are not passed to the
         * view.
         */
        override fun onGetFileNum(fileNum: Int) {
            super.onGetFileNum(fileNum)
        }

        override fun onProgress(name: String?, progress: Long) {
            super.onProgress(name, progress)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onSucceed() {
            parserConfig(data)
        }
    }
}
