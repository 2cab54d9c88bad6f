package app.effect.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.base.common.editor.download.data.resource.model.Kind;
import app.media.util.Md5Utils;

/**
 * A downloadable effect-panel resource read from the server's JSON: where its files lie under the
 * download folder, whether it counts as downloaded, the md5 check of a downloaded effect, its faces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerResourceTest {

    private static JSONObject json(String zipUrl, String fileMd5) throws Exception {
        return new JSONObject().put("id", "r7").put("name", "Glow").put("zipUrl", zipUrl)
                .put("fileMd5", fileMd5).put("templateGender", 2).put("thirdpartyTemplateId", "tpl9")
                .put("faceConfig", new org.json.JSONArray()
                        .put(new JSONObject().put("sex", 1).put("faceId", "f1"))
                        .put(new JSONObject().put("sex", 2).put("faceId", "f2")));
    }

    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void anEffectIsOnePictureNamedAfterItsUrlWithItsFaces() throws Exception {
        JSONObject data = json("http://h/spiral/glow.png", "");
        StickerResource missing = new StickerResource(data, 0, "g", ResourceType.EFFECTS);
        assertEquals(Kind.EFFECTS, missing.getType());
        assertEquals("glow", missing.getFolderName());
        File png = new File(ResourcePathHelper.pathHelper.getDirectory("glow") + ".png");
        assertEquals(png.getAbsolutePath(), missing.getFrontPath());
        assertEquals(missing.getFrontPath(), missing.getLocalPath());
        assertNull(missing.getBackPath());

        writePng(png);
        StickerResource present = new StickerResource(data, 0, "g", ResourceType.EFFECTS);
        assertTrue(present.checkMd5());
        // its faces carry the template id they belong to
        assertEquals(2, present.getFaceConfigs().size());
        assertEquals("tpl9", present.getFaceConfigs().get(0).id);
        assertTrue(present.getFaceConfigs().get(0).isMale());
        assertEquals("f2", present.getFaceConfigs().get(1).getFaceId());
        assertEquals(2, present.getGender());
        png.delete();
    }

    @Test
    public void aDownloadedEffectWhoseMd5DiffersIsDeleted() throws Exception {
        File png = new File(ResourcePathHelper.pathHelper.getDirectory("mask1") + ".png");
        writePng(png);
        String md5 = Md5Utils.computeMd5(png);

        StickerResource good = new StickerResource(json("http://h/mask1.png", md5), 0, "g", ResourceType.MASK);
        assertTrue(good.checkMd5());
        assertTrue(png.exists());

        StickerResource bad = new StickerResource(json("http://h/mask1.png", "0123"), 0, "g", ResourceType.MASK);
        assertFalse(bad.checkMd5());
        assertFalse(png.exists());
    }

    @Test
    public void aStickerHasABackAndFrontFolderAndABuiltInOneIsAlwaysThere() throws Exception {
        StickerResource sticker = new StickerResource(json("http://h/st/cat.7z", ""), 3, "animals", ResourceType.MATERIAL);
        assertEquals(Kind.NORMAL, sticker.getType());
        File dir = new File(ResourcePathHelper.pathHelper.getDirectory("cat"));
        assertEquals(new File(dir, "back").getAbsolutePath(), sticker.getBackPath());
        assertEquals(new File(dir, "front").getAbsolutePath(), sticker.getFrontPath());
        assertEquals(dir.getAbsolutePath() + ".7z", sticker.getLocalPath());
        // nothing to check for a sticker archive
        assertTrue(sticker.checkMd5());

        StickerResource builtIn = new StickerResource(1, "spiral", 42, "Swirl");
        assertEquals("42", builtIn.getId());
        assertEquals("", builtIn.getFolderName());
        assertTrue(builtIn.checkMd5());
    }
}
