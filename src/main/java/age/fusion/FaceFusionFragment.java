package age.fusion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.loader.AdEventListenerProvider;
import app.ads.loader.AgeSetProvider;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import app.card.growold.BaseFunction;
import app.card.growold.EffectParam;
import app.card.growold.PreviewItem;
import app.card.growold.PreviewItemList;
import app.effect.panel.ResourceType;
import app.effect.panel.StickerResource;
import app.net.api.ApiException;

/**
 * The face fusion page (FusionFormBuilder.buildFaceFusionFragment builds it for face_fusion and
 * multi_face_fusion): the photo, the fusion templates of the material category (several faces: the
 * multi-material one; the v3 age fusions: their own) as cards, the template picked for the faces found, the photo's faces fused into
 * it by the face server (fusion, with the template's third-party ids), and saving it. Unlocks as on
 * the other face functions' page.
 */
public final class FaceFusionFragment extends AdEventListenerProvider {

    @Override
    public BaseFunction createFunction() {
        return new FusionFunction(extraType, faceCount);
    }

    /** The templates as cards: a card's key is the template's id, its style and category its third-party template and activity. */
    public static final class FusionFunction extends BaseFunction {
        public final int faces;

        public FusionFunction(String functionType, int faceCount) {
            super(functionType);
            this.faces = Math.max(faceCount, 1);
        }

        public boolean isMulti() {
            return "multi_face_fusion".equals(functionType);
        }

        // the templates' category, as the fusion presenter (SessionState.loadData) picks it
        public ResourceType materialType() {
            if ("old_fusion_v3".equals(functionType)) {
                return ResourceType.FUSION_OLD;
            } else if ("younger_fusion_v3".equals(functionType)) {
                return ResourceType.FUSION_YOUNGER;
            }
            return isMulti() ? ResourceType.MUTIL_MATERIAL : ResourceType.MATERIAL;
        }

        @Override
        public PreviewItemList getPreviewList() {
            PreviewItemList list = new PreviewItemList();
            list.items = new ArrayList<>();
            Map<String, List<StickerResource>> materials = AgeSetProvider.provider.getMaterials(materialType());
            for (List<StickerResource> templates : materials.values()) {
                for (StickerResource template : templates) {
                    PreviewItem card = new PreviewItem();
                    card.setTapPosition(template.getId());
                    card.setTitle(template.getName());
                    card.setImageUrl(template.getPreviewUrl());
                    card.setStyle(template.getThirdpartyTemplateId());
                    card.setCategory(template.getThirdpartyActivityId());
                    card.setGender(template.getGender());
                    list.items.add(card);
                }
            }
            getItems().clear();
            getItems().addAll(list.items);
            return list;
        }

        // the first template of the first face's gender (1 a man's, 2 a woman's), else the first
        @Override
        public PreviewItem pickCard(List<FaceAnalysisResult> items) {
            int gender = items.isEmpty() ? 0 : (items.get(0).isMale() ? 1 : 2);
            for (PreviewItem card : getItems()) {
                if (card.getGender() != null && card.getGender() == gender) {
                    return card;
                }
            }
            return getItems().isEmpty() ? null : getItems().get(0);
        }

        @Override
        public String buildPrompt(EffectParam param) throws ApiException {
            PreviewItem card = param.getCard();
            return ChangeFaceApi.INSTANCE.requestFusion(param.getItems().get(0).getChecksum(), card.getStyle(), card.getCategory(),
                    StyleConfig.INSTANCE.getStyleLabelRes(functionType));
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
