package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.net.api.ApiException;
import app.net.api.PagedList;
import facecloud.FaceServerRule;

/** Grow old through the app's face API client: upload a photo, fetch the record, download the aged picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeFaceApiTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Test
    public void growOldSendsThePhotoAndGetsItAged() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(220, 90, 60));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg.toByteArray());
        }

        String id = ChangeFaceApi.INSTANCE.requestAge(Arrays.asList(-2, -8), photo.getPath(), null, 0, true);
        PagedList<TricksBean> record = ChangeFaceApi.INSTANCE.requestRecordResult(id, 0);

        assertEquals(2, record.getItems().size());
        TricksBean older = record.getItems().get(1);
        assertEquals(-8, older.getCoeff());
        assertEquals(id, older.getResultId());
        Bitmap aged;
        try (InputStream in = new URL(older.getUrl()).openStream()) {
            aged = BitmapFactory.decodeStream(in);
        }
        assertNotNull(aged);
        assertEquals(64, aged.getWidth());
        int pixel = aged.getPixel(32, 32);
        // sepia: the red-blue spread of the source (160) shrinks, and the picture darkens
        int spread = Color.red(pixel) - Color.blue(pixel);
        assertTrue("spread " + spread, spread > 0 && spread < 120);
        assertTrue(Color.red(pixel) < 220);
    }

    @Test
    public void faceValueFindsTheFaceInThePhoto() throws Exception {
        Bitmap photo = FaceServerRule.facePhoto();
        File path = FaceServerRule.save(photo, "portrait.jpg");

        PagedList<FaceAnalysisResult> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(path.getPath(), null, false, 0);

        assertEquals(1, faces.getItems().size());
        FaceRect box = faces.getItems().get(0).getLocation();
        assertTrue(Math.abs(box.getX1() - 30) <= 2 && Math.abs(box.getX2() - 59) <= 2);
        assertTrue(Math.abs(box.getY1() - 20) <= 2 && Math.abs(box.getY2() - 59) <= 2);

        Bitmap sky = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sky.eraseColor(Color.rgb(40, 60, 140));
        assertTrue(ChangeFaceApi.INSTANCE.requestAppearanceScore(FaceServerRule.save(sky, "sky.jpg").getPath(), null, false, 0).getItems().isEmpty());
    }

    @Test
    public void unknownRecordIsAnApiError() {
        try {
            ChangeFaceApi.INSTANCE.requestRecordResult("nothing", 0);
            fail();
        } catch (ApiException e) {
            assertEquals(404, e.getCode());
        }
    }
}
