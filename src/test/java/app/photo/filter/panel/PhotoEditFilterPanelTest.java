package app.photo.filter.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.l.camera.lite.business.view.FilterListViewLayout;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.ad.splash.UserAttribution;
import app.cartoon.filter.download.FilterCache;
import app.core.AppContextHolder;
import app.download.task.DownloadServiceBinding;
import app.lib.base.common.entry.GalleryParams;
import app.net.BaseRequestBody;
import cn.selvorix.R;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import selvorix.AppBootstrap;
import selvorix.LaunchState;
import sugar.PhotoEditActivity;
import sugar.RouterActivity;
import sugar.SavedPageActivity;

/** The photo editor's filter panel: opened from the editor, a downloaded filter drawn on the photo, kept and saved; cancel brings the photo back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditFilterPanelTest {

    private static final String LIST = "{\"code\":0,\"data\":{\"classifyList\":[{\"classifyId\":3,\"classifyName\":\"Film\","
            + "\"filters\":[{\"id\":7,\"name\":\"Kodak\",\"zipUrl\":\"http://files/f/kodak.7z\"},"
            + "{\"id\":8,\"name\":\"Fuji\",\"zipUrl\":\"SERVER/f/fuji.7z\"}]}]}}";
    private byte[] fujiPackage;

    private Application application;
    private HttpServer server;

    @Before
    public void campaignUserAndFilterServer() throws Exception {
        application = campaignUser();
        FilterCache.filterMap.clear();
        FilterCache.classifyMap.clear();
        FilterCache.filterIdMap.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut/v3/filter/list", exchange -> {
            byte[] answer = LIST.replace("SERVER", serverUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/f/fuji.7z", exchange -> {
            exchange.sendResponseHeaders(200, fujiPackage.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(fujiPackage);
            }
        });
        server.start();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        FilterCache.INSTANCE.refreshFilters(1);
        // Kodak's package is already on disk, unpacked
        File dir = new File(FilterCache.INSTANCE.resolveFilterPath("http://files/f/kodak.7z"));
        new File(dir, "filter").mkdirs();
        Files.write(new File(dir, "filter_info.json").toPath(), "{\"type\":0,\"percent\":70}".getBytes(StandardCharsets.UTF_8));
    }

    /** The editor's user: a campaign user (not sent to SnapEditActivity) who agreed to the terms and lets the app store pictures. */
    static Application campaignUser() {
        Application application = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(application);
        app.paging.AppContextHolder.init(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchState.INSTANCE.markPrivacyAgreed(application);
        UserAttribution.INSTANCE.save(application, UserAttribution.UserAttr.UNNATURAL);
        return application;
    }

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        FilterCache.filterMap.clear();
        FilterCache.classifyMap.clear();
        FilterCache.filterIdMap.clear();
        AdPreloader.release(AdSlotIds.of(54));
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A photo of one colour picked in the settings album: the editor opens with it shown. */
    static PhotoEditActivity openEditor(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryParams("setting", "setting_page").onResult(settings, Collections.singletonList(file.getPath()), 1, false);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        return editor;
    }

    static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.snap_edit_image)).getDrawable()).getBitmap();
    }

    private static FilterListViewLayout openFilterPanel(PhotoEditActivity editor) throws Exception {
        editor.findViewById(R.id.snap_edit_filter).performClick();
        FilterListViewLayout list = editor.findViewById(R.id.ql);
        await(() -> list.filterItems != null && list.filterItems.size() == 3);
        return list;
    }

    private static void pick(FilterListViewLayout list, int position) {
        RecyclerView items = list.filterList;
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 200);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File[] savedPictures() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aFilterPickedInThePanelIsDrawnKeptAndSaved() throws Exception {
        PhotoEditActivity editor = openEditor(Color.RED);
        Bitmap before = shown(editor);
        FilterListViewLayout list = openFilterPanel(editor);
        assertNotNull(editor.findViewById(R.id.b0d));
        assertEquals(View.GONE, editor.findViewById(R.id.anu).getVisibility());

        // the list: the original first, then the server's Film group with Kodak, already unpacked
        assertEquals("Kodak", list.filterItems.get(1).name);
        pick(list, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.anu).getVisibility());
        assertEquals(7, editor.presenter.filter.id);
        assertNotNull(editor.presenter.effect);
        assertNotSame(before, shown(editor));

        // the intensity bar let go draws the filter again at its value
        SeekBar bar = editor.findViewById(R.id.ap6);
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.4f, editor.presenter.effect.intensity, 0.001f);

        editor.presenter.filterPanel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        Bitmap kept = shown(editor);
        assertNotSame(before, kept);
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> savedPictures().length == 1 && editor.presenter.onBackPressed());
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
    }

    @Test
    public void cancelOrBackLeavesThePanelWithThePhotoAsItWas() throws Exception {
        PhotoEditActivity editor = openEditor(Color.RED);
        Bitmap before = shown(editor);
        FilterListViewLayout list = openFilterPanel(editor);
        pick(list, 1);
        assertNotSame(before, shown(editor));
        // the original entry shows the photo as it was and hides the intensity bar
        pick(list, 0);
        assertSame(before, shown(editor));
        assertNull(editor.presenter.effect);
        assertEquals(View.GONE, editor.findViewById(R.id.anu).getVisibility());

        pick(list, 1);
        editor.presenter.filterPanel.rootView.findViewById(R.id.jc).performClick();
        assertSame(before, shown(editor));
        assertFalse(editor.presenter.isPanelOpen());

        // the header's cancel slides the header out, then leaves the panel the same way
        list = openFilterPanel(editor);
        pick(list, 1);
        editor.presenter.headerPanel.rootView.findViewById(R.id.jc).performClick();
        await(() -> !editor.presenter.isPanelOpen());
        assertSame(before, shown(editor));

        // back with a panel open closes the panel, not the editor
        openFilterPanel(editor);
        pick(list = editor.findViewById(R.id.ql), 1);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertFalse(editor.presenter.isPanelOpen());
        assertSame(before, shown(editor));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.snap_edit_filter).getVisibility());
    }

    @Test
    public void aPickedFilterCategoryOpensTheEditorWithItsFirstFilterDrawn() throws Exception {
        File file = new File(application.getCacheDir(), "category.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditActivity.startEditActivity(picker, file.getPath(), "gallery_page", null, 0, 0, "Film");
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        await(() -> editor.presenter.isPanelOpen());
        FilterListViewLayout list = editor.findViewById(R.id.ql);
        await(() -> list.filterItems != null && list.filterItems.size() == 3);
        // the list chooses the category's first filter a moment after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(7, editor.presenter.filter.id);
        assertNotSame(editor.presenter.original, shown(editor));
    }

    private static byte[] filterPackage(int protocol) throws Exception {
        File file = Files.createTempFile("filter", ".7z").toFile();
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            String[][] entries = {{"filter_info.json", "{\"protocol\":" + protocol + "}"}, {"filter", "LUT"}};
            for (String[] entry : entries) {
                SevenZArchiveEntry e = new SevenZArchiveEntry();
                e.setName(entry[0]);
                out.putArchiveEntry(e);
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeArchiveEntry();
            }
        }
        return Files.readAllBytes(file.toPath());
    }

    private void bindDownloader() throws Exception {
        new AppBootstrap().init(application);
        DownloadServiceBinding.bind(application);
    }

    @Test
    public void aFilterNotOnDiskIsDownloadedUnpackedAndDrawnUnlessItsProtocolIsNewer() throws Exception {
        bindDownloader();
        fujiPackage = filterPackage(1);
        PhotoEditActivity editor = openEditor(Color.RED);
        Bitmap before = shown(editor);
        FilterListViewLayout list = openFilterPanel(editor);
        pick(list, 2);
        assertEquals(1, list.filterItems.get(2).model.downloadState);
        assertSame(before, shown(editor));
        await(() -> editor.presenter.filter != null);
        assertEquals(8, editor.presenter.filter.id);
        assertNotNull(list.filterItems.get(2).model.localPath);
        assertFalse(list.filterItems.get(2).model.downloading);
        assertNotSame(before, shown(editor));

        // a package of a newer protocol is not applied: the photo stays as it was
        editor.presenter.filterPanel.rootView.findViewById(R.id.jc).performClick();
        new File(FilterCache.INSTANCE.resolveFilterPath(list.filterItems.get(2).model.zipUrl), "filter_info.json").delete();
        list.filterItems.get(2).model.localPath = null;
        fujiPackage = filterPackage(2);
        FilterListViewLayout again = openFilterPanel(editor);
        pick(again, 2);
        await(() -> !again.filterItems.get(2).model.downloading);
        assertNull(editor.presenter.filter);
        assertNull(again.filterItems.get(2).model.localPath);
        assertSame(before, shown(editor));
    }

    @Test
    public void theHeadersVipButtonOpensThePurchasePage() throws Exception {
        PhotoEditActivity editor = openEditor(Color.RED);
        openFilterPanel(editor);
        editor.presenter.headerPanel.rootView.findViewById(R.id.bw).performClick();
        Intent route = shadowOf(editor).getNextStartedActivity();
        assertEquals("vip_buy", route.getData().getLastPathSegment());
        assertEquals(RouterActivity.class.getName(), application.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        assertTrue(editor.presenter.isPanelOpen());
    }
}
