package facecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import app.content.server.ContentServer;
import app.core.camera.face.config.ApiConfig;
import app.net.BaseRequestBody;

/**
 * Starts the face server stand-in for a test and points the app's face API at it; makes the photos the tests send.
 * A test's templates are listed by the content server stand-in (started with the first, and the app pointed at it).
 */
public final class FaceServerRule extends ExternalResource {
    private static final String AGE_SET = "10032182";

    private FaceCloudServer server;
    private ContentServer content;

    @Override
    protected void before() throws Throwable {
        server = FaceCloudServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiConfig.KEY_HOST, server.host()).commit();
    }

    @Override
    protected void after() {
        server.stop();
        if (content != null) {
            content.close();
            System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        }
    }

    private ContentServer content() throws Exception {
        if (content == null) {
            content = new ContentServer(10);
            System.setProperty(BaseRequestBody.SERVER_PROPERTY, content.url());
        }
        return content;
    }

    /** Lists an age template (templateGender 1 a man's, 2 a woman's, 0 either) in the age_set category under its age ("30岁"). */
    public FaceServerRule addAgeTemplate(String age, String id, int gender) throws Exception {
        content().addSticker(AGE_SET, age, new JSONObject().put("id", id).put("name", id).put("templateGender", gender));
        return this;
    }

    /** Lists a face fusion template (templateGender 1 a man's, 0 a woman's, else either's) in a category under a name; the face server fuses it in the colour rgb. */
    public FaceServerRule addFusionTemplate(String classifyId, String classifyName, String id, int gender, int rgb) throws Exception {
        fusionTemplate(classifyId, classifyName, id, gender, rgb);
        return this;
    }

    /** Lists a several-faces fusion template: its faces' genders (1 a man's, else a woman's) and colours, faces id_0, id_1... */
    public FaceServerRule addFusionTemplate(String classifyId, String classifyName, String id, int[] genders, int[] rgbs) throws Exception {
        JSONArray faces = new JSONArray();
        for (int i = 0; i < genders.length; i++) {
            faces.put(new JSONObject().put("faceId", id + "_" + i).put("sex", genders[i]));
            server.addTemplateFace(id + "_" + i, rgbs[i]);
        }
        fusionTemplate(classifyId, classifyName, id, genders[0], rgbs[0]).put("faceConfig", faces);
        return this;
    }

    private JSONObject fusionTemplate(String classifyId, String classifyName, String id, int gender, int rgb) throws Exception {
        JSONObject sticker = new JSONObject().put("id", id).put("name", id).put("templateGender", gender)
                .put("thirdpartyTemplateId", "t" + id).put("thirdpartyActivityId", "a" + classifyId);
        content().addSticker(classifyId, classifyName, sticker);
        server.addFusionTemplate("t" + id, rgb);
        return sticker;
    }

    public String host() {
        return server.host();
    }

    public FaceCloudServer server() {
        return server;
    }

    /** An 80x80 blue photo with a skin-coloured face at x 30-59, y 20-59. */
    public static Bitmap facePhoto() {
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 140));
        for (int y = 20; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(210, 150, 120));
            }
        }
        return photo;
    }

    /** Saves a picture as a JPEG in the app's cache. */
    public static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
