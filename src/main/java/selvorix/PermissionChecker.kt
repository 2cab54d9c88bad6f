package selvorix

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bramerel.edit.free.CameraApp

/** Whether the permissions a feature needs are granted. */
object PermissionChecker {
    enum class Kind(val permissions: Array<String>) {
        /** Picking photos from the album. */
        PICKU(
            if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        )
    }

    @JvmStatic
    fun check(kind: Kind): Boolean = kind.permissions.all {
        ContextCompat.checkSelfPermission(CameraApp.getGlobalContext(), it) == PackageManager.PERMISSION_GRANTED
    }
}
