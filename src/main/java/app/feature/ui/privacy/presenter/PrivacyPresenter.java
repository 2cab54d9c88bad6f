package app.feature.ui.privacy.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FaceRect;
import app.ads.loader.TricksBean;
import app.base.ui.widget.core.view.api.AppContext;
import app.common.base.ui.host.BaseCallback;
import cn.selvorix.R;
import sugar.FragmentHostActivity;

/**
 * The baby prediction: the two parents' photos (left, right), the privacy guide until the user
 * agrees, then both photos side by side to the face API, which finds the two faces and makes a
 * boy's (-1) and a girl's (1) picture; the host then shows them (FragmentHostActivity.showResultFragment).
 */
public final class PrivacyPresenter implements LoadMoreAdapter, app.common.base.ui.host.AppContext {
    private AppContext view;
    private String topPath;
    private String bottomPath;
    private boolean running;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void attach(BaseCallback host) {
        view = host instanceof AppContext ? (AppContext) host : null;
    }

    @Override
    public void detach(BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        worker.shutdown();
    }

    @Override
    public void onCameraResult(String path) {
        if (path == null || view == null) {
            return;
        }
        topPath = path;
        view.loadImage(path);
    }

    @Override
    public void onGalleryResult(String path) {
        if (path == null || view == null) {
            return;
        }
        bottomPath = path;
        view.loadBgImage(path);
    }

    @Override
    public void start() {
        AppContext page = view;
        if (page == null || running) {
            return;
        }
        Context context = page.getHostContext();
        if (topPath == null || bottomPath == null) {
            page.setTitle(context.getString(R.string.baby_pick_both));
            return;
        }
        if (!CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false)) {
            page.observeUiAction();
            return;
        }
        running = true;
        page.showAnimation();
        page.trackEvent("start", null);
        String top = topPath;
        String bottom = bottomPath;
        worker.execute(() -> {
            Map<String, String> result = null;
            String error = null;
            try {
                result = predict(context, top, bottom);
                if (result == null) {
                    error = context.getString(R.string.no_face_tip);
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            Map<String, String> done = result;
            String failure = error;
            mainHandler.post(() -> {
                running = false;
                AppContext shown = view;
                if (shown == null) {
                    return;
                }
                shown.hideAnimation();
                if (done == null) {
                    shown.setTitle(failure);
                    return;
                }
                Context host = shown.getHostContext();
                if (host instanceof FragmentHostActivity && !((Activity) host).isFinishing()) {
                    ((FragmentHostActivity) host).showResultFragment(done.get("-1"), done);
                }
            });
        });
    }

    /** Both photos in one picture, its two faces, the boy's and the girl's pictures: the result page's paths. */
    private static Map<String, String> predict(Context context, String top, String bottom) throws Exception {
        Bitmap first = decode(context, top);
        Bitmap second = decode(context, bottom);
        if (first == null || second == null) {
            return null;
        }
        int height = Math.max(first.getHeight(), second.getHeight());
        Bitmap both = Bitmap.createBitmap(first.getWidth() + second.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(both);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, first.getWidth(), 0, null);
        File file = new File(context.getCacheDir(), "baby_parents.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            both.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        List<FaceAnalysisResult> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(file.getPath(), null, false, 0).getItems();
        if (faces.size() < 2) {
            return null;
        }
        JSONArray locations = new JSONArray();
        for (FaceAnalysisResult face : faces.subList(0, 2)) {
            FaceRect rect = face.getLocation();
            locations.put(new JSONObject().put("x1", rect.getX1()).put("y1", rect.getY1()).put("x2", rect.getX2()).put("y2", rect.getY2()));
        }
        List<TricksBean> babies = ChangeFaceApi.INSTANCE.requestBaby("-1,1", "1", faces.get(0).getChecksum(), locations, 0).getItems();
        Map<String, String> paths = new HashMap<>();
        for (TricksBean baby : babies) {
            String key = String.valueOf(baby.getCoeff());
            paths.put(key, baby.getUrl());
            paths.put(baby.getUrl(), key);
        }
        if (!paths.containsKey("-1") && !paths.containsKey("1")) {
            return null;
        }
        paths.put("tPath", top);
        paths.put("bPath", bottom);
        return paths;
    }

    private static Bitmap decode(Context context, String path) throws Exception {
        if (path.startsWith("content:") || path.startsWith("file:")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
