package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** The request values the face-change API sends for a selection and for a located face. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceApiParamsTest {

    @Test
    public void coefficientsGoAsOneCommaListAndAnUploadedImageHasNoChecksum() throws Exception {
        JSONObject json = new JSONObject();
        new GenderRequestParams(2, Arrays.asList(10, 0, 35), true, "/img/a.jpg").invoke(json);
        assertEquals(2, json.getInt("selectMode"));
        assertEquals("10,0,35", json.getString("coeffs"));
        assertFalse(json.has("checksum"));

        JSONObject byPath = new JSONObject();
        new GenderRequestParams(1, Arrays.asList(5), false, "/img/b.jpg").invoke(byPath);
        assertEquals("5", byPath.getString("coeffs"));
        assertEquals("/img/b.jpg", byPath.getString("checksum"));
    }

    @Test
    public void theLocatedFaceGoesAsItsCorners() throws Exception {
        JSONObject json = new JSONObject();
        new AgeFusionV1RequestParams(1, "c", "f", "sum", "m1", "a1", new FaceRect(1, 2, 30, 40)).invoke(json);
        JSONObject face = json.getJSONArray("face_locations").getJSONObject(0);
        assertEquals(1, face.getInt("x1"));
        assertEquals(2, face.getInt("y1"));
        assertEquals(30, face.getInt("x2"));
        assertEquals(40, face.getInt("y2"));
        assertEquals("m1", json.getString("material_id"));
    }
}
