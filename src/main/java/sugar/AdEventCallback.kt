package sugar

import android.app.Activity
import android.content.Intent
import app.download.storage.StorePath
import app.ui.model.DownloadRecord
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import com.filter.camera.lite.template.detail.download.TemplateDownloader
import java.io.File

/** Hands a downloaded template to the cutout editor, with the record of where it came from. */
object AdEventCallback {
    @JvmStatic
    fun onTemplateReady(activity: Activity, record: DownloadRecord, item: ResourceInfo) {
        val type = TemplateDownloader.TEMPLATE_TYPE
        record.path = StorePath.getDownloadFilePath(activity, type) + File.separator + StorePath.getDownloadFileName(item.id, type)
        record.url = item.url
        activity.startActivity(Intent(activity, CutoutEditActivity::class.java).putExtra("extra_statistic", record))
    }
}
