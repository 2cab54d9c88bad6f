package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cache7.PhotoManager;
import app.camera.util.CameraConfig;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.download.task.DownloadServiceBinding;
import app.gallery.picker.MediaQueryUtilsTest;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.activity.DeepLinkRouter;
import app.music.MusicRecord;
import app.music.MusicResourceLoader;
import app.net.BaseRequestBody;
import app.photoedit.result.PhotoEditFragment;
import selvorix.AppBootstrap;
import sugar.CameraActivity;
import sugar.CameraActivityTest;
import sugar.MediaSelectActivity;
import sugar.RouterActivity;

/**
 * The music photo album: the music_album link, through the route table, opens the picker, which hands the photo to the album editor, which
 * lists the templates from the material server, downloads and unpacks the first one; with music
 * picked, preview, save and the end page follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicAlbumTest {
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MusicResourceLoader.onRelease();
        PhotoManager.INSTANCE.getSelected().clear();
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        new AppBootstrap().init(app);
        // every music file plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        DownloadServiceBinding.bind(app);
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        MusicResourceLoader.onRelease();
        server.close();
    }

    /** Runs the main looper until done holds, for six seconds at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] template() throws Exception {
        File file = Files.createTempFile("music", ".7z").toFile();
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            String[][] entries = {
                    {"config.json", "{\"version\":2,\"lottie\":\"anim.json\",\"replace_id\":\"image_0\",\"width\":720,\"height\":960,\"music\":\"song.mp3\"}"},
                    {"song.mp3", "ID3 template song"},
                    {"anim.json", "{\"v\":\"5.5.7\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":720,\"h\":960,\"assets\":[{\"id\":\"image_0\",\"w\":720,\"h\":960,\"u\":\"images/\",\"p\":\"img_0.png\"}],\"layers\":[]}"}};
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

    private String photo() throws Exception {
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        File file = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, 1);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 100);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** The music_album link, routed as the app routes it (RouterActivity), to the picker. */
    private MediaSelectActivity openPicker() {
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/music_album", app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        return Robolectric.buildActivity(MediaSelectActivity.class, intent).setup().get();
    }

    /** The picker, one photo tapped. */
    private Intent pickPhoto() {
        MediaSelectActivity picker = openPicker();
        RecyclerView grid = picker.findViewById(cn.selvorix.R.id.media_select_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        int cell = grid.getAdapter().getItemCount() - 1; // the camera tile comes first
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void thePickersCameraHandsItsShotToTheAlbumEditor() throws Exception {
        photo();
        CameraActivityTest.addCamera(app);
        CameraConfig.getInstance().setFrontCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MediaSelectActivity picker = openPicker();
        TimeThrottle.lastThrottledTime = 0L;
        picker.findViewById(cn.selvorix.R.id.iv_right).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        assertEquals(2000, toCamera.requestCode);

        // the shot goes to the camera result page; its save hands the saved photo back to the picker
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        camera.findViewById(cn.selvorix.R.id.camera_capture_button).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onPictureTaken(jpeg.toByteArray());
        waitFor(() -> camera.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        PhotoEditFragment page = (PhotoEditFragment) camera.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.bitmap != null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera", 10000, 10000, 10000);
        TimeThrottle.lastThrottledTime = 0L;
        page.actionView.performClick();
        waitFor(camera::isFinishing);
        assertTrue(camera.isFinishing());
        assertEquals(3003, shadowOf(camera).getResultCode());
        String shot = shadowOf(camera).getResultIntent().getData().toString();
        assertTrue(new File(shot).isFile());

        shadowOf(picker).receiveResult(toCamera.intent, 3003, shadowOf(camera).getResultIntent());
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(MusicPhotoEditActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(shot, toEditor.getStringExtra("path"));
    }

    @Test
    public void pickedPhotoGoesThroughEditPreviewAndSaveToTheEndPage() throws Exception {
        String photo = photo();
        server.addTemplate("m1", "Summer", MusicResourceLoader.MUSIC_PICTURE_CLASSIFY_ID, "", server.url() + "/files/m1.7z")
                .addFile("m1.7z", template());

        Intent toEditor = pickPhoto();
        assertEquals(MusicPhotoEditActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(photo, toEditor.getStringExtra("path"));

        MusicPhotoEditActivity editor = Robolectric.buildActivity(MusicPhotoEditActivity.class, toEditor).setup().get();
        // the list comes from the server; the first template is tapped, downloaded and unpacked
        waitFor(() -> editor.adapter.getItemCount() > 0);
        RecyclerView list = editor.findViewById(cn.selvorix.R.id.amo);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> editor.currentRecord != null && editor.currentRecord.lottiePath != null);
        MusicRecord template = editor.currentRecord;
        assertEquals("m1", template.id);
        assertEquals(1, editor.adapter.getItemCount());
        assertEquals(720, template.width);
        assertTrue(new File(template.getAudioPath()).isFile());
        assertEquals(View.VISIBLE, editor.findViewById(com.filter.camera.lite.R.id.ly_preview).getVisibility());

        // the user's music, then preview
        File song = new File(app.getCacheDir(), "mine.mp3");
        Files.write(song.toPath(), "ID3 my song".getBytes(StandardCharsets.UTF_8));
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        TimeThrottle.lastThrottledTime = 0L;
        editor.findViewById(cn.selvorix.R.id.a9d).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MusicPhotoPreviewActivity.class.getName(), toPreview.intent.getComponent().getClassName());
        assertEquals(2, toPreview.requestCode);
        MusicRecord shown = toPreview.intent.getParcelableExtra("MUSIC_RECORD");
        assertEquals(photo, shown.getLocalPath());
        assertEquals(song.getPath(), shown.getMusicPath());

        // save from the preview: photo and music copied beside the template, the end page opens
        MusicPhotoPreviewActivity preview = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, toPreview.intent).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(com.filter.camera.lite.R.id.tv_save).getVisibility());
        while (shadowOf(preview).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        preview.findViewById(com.filter.camera.lite.R.id.tv_save).performClick();
        waitFor(() -> shadowOf(preview).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toEnd = shadowOf(preview).getNextStartedActivityForResult();
        assertNotNull(toEnd);
        assertEquals(MusicPhotoFinishActivity.class.getName(), toEnd.intent.getComponent().getClassName());
        MusicRecord work = toEnd.intent.getParcelableExtra("MUSIC_RECORD");
        assertEquals(new File(template.dirPath, "album.png").getAbsolutePath(), work.getLocalPath());
        assertTrue(new File(work.getLocalPath()).isFile());
        assertTrue(new File(template.dirPath, "mine.mp3").isFile());

        // "done" on the end page answers OK
        MusicPhotoFinishActivity end = Robolectric.buildActivity(MusicPhotoFinishActivity.class, toEnd.intent).setup().get();
        TimeThrottle.lastThrottledTime = 0L;
        end.findViewById(cn.selvorix.R.id.ayt).performClick();
        assertTrue(end.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
    }
}
