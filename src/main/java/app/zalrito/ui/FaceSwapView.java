package app.zalrito.ui;

import android.graphics.Bitmap;

import java.util.List;

import app.ads.loader.FaceAnalysisResult;
import age.fusion.FusionItem;

public interface FaceSwapView {

    /**
     * Clear previous results
     */
    void clearResults();

    /**
     * show error
     */
    void showError(String error);

    /**
     * show loading
     */
    void showLoading();

    void onResult(String id, boolean create, boolean silent);

    /**
     * 展示预览图片
     */
    void showBitmap(Bitmap bitmap, String itemId, int from);

    void showFaces(List<FaceAnalysisResult> faces);

    List<String> getTemplateIds();

    FusionItem getItem(String id);
}
