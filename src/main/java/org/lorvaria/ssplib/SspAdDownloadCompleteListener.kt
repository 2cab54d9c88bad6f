/*
 * Download listener that ignores completion, error and progress events and only acts on restart,
 * opening the file at filePath through SspAdClickHelper.
 */
package org.lorvaria.ssplib

import android.content.Context
import java.io.File

class SspAdDownloadCompleteListener(val context: Context,
                                    val filePath: File,
                                    val mimeTypeFromUrl: String?,
                                    val adOffer: SspAdOffer) : OnDownloadCompleteListener {
    override fun onDownloadComplete(id: Long) {

    }

    override fun onError(id: Long, error: Throwable) {

    }

    override fun progress(id: Long, current: Int, total: Int) {

    }

    /**
     * The file is opened first, so onClickDownloadNotify runs only after openApkFile returns.
     */
    override fun onRestart() {
        SspAdClickHelper.openApkFile(context, filePath, mimeTypeFromUrl, adOffer)
        adOffer.onClickDownloadNotify()
    }
}
