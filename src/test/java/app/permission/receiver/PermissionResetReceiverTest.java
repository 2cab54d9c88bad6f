package app.permission.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.Glide;

import java.io.File;

import app.cache.store.DiskCache;

import app.camera.util.CameraConfig;

@RunWith(RobolectricTestRunner.class)
public class PermissionResetReceiverTest {

    @After
    public void closeCache() {
        CameraConfig.getInstance().setCallback(null);
        if (DiskCache.instance != null) {
            DiskCache.instance.close();
        }
    }

    @Test
    public void aPermissionResetDropsTheCameraCallbackAndEmptiesTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraConfig.getInstance().setCallback(new Object());
        File cached = new File(Glide.getPhotoCacheDir(app), "shot.jpg");
        assertTrue(cached.createNewFile());

        app.sendBroadcast(new Intent(app, PermissionResetReceiver.class));
        ShadowLooper.idleMainLooper();

        assertNull(CameraConfig.getInstance().callback);
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(cached.exists());
    }
}
