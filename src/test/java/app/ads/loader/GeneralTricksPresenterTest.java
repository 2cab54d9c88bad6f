package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.card.growold.EffectParam;
import app.core.camera.face.config.ApiConfig;
import facecloud.FaceCloudServer;

/** A trick on the tricks page: the photo goes to the face server and the made picture comes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralTricksPresenterTest {

    private FaceCloudServer server;
    private String result;
    private String error;
    private boolean loading;
    private boolean finished;

    private final DataTaskListener page = new DataTaskListener() {
        public void setLoading(boolean l) { loading = l; }
        public void setEmpty(boolean empty) { }
        public void setAvailable(boolean available) { }
        public void onResult(String r) { result = r; }
        public void onError(String text) { error = text; }
        public void onFinished() { finished = true; }
        public void reload() { }
    };

    @Before
    public void startService() throws Exception {
        server = FaceCloudServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiConfig.KEY_HOST, server.host()).commit();
    }

    @After
    public void stopService() {
        server.stop();
    }

    @Test
    public void trickMadeOnceIsRunAgainFromItsKeptUrl() throws Exception {
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 140));
        for (int y = 20; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(210, 150, 120));
            }
        }
        GeneralTricksPresenter presenter = new GeneralTricksPresenter(RuntimeEnvironment.getApplication(), save(photo, "trick.jpg"), page);
        EffectParam param = new EffectParam();
        param.setId("1");
        presenter.start(param);
        waitFor(() -> finished || error != null);
        assertNull(error);
        assertEquals(1, GeneralTricksPresenter.getItems(presenter).size());
        assertTrue(presenter.getEffectUrls().get(param.key()).startsWith(server.host()));

        // the photo can't be sent again (its file is gone): the kept url still gives the picture
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "trick.jpg").delete();
        finished = false;
        result = null;
        presenter.start(param);
        waitFor(() -> finished || error != null);

        assertNull(error);
        assertFalse(loading);
        Bitmap made = BitmapFactory.decodeFile(result);
        assertNotNull(made);
        assertEquals(80, made.getWidth());
    }

    @Test
    public void photoWithoutFaceIsRefused() throws Exception {
        Bitmap sky = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sky.eraseColor(Color.rgb(40, 60, 140));
        GeneralTricksPresenter presenter = new GeneralTricksPresenter(RuntimeEnvironment.getApplication(), save(sky, "sky.jpg"), page);
        EffectParam param = new EffectParam();
        param.setId("1");

        presenter.start(param);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("No face found in the photo", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        assertFalse(loading);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String save(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }
}
