package app.photo.filter.panel;

import static app.photo.filter.panel.PhotoEditFilterPanelTest.await;
import static app.photo.filter.panel.PhotoEditFilterPanelTest.openEditor;
import static app.photo.filter.panel.PhotoEditFilterPanelTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import app.content.server.ContentServer;
import app.effect.panel.AdContainer;
import app.effect.panel.ProgressCallback;
import app.gl.transition.MainMenu;
import app.gl.transition.editor.menu.items.CacheFileWriter;
import app.net.BaseRequestBody;
import cn.selvorix.R;
import sugar.PhotoEditActivity;

/**
 * The effects panel (MainMenu's 10014 entry): the spirals from the content server, one downloaded, unpacked and laid on the photo.
 * No running screen lists the entry: the photo editor builds MainMenu(false, true), the editor list, which has no 10014, and
 * the one line that builds the non-editor list (sticker2.CompletionCallback's super(enabled, false)) is out and
 * created by nothing. So the test builds that list itself and opens the entry through the editor's presenter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectPanelTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        PhotoEditFilterPanelTest.campaignUser();
        new selvorix.AppBootstrap().init(RuntimeEnvironment.getApplication());
        app.download.task.DownloadServiceBinding.bind(RuntimeEnvironment.getApplication());
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
        AdContainer.INSTANCE.getPrefs().edit().clear().commit();
        AdContainer.INSTANCE.clearAll();
        AdContainer.getSpiralCache().clear();
    }

    private static byte[] png(int color) {
        Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A spiral's archive: its config, a red back and a blue front. */
    private static byte[] archive(int version) throws Exception {
        File file = File.createTempFile("spiral", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            String[] names = {"config.json", "back", "front"};
            byte[][] data = {("{\"version\":" + version + "}").getBytes(), png(Color.RED), png(Color.BLUE)};
            for (int i = 0; i < 3; i++) {
                SevenZArchiveEntry entry = out.createArchiveEntry(file, names[i]);
                entry.setDirectory(false);
                out.putArchiveEntry(entry);
                out.write(data[i]);
                out.closeArchiveEntry();
            }
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The effects entry of MainMenu's non-editor list (built here, see above), opened in the editor as a tap on it would (openPanel). */
    private ProgressCallback openPanel(PhotoEditActivity editor) {
        CacheFileWriter entries = new CacheFileWriter();
        new MainMenu(false, false).populate(entries);
        ProgressCallback panel = (ProgressCallback) entries.panels.stream().filter(p -> p.model.id == 10014).findFirst().get();
        editor.presenter.openPanel(panel);
        return panel;
    }

    private static RecyclerView list(ProgressCallback panel) {
        View root = panel.rootView;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 400);
        return root.findViewById(R.id.amj);
    }

    @Test
    public void aSpiralIsDownloadedUnpackedAndLaidOnThePhotoAndOriginalTakesItOff() throws Exception {
        server.addFile("glow.7z", archive(1));
        server.addSticker("10020186", "Light", new JSONObject().put("id", "s1").put("name", "Glow").put("zipUrl", server.url() + "/files/glow.7z"));
        PhotoEditActivity editor = openEditor(Color.rgb(100, 100, 100));
        ProgressCallback panel = openPanel(editor);
        await(() -> list(panel).getAdapter().getItemCount() == 2);
        RecyclerView list = list(panel);

        list.getChildAt(1).performClick();
        // screen mode: red back and blue front over grey
        await(() -> shown(editor).getPixel(3, 2) == Color.rgb(255, 100, 255));
        assertTrue(new File(AdContainer.INSTANCE.getZipFilePath(server.url() + "/files/glow.7z"), "front").exists());

        long downloads = server.requests().stream().filter(r -> r.startsWith("/files/glow.7z")).count();
        list(panel).getChildAt(0).performClick();
        await(() -> shown(editor).getPixel(3, 2) == Color.rgb(100, 100, 100));
        // picked again, it is on disk already: no second download
        list(panel).getChildAt(1).performClick();
        await(() -> shown(editor).getPixel(3, 2) == Color.rgb(255, 100, 255));
        assertEquals(downloads, server.requests().stream().filter(r -> r.startsWith("/files/glow.7z")).count());

        panel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        assertEquals(Color.rgb(255, 100, 255), shown(editor).getPixel(3, 2));
    }

    @Test
    public void aSpiralOfANewerVersionOrAFailedDownloadLeavesThePhoto() throws Exception {
        server.addFile("next.7z", archive(2));
        server.addSticker("10020186", "Light", new JSONObject().put("id", "s2").put("name", "Next").put("zipUrl", server.url() + "/files/next.7z"));
        server.addSticker("10020186", "Light", new JSONObject().put("id", "s3").put("name", "Gone").put("zipUrl", server.url() + "/files/gone.7z"));
        PhotoEditActivity editor = openEditor(Color.rgb(100, 100, 100));
        ProgressCallback panel = openPanel(editor);
        await(() -> list(panel).getAdapter().getItemCount() == 3);

        // a newer version's spiral: the app's update is asked for, its files are dropped
        list(panel).getChildAt(1).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui.dialog.RecommendDialog);
        File folder = new File(AdContainer.INSTANCE.getZipFilePath(server.url() + "/files/next.7z"));
        await(() -> !new File(folder, "front").exists() && !new File(folder, "config.json").exists());
        // one that is not on the server: download failed
        list(panel).getChildAt(2).performClick();
        await(() -> getString(R.string.aln).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(100, 100, 100), shown(editor).getPixel(3, 2));
        // close: the panel slides out and leaves
        panel.rootView.findViewById(R.id.jc).performClick();
        await(() -> !editor.presenter.isPanelOpen());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
