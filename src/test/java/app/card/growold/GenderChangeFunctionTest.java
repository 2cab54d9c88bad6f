package app.card.growold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.TricksBean;
import app.net.api.PagedList;
import facecloud.FaceServerRule;

/** Change gender: the picked photo's faces choose the card, the function sends the request, the result picture comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenderChangeFunctionTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Test
    public void pickedPhotoGoesThroughTheFunctionAndTheResultComesBack() throws Exception {
        Bitmap photo = FaceServerRule.facePhoto();
        File path = FaceServerRule.save(photo, "picked.jpg");
        List<FaceAnalysisResult> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(path.getPath(), null, false, 0).getItems();

        GenderChangeFunction function = new GenderChangeFunction();
        List<PreviewItem> cards = function.getPreviewList().getItems();
        assertEquals(3, cards.size());
        assertEquals("0", cards.get(1).getTapPosition());
        // a face that is not male gets the first card
        PreviewItem card = function.pickCard(faces);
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
