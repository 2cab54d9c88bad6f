package app.core.base.module.core.cache5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.analytics3.AppUtils;
import app.cache.base.CloudSyncTestBase;
import app.link.route.deeplink.CrossAppHelper;
import app.picker.result.PickerCallback;
import app.picker.result.ShareManager;
import app.sync.FileUtils;
import app.ui.base.CallbackHub;

/**
 * The modules' start, as the splash runs it once the terms are agreed: the cross-app callback, the share
 * picker's callback (a listed template goes to the WeChat mini program, as the cloud's shareMiniProgram.prop says)
 * and the paid items' VIP check.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest extends CloudSyncTestBase {

    @After
    public void resetModules() {
        ShareManager.builder = null;
        BaseListAdapter.wxApi = null;
        CrossAppHelper.callback = null;
        CallbackHub.checker = null;
    }

    @Test
    public void theStartSetsTheShareCallbackWhichSendsAListedTemplateToTheMiniProgram() throws Exception {
        launch();
        assertNotNull(CrossAppHelper.getCallback());
        assertFalse("an unpaid user has no VIP privilege", CallbackHub.getChecker().check());
        PickerCallback share = ShareManager.getPickerCallback();
        assertNotNull(share);
        String picture = picture();

        assertFalse("the cloud has not turned the share on", share.share("t1", picture));

        cloudFile("shareMiniProgram.prop", "s_e=1\ns_j=[{\"id\":\"t1\",\"desc\":[\"Try this look\"]}]\n");
        assertFalse("t2 is not listed", share.share("t2", picture));
        assertNull(BaseListAdapter.wxApi);
        assertTrue(share.share("t1", picture));
        assertNotNull("the request went through the WeChat API", BaseListAdapter.wxApi);
        assertTrue(BaseListAdapter.compressImage(picture).length <= 128 * 1024);
    }

    private String picture() throws Exception {
        File file = new File(app.getCacheDir(), "share.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private void cloudFile(String name, String content) throws Exception {
        // where the cloud config reads its files (the context the analytics SDK kept)
        File file = FileUtils.getFile(AppUtils.getContext(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(System.currentTimeMillis() + 5000);
    }
}
