package app.patch.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics3.AppUtils;
import app.tinker.loader.TinkerHolder;
import app.tinker.loader.TinkerInstaller;

@RunWith(RobolectricTestRunner.class)
public class PatchLoaderTest {

    private static ApplicationLike applicationLike() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setContext(app);
        // the result the Tinker loader hands the application when no patch is loaded yet
        Intent result = new Intent();
        ShareIntentUtil.setIntentReturnCode(result, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        return new ApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0L, 0L, result) {
        };
    }

    @Test
    public void appStartHandsTinkerTheAppsReportersAndLoadCallback() {
        // the Application (CameraApp) installs the loader with its Tinker delegate at start
        assertTrue(TinkerInstaller.isInstalled());
        assertTrue(Tinker.isTinkerInstalled());
        ApplicationLike like = PatchLoadHandler.getInstance().applicationLike;
        assertTrue(like instanceof com.bramerel.edit.free.TinkerBaseApplication);
        Tinker tinker = Tinker.with(like.getApplication());
        assertTrue(tinker.getLoadReporter() instanceof PatchReporter);
        assertTrue(tinker.getPatchReporter() instanceof PatchLogListener);
        assertSame(PatchLoadHandler.getInstance(), TinkerHolder.getLoadCallback());
    }

    @Test
    public void onlyANewPatchWithUrlAndMd5NeedsAnUpdate() {
        ApplicationLike like = applicationLike();
        assertTrue(new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", "abc", null).needUpdate);
        assertFalse(new PatchLoadHandler.PatchInfo(like, "", "abc", null).needUpdate);
        assertFalse(new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", null, null).needUpdate);
        // the channel already names this patch
        assertFalse(new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", "abc", "abc").needUpdate);
    }

    @Test
    public void downloadedPatchIsValidOnlyWhenItsMd5Matches() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "patch.apk");
        byte[] data = "patch-bytes".getBytes();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        ApplicationLike like = applicationLike();

        assertTrue(PatchHelper.isPatchValid(file, new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", md5, null)));
        assertFalse(PatchHelper.isPatchValid(file, new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", "0" + md5.substring(1), null)));
        assertFalse(PatchHelper.isPatchValid(new File(file.getParent(), "missing.apk"),
                new PatchLoadHandler.PatchInfo(like, "http://127.0.0.1/p.apk", md5, null)));
    }
}
