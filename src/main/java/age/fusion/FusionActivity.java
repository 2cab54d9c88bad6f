/*
 * Declares the screen-side callbacks through which template maps, face analysis results, loading
 * and selection state, titles and labels are pushed into a view; every method returns void, so
 * data only flows inward.
 */
package age.fusion;

import java.util.List;
import java.util.Map;

import app.common.base.ui.host.BaseCallback;
import app.effect.panel.StickerResource;
import app.ads.loader.FaceAnalysisResult;

public interface FusionActivity extends BaseCallback {
    void showData(int result, Map<String, List<StickerResource>> map, boolean show, List<FaceAnalysisResult> list);

    void highlightPosition(int errorCode);

    void showLoading();

    void hideLoading();

    void setEditable(boolean show);

    void clearSelection();

    void showFaceItems(List<FaceAnalysisResult> facesResults);

    void showLabel(int labelResId,String from);

    void showSuccess();

    /**
     * The wildcard lets callers pass a list of any FusionItem subtype, along with an index and one
     * face result, without converting it first.
     */
    void updateItems(int pos,List<? extends FusionItem> types,FaceAnalysisResult result);

    void showTitle(int title, String name);

    void dismiss();

    void refresh();

    void showNoFace();

}
