/*
 * Declares what a fusion generator offers: three generate calls driven by face analysis results
 * and string parameters, lookups of cached URL and id strings by key, and a running flag.
 */
package app.zalrito.main.fusion.presenter;

import java.util.List;

import app.effect.panel.StickerResource;
import app.ads.loader.FaceAnalysisResult;

public interface BaseListAdapter {

    void generateFusion(String count, List<FaceAnalysisResult> list, StickerResource prompt, boolean avoidRecreate);

    void generateFace(String effectFile, FaceAnalysisResult name, boolean isPrimary, String faceUrls, String filePaths, String fusionType, String filePath);

    void generate(String promptKey, FaceAnalysisResult items, boolean noPromptBtn, String urlKeys, String bitmapFilePrefix);

    String getCachedUrl(String label);

    String getCachedId(String text);

    boolean isRunning();


}
