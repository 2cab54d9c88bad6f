package app.gl.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import app.core.AppContextHolder;
import app.gfx.util.BitmapCache;
import app.effects.chain.pipeline.EffectChain;
import app.gl.effects.combined.glow.GlowFilterGroup;
import app.gl.effects.combined.scene.SceneFilterGroup;
import app.gl.effects.filter.FilterGroup2;
import app.overlay2.OverlayScene;
import app.panel.Panel;
import app.render2.BlurEffect;
import app.scene.MainScene;
import imagefilter.gl.core.filter.BasicFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.output.TextureSource;

@RunWith(RobolectricTestRunner.class)
public class GlEffectsTest {
    Context context;

    /** What reaches the end of a chain: the textures and who handed them. */
    static class Sink extends BasicFilter {
        final List<TextureSource> from = new ArrayList<>();

        @Override
        public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
            from.add(source);
        }
    }

    static class Frame extends TextureSource {
        Frame(int w, int h) {
            width = w;
            height = h;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        BitmapCache.instance = null;
        File folder = new File(app.download.storage.StorePath.getStorePath(context), "cartoon_filter");
        folder.mkdirs();
        // the effects' pictures are stored deflated, as the cartoon filter downloads keep them
        for (String name : new String[]{"NCTczRCZc", "BIjtPldDL", "sYWj3jivE", "cxG6aU2gz", "hV9nWll8o", "VKCdgIjDZ", "fNogvpjfC", "pUOXHPcVe", "cdm451tXv"}) {
            Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            try (DeflaterOutputStream out = new DeflaterOutputStream(new FileOutputStream(new File(folder, name)))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @After
    public void tearDown() {
        BitmapCache.instance = null;
    }

    @Test
    public void effectGroupsReadTheirPictureAndHandTheBlendOnOnceBothInputsAreDrawn() {
        SceneFilterGroup scene = new SceneFilterGroup(context);
        Bitmap picture = BitmapCache.getInstance().get("NCTczRCZc");
        assertNotNull(picture);
        assertEquals(8, picture.getWidth());

        for (BasicFilter group : new BasicFilter[]{scene, new GlowFilterGroup(context), new FilterGroup2(context, "sYWj3jivE", 5),
                new EffectChain(context), new BlurEffect(context, 2f, 3f),
                new Panel(context), new OverlayScene(context), new MainScene(context),
                new app.game.ui.hud.button.AppContext(context), new app.game.ui.menu.StartMenu(context), new app.game.ui.hud.GameScreen(context)}) {
            Sink sink = new Sink();
            group.addTarget(sink);
            Frame frame = new Frame(64, 48);
            group.newTextureReady(7, frame, true);
            assertEquals(1, sink.from.size());
            assertSame(group, sink.from.get(0));
            assertEquals(64, group.getWidth());
            assertEquals(48, group.getHeight());
            assertTrue(group.outputTexture != 0);
            group.release();
        }
    }

    @Test
    public void aBlendWaitsForEachOfItsInputsAndIgnoresOthers() {
        BlendFilter blend = new BlendFilter();
        Frame top = new Frame(10, 20);
        Frame base = new Frame(30, 40);
        // assigned out of order
        blend.setInputLocation(base, 1);
        blend.setInputLocation(top, 0);
        Sink sink = new Sink();
        blend.addTarget(sink);
        blend.newTextureReady(3, new Frame(1, 1), true);
        blend.newTextureReady(4, base, true);
        assertEquals(0, sink.from.size());
        blend.newTextureReady(5, top, true);
        assertEquals(1, sink.from.size());
        assertEquals(5, blend.textures[0]);
        assertEquals(4, blend.textures[1]);
        // sized by input 0
        assertEquals(10, blend.getWidth());
        // the next frame again needs both
        blend.newTextureReady(6, top, true);
        assertEquals(1, sink.from.size());
    }
}
