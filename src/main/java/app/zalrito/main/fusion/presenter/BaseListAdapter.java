package app.zalrito.main.fusion.presenter;

import java.util.List;

import app.effect.panel.StickerResource;
import app.ads.loader.FaceAnalysisResult;

public interface BaseListAdapter {

    void loadItems(String count, List<FaceAnalysisResult> list, StickerResource prompt, boolean avoidRecreate);

    void openFusion(String effectFile, FaceAnalysisResult name, boolean isPrimary, String faceUrls, String filePaths, String fusionType, String filePath);

    void openChange(String promptKey, FaceAnalysisResult items, boolean noPromptBtn, String urlKeys, String bitmapFilePrefix);

    String getLabel(String label);

    String getText(String text);

    boolean isMultiFace();


}
