package app.zalrito.ui;

import java.util.List;

import app.ads.loader.FaceAnalysisResult;
import app.effect.panel.StickerResource;

/** The fusion page's generate presenter (FaceSwapPresenter): the faces fused into a template, its picture kept by the template's id. */
public interface BaseListAdapter {

    void generateFusion(String itemId, List<FaceAnalysisResult> resultList, StickerResource stickerResource, boolean hasMale);

    void generate(String itemId, FaceAnalysisResult result, boolean hasMale, String payload, String cacheId);

    void generateFace(String itemId, FaceAnalysisResult facePosition, boolean change, String payload, String cacheId, String platform, String styleDesc);

    boolean isRunning();

    String getCachedUrl(String id);

    String getCachedId(String id);
}
