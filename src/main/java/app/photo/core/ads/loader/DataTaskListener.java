package app.photo.core.ads.loader;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ads.loader.FaceAnalysisResult;
import app.card.growold.PreviewItem;

/** What the AI result page (AdEventListenerProvider) shows of its presenter's work (the presenter calls it on the main thread). */
public interface DataTaskListener {
    void onFaceAnalysisReady(List<FaceAnalysisResult> list);

    void onPhotoInfoUpdate(Map<String, ? extends List<PreviewItem>> taps, List<String> sort, String result, boolean isTitleCentral,
                           boolean isFaceFusion, String exchangeGenderTitle, boolean isPortrait);

    void onTapListLoaded(List<PreviewItem> list);

    void onSelectTap(int tapIndex);

    void onBlurReady(Bitmap bitmap);

    void onGenerating();

    void onTapReady(Function0<Unit> callback);

    void onUrlLoaded(String url);

    void onLoadSuccess();

    void onLoadSuccessAnim();

    void onLoadFailed();

    void onNetworkError();

    void onRetry();

    void onResultUnlocked();

    void showDesc(String desc);

    void delaySaveFinish(boolean isSDPermissionGranted, List<String> realUrls);

    void showExitDialog();

    void closeWithBack(boolean showVip);

    void onFinishVip(Boolean refreshAd);

    void onFinishResult(Boolean refreshAd);

    void onExit();

    void onAbort();
}
