package facecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.core.camera.face.config.ApiConfig;

/** Starts the face server stand-in for a test and points the app's face API at it; makes the photos the tests send. */
public final class FaceServerRule extends ExternalResource {
    private FaceCloudServer server;

    @Override
    protected void before() throws Throwable {
        server = FaceCloudServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiConfig.KEY_HOST, server.host()).commit();
    }

    @Override
    protected void after() {
        server.stop();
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
