package app.card.growold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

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
import facecloud.FaceServerRule;

/** The functions FunctionFactory makes on the one base: their cards, their pick, their request and their unlocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionFactoryTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Test
    public void youngerPicksTheFirstOffsetAndTheFaceServerMakesItYounger() throws Exception {
        File path = FaceServerRule.save(FaceServerRule.facePhoto(), "picked.jpg");
        List<FaceAnalysisResult> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(path.getPath(), null, false, 0).getItems();
        BaseFunction function = FunctionFactory.createFunction("younger");
        assertTrue(function instanceof YoungGrowCard);
        List<PreviewItem> cards = function.getPreviewList().getItems();
        // now in front of the three offsets from the cloud settings (2, 4, 6 by default)
        assertEquals("0", cards.get(0).getTapPosition());
        assertEquals("2", cards.get(1).getTapPosition());
        assertEquals("6", cards.get(3).getTapPosition());
        PreviewItem card = function.pickCard(faces);
        assertSame(cards.get(1), card);
        assertEquals(1, function.getMinValue());

        EffectParam param = new EffectParam();
        param.setId(card.getTapPosition());
        param.setItems(faces);
        String id = function.buildPrompt(param);
        String url = ChangeFaceApi.INSTANCE.requestRecordResult(id, 0).getItems().get(0).getUrl();
        Bitmap result;
        try (InputStream in = new URL(url).openStream()) {
            result = BitmapFactory.decodeStream(in);
        }
        // younger: the face is smoothed and lighter
        assertTrue(Color.green(result.getPixel(45, 40)) > 150);
    }

    @Test
    public void cartoonPicksTheCardOfItsStyleAndUnlocksCountDown() {
        BaseFunction function = FunctionFactory.createFunction("cartoon_face_3d");
        List<PreviewItem> cards = function.getPreviewList().getItems();
        assertEquals(4, cards.size());
        PreviewItem card = function.pickCard(java.util.Collections.emptyList());
        assertSame(cards.get(2), card);
        assertEquals("2", card.getTapPosition());

        // one video unlocks one card; a card unlocked stays open, VIP opens any
        assertFalse(function.isValid(card, false));
        function.grantUnlocks();
        assertTrue(function.isValid(card, false));
        assertFalse(function.isValid(cards.get(1), false));
        assertTrue(function.isValid(card, false));
        assertTrue(function.isValid(cards.get(3), true));
    }

    @Test
    public void genderChangeWithoutADetectedFaceOffersTheWomanCard() {
        BaseFunction function = FunctionFactory.createFunction("change_gender");
        List<PreviewItem> cards = function.getPreviewList().getItems();
        assertSame(cards.get(2), function.pickCard(java.util.Collections.emptyList()));
    }
}
