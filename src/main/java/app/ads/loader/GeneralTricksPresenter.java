package app.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

import app.card.growold.EffectParam;
import app.net.api.ApiException;
import app.net.api.PagedList;
import cn.selvorix.R;

/**
 * The tricks page's presenter: sends the picked photo to the face server for the chosen trick
 * (EffectParam: its id is the trick), keeps each trick's result url under the effect's key,
 * downloads the result picture and hands its path to the page. The requests run on a worker
 * thread; the page hears of them on the main thread through the action classes beside this one.
 */
public final class GeneralTricksPresenter {

    /** The rewarded ad shown before a locked trick. */
    public interface AdCallback {
        void onEvent();

        void onAdComplete();

        void onAdClose();

        void onAdDismiss();
    }

    private final Context context;
    private final String imagePath;
    private final DataTaskListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> effectUrls = new HashMap<>();
    private final List<TricksBean> items = new ArrayList<>();
    private int errorCode;
    private String errorMessage = "";
    private String result;

    public GeneralTricksPresenter(Context context, String imagePath, DataTaskListener listener) {
        this.context = context;
        this.imagePath = imagePath;
        this.listener = listener;
    }

    public static boolean isItemAvailable(GeneralTricksPresenter presenter, int index) {
        return index >= 0 && index < presenter.items.size() && presenter.items.get(index).getUrl().length() > 0;
    }

    public static List<TricksBean> getItems(GeneralTricksPresenter presenter) {
        return presenter.items;
    }

    public Map<String, String> getEffectUrls() {
        return effectUrls;
    }

    public String getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Runs the trick on the photo: a result already made for this effect is shown again, else the face server makes it. */
    public void start(EffectParam param) {
        post(new LoadingAction(listener, true));
        if (effectUrls.containsKey(param.key())) {
            applyEffect(param);
            return;
        }
        worker.execute(() -> {
            PagedList<FaceAnalysisResult> faces;
            try {
                faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(imagePath, null, false, 0);
            } catch (ApiException e) {
                mainHandler.post(() -> new ErrorStoreCallback(this).invoke(e.getCode(), String.valueOf(e.getMessage())));
                return;
            }
            if (faces.getItems().isEmpty()) {
                post(new LoadingAction(listener, false));
                post(new ShowDialogAction(this, context));
                return;
            }
            param.setItems(faces.getItems());
            try {
                String id = ChangeFaceApi.INSTANCE.requestChangeFace(param.getId(), faces.getItems().get(0).getChecksum(), null, 0, false);
                List<TricksBean> record = ChangeFaceApi.INSTANCE.requestRecordResult(id, 0).getItems();
                mainHandler.post(() -> {
                    items.clear();
                    items.addAll(record);
                    new EmptyStateAction(listener, this).invoke();
                    if (!items.isEmpty()) {
                        new ItemStoreCallback(this, param).invoke(items.get(0).getUrl());
                    }
                });
            } catch (ApiException e) {
                mainHandler.post(() -> new ErrorCallback(this, param).invoke(e.getCode(), String.valueOf(e.getMessage())));
            }
        });
    }

    public void applyEffect(EffectParam param) {
        String url = effectUrls.get(param.key());
        if (url == null) {
            handleEffectError(param);
            return;
        }
        new UrlCallback(this, param).invoke(url);
    }

    /** Downloads the result picture next to the photo's cache and hands its path to the page. */
    public void handleEffectUrl(EffectParam param, String url) {
        worker.execute(() -> {
            File file = new File(context.getCacheDir(), "tricks_" + Math.abs(param.key().hashCode()) + ".jpg");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                mainHandler.post(() -> new ErrorCallback(this, param).invoke(-1, String.valueOf(e.getMessage())));
                return;
            }
            result = file.getPath();
            post(new LoadingAction(listener, false));
            post(new StoreResultAction(listener, this));
            post(new FinishAction(listener));
        });
    }

    public void handleEffectError(EffectParam param) {
        effectUrls.remove(param.key());
        handleError();
    }

    public void handleError() {
        post(new LoadingAction(listener, false));
        post(new ReportErrorAction(listener, errorMessage));
    }

    public void showNoFaceError(Context context) {
        Toast.makeText(context, R.string.no_face_tip, Toast.LENGTH_SHORT).show();
    }

    private void post(Function0<?> action) {
        mainHandler.post(action::invoke);
    }
}
