package app.photo.core.ads.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.StyleConfig;
import app.ads.loader.TricksBean;
import app.analytics3.AppUtils;
import app.card.growold.BaseFunction;
import app.card.growold.EffectParam;
import app.card.growold.FunctionFactory;
import app.common.base.ui.host.BaseCallback;
import app.core.base.camera.storage.image.ImageSaver;
import app.core.common.arch.base.presenter.BasePresenter;
import app.net.api.ApiException;
import app.usercenter.model.AdSwitch2;

/**
 * The AI result page's presenter: the face server finds the photo's faces, the function's cards become the page's
 * taps with the function's pick selected, and a tapped card's picture is made by the face server (the "now" card is
 * the photo itself; a locked card waits for its unlock). Save keeps the picture shown in the gallery.
 */
public final class PreviewItem extends BasePresenter implements FortuneResultView {
    public DataTaskListener view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public String functionType = "";
    public String photoPath = "";
    public boolean isFusion;
    public BaseFunction function;
    public List<FaceAnalysisResult> faces = new ArrayList<>();
    public final List<app.card.growold.PreviewItem> taps = new ArrayList<>();
    // the pictures made so far, by card
    public final Map<String, String> results = new HashMap<>();
    public app.card.growold.PreviewItem selected;
    public String shownUrl;
    public boolean showing;
    public List<String> savedUrls = new ArrayList<>();

    @Override
    public void attach(BaseCallback host) {
        super.attach(host);
        view = host instanceof DataTaskListener ? (DataTaskListener) host : null;
    }

    @Override
    public void detach(BaseCallback host) {
        super.detach(host);
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        super.release();
        worker.shutdownNow();
    }

    private int selectMode() {
        return StyleConfig.INSTANCE.getStyleLabelRes(functionType);
    }

    private void post(Runnable action) {
        handler.post(() -> {
            if (view != null) {
                action.run();
            }
        });
    }

    @Override
    public void setup(String functionType, boolean isFusion, String title, String photoPath, boolean isPremium, boolean fromGuide,
                      String entrance, String tabName, String templateId, String extraInfo) {
        this.functionType = functionType;
        this.isFusion = isFusion;
        this.photoPath = photoPath;
        function = FunctionFactory.createFunction(functionType);
        worker.execute(() -> {
            try {
                List<FaceAnalysisResult> found = ChangeFaceApi.INSTANCE.requestAppearanceScore(photoPath, null, false, selectMode()).getItems();
                post(() -> onFaces(found == null ? new ArrayList<>() : found));
            } catch (ApiException e) {
                post(() -> view.onNetworkError());
            }
        });
    }

    public void onFaces(List<FaceAnalysisResult> found) {
        faces = found;
        view.onFaceAnalysisReady(found);
        if (found.isEmpty() || found.size() > function.getMaxValue()) {
            view.onLoadFailed();
            return;
        }
        function.setFaces(found);
        taps.clear();
        List<app.card.growold.PreviewItem> cards = function.getPreviewList().getItems();
        if (cards != null) {
            taps.addAll(cards);
        }
        String group = function.getTypeName();
        view.onPhotoInfoUpdate(Collections.singletonMap(group, taps), Collections.singletonList(group), group, false, isFusion, "", false);
        view.onTapListLoaded(taps);
        app.card.growold.PreviewItem pick = function.pickCard(found);
        if (pick != null) {
            view.onSelectTap(taps.indexOf(pick));
            selectTap(pick);
        }
    }

    /** A tap: "now" shows the photo, a made card its picture, a locked card waits for its unlock, another is made. */
    @Override
    public void selectTap(app.card.growold.PreviewItem tap) {
        if (tap == null || view == null) {
            return;
        }
        selected = tap;
        showing = false;
        String key = tap.getTapPosition();
        if ("0".equals(key)) {
            show(photoPath);
            return;
        }
        if (!function.isValid(tap, AdSwitch2.shouldHideAd())) {
            view.onTapReady(null);
            return;
        }
        String made = results.get(key);
        if (made != null) {
            show(made);
            return;
        }
        view.onGenerating();
        EffectParam param = new EffectParam();
        param.setId(key);
        param.setItems(faces);
        param.setCard(tap);
        worker.execute(() -> {
            try {
                List<TricksBean> list = ChangeFaceApi.INSTANCE.requestRecordResult(function.buildPrompt(param), selectMode()).getItems();
                String url = list.isEmpty() ? null : list.get(0).getUrl();
                post(() -> {
                    if (url == null) {
                        view.onTapReady(null);
                        view.onLoadFailed();
                        return;
                    }
                    results.put(key, url);
                    if (selected == tap) {
                        view.onTapReady(() -> {
                            show(url);
                            return kotlin.Unit.INSTANCE;
                        });
                    }
                });
            } catch (ApiException e) {
                post(() -> {
                    view.onTapReady(null);
                    view.onNetworkError();
                });
            }
        });
    }

    private void show(String url) {
        shownUrl = url;
        view.onUrlLoaded(url);
    }

    // the tap layer closed: no card is picked
    @Override
    public void onTapChanged() {
        selected = null;
        showing = false;
    }

    // the result view's watermark switch: the picture the presenter saves is the one shown
    @Override
    public void onTapPosition(boolean isLogin, Bitmap photo) {
    }

    @Override
    public void onLoadFinished() {
        showing = true;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void clearResult() {
        showing = false;
    }

    @Override
    public void hideResult(Bitmap photo) {
        showing = false;
    }

    @Override
    public void showError() {
        showing = false;
    }

    @Override
    public void onHide() {
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /** Save: the picture shown goes to the gallery; the page is told the saved paths. */
    @Override
    public void onStartSave() {
        String url = shownUrl;
        worker.execute(() -> {
            List<String> paths = new ArrayList<>();
            try {
                Bitmap picture;
                if (url.startsWith("http")) {
                    try (InputStream in = new URL(url).openStream()) {
                        picture = BitmapFactory.decodeStream(in);
                    }
                } else {
                    picture = BitmapFactory.decodeFile(url);
                }
                String path = ImageSaver.saveToGallery(AppUtils.getContext(), picture);
                if (path != null) {
                    paths.add(path);
                }
            } catch (Exception e) {
                // nothing saved
            }
            post(() -> view.delaySaveFinish(!paths.isEmpty(), paths));
        });
    }

    @Override
    public void resetState() {
        savedUrls = new ArrayList<>();
    }

    @Override
    public void showTagList(boolean isSDPermissionGranted, List<String> realUrls) {
        savedUrls = realUrls;
    }

    // the exit dialog's stay: the picked card again
    @Override
    public void onRefresh(Bitmap photo) {
        selectTap(selected);
    }

    @Override
    public void onBackPressed() {
        showing = false;
    }

    @Override
    public void onExit(boolean saved) {
        worker.shutdownNow();
    }
}
