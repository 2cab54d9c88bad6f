package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.cache7.PhotoManager;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.feed.template.list.FeedPresenter;
import app.feed.template.list.TemplateFeedTest;
import app.gallery.picker.MediaQueryUtilsTest;
import app.net.BaseRequestBody;
import cn.selvorix.MainActivity;
import cn.selvorix.R;
import selvorix.DeepLinkRouter;
import selvorix.LaunchState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditActivityTest {
    private static final int GREY = Color.rgb(100, 100, 100);
    private Application application;
    private ContentServer server;

    /** The app as after consent (downloads bound); the content server holds a green background (type 0) and a blue sticker (type 4). */
    @Before
    public void startedAppAndMaterials() throws Exception {
        application = RuntimeEnvironment.getApplication();
        app.core.AppContextHolder.setContext(application);
        app.paging.AppContextHolder.init(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchState.INSTANCE.markPrivacyAgreed(application);
        new selvorix.AppBootstrap().init(application);
        app.download.task.DownloadServiceBinding.bind(application);
        server = new ContentServer(10);
        server.addFile("green.png", png(Color.GREEN, 30, 20));
        server.addFile("blue.png", png(Color.BLUE, 12, 12));
        server.addTemplate("31", "Green", "0", server.url() + "/files/green.png", server.url() + "/files/green.png");
        server.addTemplate("41", "Star", "4", server.url() + "/files/blue.png", server.url() + "/files/blue.png");
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
    }

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    private static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.cutout_edit_image)).getDrawable()).getBitmap();
    }

    /**
     * A grey photo with a red square (20..39, 10..29) opened by the cut_edit link through RouterActivity's route
     * table, as the main screen's cutout tab opens it: the subject is cut out (the shown picture keeps the photo).
     */
    private CutoutEditActivity openCutout() throws Exception {
        CutoutEditActivity editor = open(Color.RED);
        await(() -> editor.subject != null);
        assertEquals(GREY, shown(editor).getPixel(5, 5));
        assertEquals(Color.RED, shown(editor).getPixel(30, 20));
        return editor;
    }

    private CutoutEditActivity open(int square) throws Exception {
        return open("xapplink://cn.selvorix/cut_edit?image_path=" + photo(square).getPath());
    }

    private File photo(int square) throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        for (int y = 10; y < 30; y++) {
            for (int x = 20; x < 40; x++) {
                photo.setPixel(x, y, square);
            }
        }
        File file = new File(application.getCacheDir(), "subject.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private CutoutEditActivity open(String link) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DeepLinkRouter.INSTANCE.open(link, home, "home"));
        Intent toRouter = shadowOf(home).getNextStartedActivity();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(toRouter).setClass(application, RouterActivity.class)).setup().get();
        Intent route = shadowOf(router).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(CutoutEditActivity.class, route).setup().get();
    }

    /** A tab's panel lists its one material; tapped, it is downloaded and handed to the editor. */
    private static void pickTheMaterial(CutoutEditActivity editor, int tab, BooleanSupplier applied) throws Exception {
        editor.findViewById(tab).performClick();
        View panel = editor.panel.rootView;
        await(() -> ((androidx.viewpager.widget.ViewPager) panel.findViewById(R.id.b71)).getAdapter() != null);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        layout(panel);
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        list.getChildAt(0).performClick();
        await(applied);
    }

    /** A template's zip as the exporter writes it: a blue 80x60 background, a cut-out layer (sticker_type 1) 60x40 whose picture is [slot], placed at half size at (20, 20). */
    public static byte[] template(int slot) throws Exception {
        String config = "{\"version\":3,\"mode\":1,\"data\":{\"background\":{\"type\":\"0\",\"name\":\"background.png\",\"width\":80,\"height\":60},"
                + "\"foreground\":[{\"sticker_type\":1,\"name\":\"sticker_0.png\",\"width\":60,\"height\":40,\"matrix\":[0.5,0,20,0,0.5,20,0,0,1]}]}}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("background.png"));
            zip.write(png(Color.BLUE, 80, 60));
            zip.putNextEntry(new ZipEntry("sticker_0.png"));
            zip.write(png(slot, 60, 40));
        }
        return bytes.toByteArray();
    }

    /** The feed's template card, its detail page's "Use", then a photo picked in the editor: its subject goes in the template's place and is saved. */
    @Test
    public void aFeedTemplatesUseTakesThePickedPhotosSubjectIntoTheTemplate() throws Exception {
        server.addTemplate("101", "Summer", "4", "", server.url() + "/files/101.zip").addFile("101.zip", template(Color.GREEN))
                .addTemplate("102", "Beach", "4", "", server.url() + "/files/101.zip");
        FeedPresenter.setServerUrl(application, server.url());
        application.getSharedPreferences("launch_state", 0).edit().putBoolean("intro_shown", true).putBoolean("options_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = TemplateFeedTest.feedOf(main).getRecyclerView();
        await(() -> feed.getAdapter().getItemCount() >= 4);
        layout(feed);
        // the cards: the two materials, then the templates
        feed.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(link).setClass(application, RouterActivity.class)).setup().get();
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        RecyclerView pager = detail.findViewById(com.filter.camera.lite.R.id.rv_template);
        // the collection of type 4: the star sticker's, then the two templates
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);
        TimeThrottle.lastThrottledTime = 0L; // the card's tap must not swallow "Use"
        detail.findViewById(com.filter.camera.lite.R.id.ll_next).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // the editor shows the template (its cut-out layer's own picture in the place) and its collection in the template page
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView row = editor.templates.rootView.findViewById(R.id.ami);
        await(() -> row.getAdapter().getItemCount() == 3);
        assertEquals(Color.BLUE, shown(editor).getPixel(5, 5));
        assertEquals(Color.GREEN, shown(editor).getPixel(25, 22));
        // the picked photo (60x40, red square at 20..39, 10..29) is cut out and fitted into the place at half size
        pickInTheGallery(editor);
        await(() -> editor.subject != null && editor.subject.getMaskLayer() != null);
        assertEquals(Color.RED, shown(editor).getPixel(35, 30));
        assertEquals(Color.BLUE, shown(editor).getPixel(25, 22));

        editor.findViewById(R.id.cutout_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(80, picture.getWidth());
        assertEquals(255, Color.red(picture.getPixel(35, 30)), 4);
        assertEquals(255, Color.blue(picture.getPixel(25, 22)), 4);
        assertEquals(0, Color.green(picture.getPixel(25, 22)), 4);

        // a sticker kept, the sticker panel open again, the other template picked in its row: closing the panel keeps what the template laid
        editor.findViewById(R.id.cutout_edit_sticker).performClick();
        View stickers = editor.panel.rootView;
        await(() -> ((androidx.viewpager.widget.ViewPager) stickers.findViewById(R.id.b71)).getAdapter() != null);
        layout(stickers);
        shadowOf(Looper.getMainLooper()).idle();
        layout(stickers);
        layout(stickers.findViewById(R.id.recyclerView));
        // the star sticker, listed before the collection's templates
        ((RecyclerView) stickers.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        await(() -> editor.stickers.size() == 1);
        stickers.findViewById(R.id.amw).performClick();
        editor.findViewById(R.id.cutout_edit_sticker).performClick();
        layout(row);
        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> editor.stickers.isEmpty());
        editor.panel.rootView.findViewById(R.id.jc).performClick();
        assertNull(editor.panel);
    }

    @Test
    public void theSubjectIsCutOutGivenAChosenBackgroundAndSaved() throws Exception {
        CutoutEditActivity editor = openCutout();
        // the background panel's picture goes behind the cut-out subject, stretched to the photo
        pickTheMaterial(editor, R.id.cutout_edit_background, () -> shown(editor).getPixel(5, 5) == Color.GREEN);
        assertEquals(Color.RED, shown(editor).getPixel(30, 20));
        assertEquals(Color.GREEN, shown(editor).getPixel(19, 20));
        // OK keeps it; Save writes it and the saved page follows
        editor.panel.rootView.findViewById(R.id.amw).performClick();
        assertNull(editor.panel);
        editor.findViewById(R.id.cutout_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap clean = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("no_market_original_bitmap_cache_file_path"));
        assertEquals(255, Color.green(clean.getPixel(5, 5)), 4);
        assertEquals(255, Color.red(clean.getPixel(30, 20)), 4);
        assertEquals(0, Color.green(clean.getPixel(30, 20)), 4);
        // the gallery's picture carries the app's watermark in its bottom right corner; the clean copy does not
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(255, Color.green(picture.getPixel(5, 5)), 4);
        int marked = 0;
        for (int y = 20; y < 40; y++) {
            for (int x = 30; x < 60; x++) {
                marked += Math.abs(Color.red(picture.getPixel(x, y)) - Color.red(clean.getPixel(x, y))) > 60 ? 1 : 0;
            }
        }
        assertTrue(marked > 10);
    }

    @Test
    public void aStickerIsPlacedOverTheSubjectAndClosingAPanelTakesBackWhatItChanged() throws Exception {
        CutoutEditActivity editor = openCutout();
        // the sticker (12 px) is placed in the middle, a third of the photo's width: 20 px over 20..39, 10..29
        pickTheMaterial(editor, R.id.cutout_edit_sticker, () -> shown(editor).getPixel(30, 20) == Color.BLUE);
        assertEquals(Color.BLUE, shown(editor).getPixel(21, 11));
        assertEquals(GREY, shown(editor).getPixel(5, 5));
        // close takes the sticker off again
        editor.panel.rootView.findViewById(R.id.jc).performClick();
        assertNull(editor.panel);
        assertEquals(Color.RED, shown(editor).getPixel(30, 20));

        // a background chosen then closed with back: the photo is behind the subject again
        pickTheMaterial(editor, R.id.cutout_edit_background, () -> shown(editor).getPixel(5, 5) == Color.GREEN);
        editor.onBackPressed();
        assertNull(editor.panel);
        assertEquals(GREY, shown(editor).getPixel(5, 5));
        assertEquals(Color.RED, shown(editor).getPixel(30, 20));
    }

    @Test
    public void aPhotoWithNoSubjectIsNotCutOutAndItsTabsOpenNothing() throws Exception {
        CutoutEditActivity editor = open(GREY);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.subject);
        editor.findViewById(R.id.cutout_edit_background).performClick();
        editor.findViewById(R.id.cutout_edit_sticker).performClick();
        assertNull(editor.panel);
        assertEquals(GREY, shown(editor).getPixel(30, 20));
    }

    /** The photo with a red square, in the MediaStore, picked in the picker the editor asked for. */
    private void pickInTheGallery(CutoutEditActivity editor) throws Exception {
        PhotoManager.INSTANCE.getSelected().clear();
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "subject.png");
        values.put(MediaStore.Images.Media.DATA, photo(Color.RED).getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, 1);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 100);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).getNextStartedActivity(); // the same start, taken off the started list too
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.media_select_grid);
        layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The main screen's cutout tab opens the link without a photo: the picker lists the MediaStore's photos, the picked one is cut out. */
    @Test
    public void withoutAPhotoThePickerShowsTheGalleryAndThePickedPhotoIsCutOut() throws Exception {
        CutoutEditActivity editor = open("xapplink://cn.selvorix/cut_edit");
        assertNull(editor.photo);
        pickInTheGallery(editor);
        await(() -> editor.subject != null);
        assertEquals(GREY, shown(editor).getPixel(5, 5));
        assertEquals(Color.RED, shown(editor).getPixel(30, 20));

        // made again (the device turned), the editor cuts the picked photo out again
        Bundle state = new Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(editor, state);
        CutoutEditActivity again = Robolectric.buildActivity(CutoutEditActivity.class, editor.getIntent()).setup(state).get();
        await(() -> again.subject != null);
        assertEquals(Color.RED, shown(again).getPixel(30, 20));
    }

    @Test
    public void aPickerLeftWithoutAPhotoClosesTheEditor() {
        CutoutEditActivity editor = open("xapplink://cn.selvorix/cut_edit");
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
        assertNull(editor.subject);
    }
}
