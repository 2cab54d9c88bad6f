package app.analytics.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageUtilsTest {

    @Test
    public void downloadedApkGoesToTheInstallerThroughTheAppFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }

        PackageUtils.installApk(app, apk);

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("cn.selvorix.fileprovider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void packagesThatAreNotInstalledAreNeitherOpenedNorVersioned() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PackageUtils.isInstalled(app, app.getPackageName()));
        assertFalse(PackageUtils.isInstalled(app, "com.example.absent"));
        assertFalse(PackageUtils.openPackage(app, "com.example.absent"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(-1, PackageUtils.getInstalledVersionCode(app, "com.example.absent"));
    }
}
