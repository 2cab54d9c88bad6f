package age.fusion;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.loader.AdEventListenerProvider;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FusionPlayConfig;
import app.card.growold.BaseFunction;
import app.card.growold.EffectParam;
import app.card.growold.PreviewItem;
import app.card.growold.PreviewItemList;
import app.effect.panel.StickerResource;
import app.zalrito.main.fusion.presenter.SessionState;
import app.zalrito.ui.FaceSwapPresenter;
import cn.selvorix.R;

/**
 * The face fusion page (FusionFormBuilder.buildFaceFusionFragment builds it for face_fusion and
 * multi_face_fusion): the photo; the fusion presenter SessionState finds the faces and loads the templates
 * of the kind's category, those of the face's gender for one face; they are cards, the first picked; the
 * photo's face is fused into it by FaceSwapPresenter (the face server's fusion, with the template's third-party
 * ids), and saved. Unlocks as on the other face functions' page. For several faces FaceSwapPresenter pairs each
 * face with a face of the template (by gender where the counts allow) and fuses them in one call.
 */
public final class FaceFusionFragment extends AdEventListenerProvider implements FusionActivity {
    public final SessionState sessionState = new SessionState();
    public final FaceSwapPresenter swapPresenter = new FaceSwapPresenter();
    // the card the generate presenter is working on
    public PreviewItem pending;

    @Override
    public BaseFunction createFunction() {
        return new FusionFunction(extraType, faceCount);
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        sessionState.attach(this);
        swapPresenter.attach(this);
        super.onLazyInit(savedInstanceState);
    }

    // the fusion presenter finds the faces and loads the templates of the kind's category (then showData or an error)
    @Override
    public void handleSuccess() {
        setLoading(true);
        sessionState.detectFace(sourceBitmap, extraType, faceCount);
        sessionState.loadData("", false, ((FusionFunction) function).isMulti());
    }

    // the faces and the templates, from the fusion presenter
    @Override
    public void showData(int result, Map<String, List<StickerResource>> map, boolean show, List<FaceAnalysisResult> list) {
        ((FusionFunction) function).loaded = map;
        onFaces(new ArrayList<>(list));
    }

    // more faces than the templates take: the page's prompt, then the faces as they are
    @Override
    public void showFaceItems(List<FaceAnalysisResult> facesResults) {
        showData(0, sessionState.getCurrentMap(), true, facesResults);
    }

    // faces but no template
    @Override
    public void showNoFace() {
        showData(0, new HashMap<>(), true, sessionState.faces);
    }

    // the photo could not be read
    @Override
    public void highlightPosition(int errorCode) {
        setLoading(false);
        showTip(getString(R.string.no_face_tip));
    }

    // the cards are drawn by showData
    @Override
    public void refresh() {
    }

    // FaceSwapPresenter fuses: one face into the template; several faces paired with the template's (buildFaceArray), at once
    @Override
    public void request(PreviewItem card) {
        FusionFunction fusion = (FusionFunction) function;
        pending = card;
        setLoading(true);
        swapPresenter.generateFusion(extraType, faces, fusion.templates.get(card.getTapPosition()), fusion.isMulti());
    }

    // the presenter has the picture's url: download and show it
    @Override
    public void showSuccess() {
        PreviewItem card = pending;
        String url = swapPresenter.getCachedUrl(card.getTapPosition());
        worker.execute(() -> {
            String path = url == null || url.isEmpty() ? null : download(url, card.getTapPosition());
            handler.post(() -> showMade(card, path));
        });
    }

    @Override
    public void showLabel(int labelResId, String from) {
        setLoading(false);
        showTip(from == null || from.isEmpty() ? getString(R.string.no_face_tip) : from);
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    // a new photo: no card is picked before its faces come (SessionState.detectFace)
    @Override
    public void clearSelection() {
        selectedCard = null;
    }

    // the view's calls that neither presenter makes
    @Override
    public void setEditable(boolean show) {
    }

    // the option list of the other fusion kinds (SessionState.loadFusionTypes), which reach the function page instead
    @Override
    public void updateItems(int pos, List<? extends FusionItem> types, FaceAnalysisResult result) {
    }

    @Override
    public void showTitle(int title, String name) {
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void pauseRequests() {
    }

    @Override
    public void resumeRequests() {
    }

    @Override
    public void onLazyDestroyView() {
        sessionState.detach(this);
        sessionState.release();
        swapPresenter.detach(this);
        swapPresenter.release();
        super.onLazyDestroyView();
    }

    /** The templates as cards: a card's key is the template's id, its style and category its third-party template and activity. */
    public static final class FusionFunction extends BaseFunction {
        public final int faces;
        // the templates by card key
        public final Map<String, StickerResource> templates = new HashMap<>();
        // the templates the fusion presenter loaded (SessionState: of the face's gender, or all for several faces)
        public Map<String, List<StickerResource>> loaded = new HashMap<>();

        public FusionFunction(String functionType, int faceCount) {
            super(functionType);
            this.faces = Math.max(faceCount, 1);
        }

        public boolean isMulti() {
            return "multi_face_fusion".equals(functionType);
        }

        @Override
        public PreviewItemList getPreviewList() {
            PreviewItemList list = new PreviewItemList();
            list.items = new ArrayList<>();
            for (List<StickerResource> templates : loaded.values()) {
                for (StickerResource template : templates) {
                    PreviewItem card = new PreviewItem();
                    card.setTapPosition(template.getId());
                    card.setTitle(template.getName());
                    card.setImageUrl(template.getPreviewUrl());
                    card.setStyle(template.getThirdpartyTemplateId());
                    card.setCategory(template.getThirdpartyActivityId());
                    list.items.add(card);
                    this.templates.put(template.getId(), template);
                }
            }
            getItems().clear();
            getItems().addAll(list.items);
            return list;
        }

        // the first template (the presenter's map holds the face's gender's)
        @Override
        public PreviewItem pickCard(List<FaceAnalysisResult> items) {
            return getItems().isEmpty() ? null : getItems().get(0);
        }

        // the page's requests go to FaceSwapPresenter (FaceFusionFragment.request)
        @Override
        public String buildPrompt(EffectParam param) {
            return null;
        }

        @Override
        public boolean isClickable() {
            return true;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public int getMinValue() {
            return 0;
        }

        @Override
        public int getMaxValue() {
            return faces;
        }

        @Override
        public String getTypeName() {
            return functionType;
        }

        @Override
        public boolean isRequired() {
            return true;
        }

        @Override
        public int getUnlockCount() {
            return isMulti() ? FusionPlayConfig.getMultiFaceFusionUnlockCount() : FusionPlayConfig.getFaceFusionUnlockCount();
        }

        @Override
        public int getStepCount() {
            return getItems().size();
        }

        @Override
        public boolean hasDefaultSelection() {
            return true;
        }
    }
}
