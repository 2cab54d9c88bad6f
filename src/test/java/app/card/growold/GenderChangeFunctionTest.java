package app.card.growold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.TricksBean;
import app.core.camera.face.config.ApiConfig;
import app.net.api.PagedList;
import facecloud.FaceCloudServer;

/** Change gender: the picked photo's faces choose the card, the function sends the request, the result picture comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenderChangeFunctionTest {

    private FaceCloudServer server;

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
    public void pickedPhotoGoesThroughTheFunctionAndTheResultComesBack() throws Exception {
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 140));
        for (int y = 20; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(210, 150, 120));
            }
        }
        File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        List<FaceAnalysisResult> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(path.getPath(), null, false, 0).getItems();

        GenderChangeFunction function = new GenderChangeFunction();
        List<LambdaBase> cards = function.getPreviewList().getItems();
        assertEquals(3, cards.size());
        assertEquals("0", cards.get(1).getTapPosition());
        // a face that is not male gets the first card
        LambdaBase card = function.pickCard(faces);
        assertSame(cards.get(0), card);
        assertSame(card, function.getTappedCard());

        EffectParam param = new EffectParam();
        param.setId(card.getTapPosition());
        param.setItems(faces);
        String id = function.buildPrompt(param);

        PagedList<TricksBean> record = ChangeFaceApi.INSTANCE.requestRecordResult(id, 0);
        assertEquals(1, record.getItems().size());
        Bitmap result;
        try (InputStream in = new URL(record.getItems().get(0).getUrl()).openStream()) {
            result = BitmapFactory.decodeStream(in);
        }
        assertNotNull(result);
        assertEquals(80, result.getWidth());
    }
}
