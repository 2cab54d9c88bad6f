/*
 * Declares the calls a face-swap screen supports: clearing results, showing errors or loading,
 * loading data by id, detecting faces in a bitmap, receiving selected faces and looking up items.
 */
package app.zalrito.ui;

import android.graphics.Bitmap;

import java.util.List;

import app.ads.loader.FaceAnalysisResult;
import age.fusion.FusionItem;

public interface FaceSwapView {

    /**
     * Clear previous results
     */
    void onToggle();

    /**
     * show error
     */
    void loadFusionTypes(String error);

    /**
     * show loading
     */
    void showLoading();

    void loadData(String id, boolean create, boolean silent);

    /**
     * 展示预览图片
     */
    void detectFace(Bitmap bitmap, String itemId, int from);

    void onFacesSelected(List<FaceAnalysisResult> faces);

    List<String> getKeys();

    FusionItem findItem(String id);
}
