package cn.selvorix

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import selvorix.BaseActivity

/** Shows the photo the camera home just took. */
class CameraResultActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.camera_result

    override fun initData() {
        val path = intent.getStringExtra(EXTRA_PATH) ?: return
        BitmapFactory.decodeFile(path)?.let { findViewById<ImageView>(R.id.camera_result_image).setImageBitmap(it) }
    }

    companion object {
        private const val EXTRA_PATH = "path"

        @JvmStatic
        fun startActivity(activity: Activity, path: String?, secondaryPath: String?, from: String, fromShare: Boolean) {
            activity.startActivity(
                Intent(activity, CameraResultActivity::class.java)
                    .putExtra(EXTRA_PATH, path)
                    .putExtra("secondary_path", secondaryPath)
                    .putExtra("from", from)
                    .putExtra("from_share", fromShare)
            )
        }
    }
}
