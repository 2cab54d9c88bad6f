package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.card.growold.EffectParam;
import facecloud.FaceServerRule;

/** A trick on the tricks page: the photo goes to the face server and the made picture comes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralTricksPresenterTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();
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

    @Test
    public void trickMadeOnceIsRunAgainFromItsKeptUrl() throws Exception {
        Bitmap photo = FaceServerRule.facePhoto();
        GeneralTricksPresenter presenter = new GeneralTricksPresenter(RuntimeEnvironment.getApplication(), FaceServerRule.save(photo, "trick.jpg").getPath(), page);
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
        GeneralTricksPresenter presenter = new GeneralTricksPresenter(RuntimeEnvironment.getApplication(), FaceServerRule.save(sky, "sky.jpg").getPath(), page);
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
}
