package com.filter.camera.lite.template.detail.download

import android.app.Activity
import app.download.task.DownloadCallback
import app.download.task.DownloadHelper
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader

/** Downloads the template a detail card shows (its zip, into the store's template folder) through FileDownloader. */
class TemplateDownloader {
    enum class Status { IDLE, DOWNLOAD_TEMPLATE, DONE, FAILED }

    interface DownloadListener {
        fun onError()
        fun onSuccess()
        fun onProgress(progress: Int)
        fun onDone(current: Int, total: Int)
    }

    var status = Status.IDLE
        private set
    var filePath: String? = null
        private set
    private var item: ResourceInfo? = null
    private var listener: DownloadListener? = null
    private var taskId = 0

    /** The card now in view: a finished or failed download of another template no longer counts. */
    fun refresh(item: ResourceInfo) {
        if (status != Status.DOWNLOAD_TEMPLATE && this.item?.id != item.id) {
            status = Status.IDLE
            filePath = null
        }
        this.item = item
    }

    fun start(activity: Activity, item: ResourceInfo) {
        this.item = item
        status = Status.DOWNLOAD_TEMPLATE
        taskId = DownloadHelper(activity.applicationContext).download(item.url, item.id, TEMPLATE_TYPE, object : DownloadCallback {
            override fun onStarted(task: BaseDownloadTask) {}

            override fun onFailed(task: BaseDownloadTask) {
                if (status != Status.DOWNLOAD_TEMPLATE) return
                status = Status.FAILED
                listener?.onError()
            }

            override fun onCompleted(task: BaseDownloadTask) {
                if (status != Status.DOWNLOAD_TEMPLATE) return
                status = Status.DONE
                filePath = task.targetFilePath
                listener?.onDone(1, 1)
                listener?.onSuccess()
            }

            override fun onProgress(percent: Int) {
                if (status == Status.DOWNLOAD_TEMPLATE) listener?.onProgress(percent)
            }
        })
    }

    fun listen(listener: DownloadListener?) {
        this.listener = listener
    }

    fun cancel() {
        if (status != Status.DOWNLOAD_TEMPLATE) return
        status = Status.IDLE
        if (taskId != 0) FileDownloader.getImpl().pause(taskId)
    }

    companion object {
        /** The store's type for story templates: a .zip in its template folder. */
        const val TEMPLATE_TYPE = 700000
    }
}
