/*
 * Drives the age-setting effect. A caller stores the age step, its direction and a template id
 * through setAgeStep. getPreviewList then adds that step to, or subtracts it from, the selected
 * face's getBeauty value to get a target age, asks the StyleConfig loader for a preview list and
 * caches it. pickCard and the gender choice inside getPreviewList both read that cached list: they
 * take the category map for a female face and the item map otherwise, keyed by the list's tag.
 * buildPrompt builds the age-fusion request from the card and the first face. Call setAgeStep
 * before getPreviewList, and getPreviewList before pickCard, or pickCard can only return an empty
 * PreviewItem.
 */
package app.card.growold;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ads.loader.StyleConfig;
import app.ads.loader.AgeParserKt;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.ResultLoader;
import app.ads.loader.ChangeFaceApi;
import app.net.api.ApiException;
import app.ads.loader.FaceAnalysisResult;

/**
 * Function implementation for age_set
 */
public final class AgeSetFunction extends BaseFunction {

    /**
     * AgeSetFunction类的构造函数
     *
     * @param functionType 功能类型标识
     */
    public AgeSetFunction(String functionType) {
        // requireFunctionType runs inside the super call because no statement may come before it,
        // so a null type throws before BaseFunction ever sees it.
        super(requireFunctionType(functionType));
    }

    // 在调用父类构造函数之前检查参数非空
    private static String requireFunctionType(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        return functionType;
    }

    /**
     * 判断输入的 LambdaBase 是否有效
     *
     * @param card       输入的 LambdaBase 卡片对象
     * @param isMultiple 传递给 checkValid 的标志
     * @return checkValid 的结果
     */
    // the age step and its direction from the link ("age", "increase": "0" goes younger)
    private String ageStep = "";
    private String increase = "0";
    // the template the ages are loaded for (the page's extra id)
    private String cardId = "";
    /**
     * Set again by every getPreviewList call and read by pickCard; it stays null until the first
     * load, and also when no loader is configured.
     */
    private PreviewItemList cachedResult;

    /**
     * Replaces nulls with the field defaults so the getters never return null. A null step becomes
     * an empty text, and a null direction becomes "0", which counts as decreasing.
     */
    public final void setAgeStep(String ageStep, String increase, String cardId) {
        this.ageStep = ageStep == null ? "" : ageStep;
        this.increase = increase == null ? "0" : increase;
        this.cardId = cardId == null ? "" : cardId;
    }

    /**
     * Returns the raw step text, not a position; getPreviewList parses it into the number of years
     * to move.
     */
    public final String getIndex() {
        return this.ageStep;
    }

    public final boolean isDecreasing() {
        // Only the exact text "0" counts as decreasing; "1", an empty text or any other value
        // makes getPreviewList add the step instead.
        return "0".equals(this.increase);
    }

    public final String getCardId() {
        return this.cardId;
    }

    /**
     * True only when a face result exists and is not male, so a missing face falls back to the
     * male item map of the cached list.
     */
    public final boolean isFemale() {
        FaceAnalysisResult face = getFaceResult();
        return face != null && !face.isMale();
    }

    public final boolean isFemaleFirst() {
        return isFemale();
    }

    public final void setLoadResult(PreviewItemList result) {
        this.cachedResult = result;
    }

    public final PreviewItemList getCachedResult() {
        return this.cachedResult;
    }

    @Override
    public boolean isValid(PreviewItem card, boolean isMultiple) {
        // 调用 checkValid 函数进行验证
        return checkValid(card, isMultiple);
    }

    /**
     * 根据 EffectParam 构建提示内容
     *
     * @param param EffectParam 参数对象
     * @return 构建的提示字符串
     */
    @Override
    public String buildPrompt(EffectParam param) throws ApiException {
        // The param needs at least one face in its items, because get(0) below throws on an empty
        // list.
        Intrinsics.checkNotNullParameter(param, "param");

        // 获取传入的 LambdaBase 卡片标题，如果卡片非空则提取标题内容
        String genderKey = param.getCard() == null ? null : param.getCard().getTitle();

        // 查找标题中"岁"的索引位置
        int yearsIndex = genderKey == null ? -1 : StringsKt.indexOf((CharSequence) genderKey, "\u5c81", 0, false);

        // 如果找到"岁"字，并且索引大于 0，则截取标题中数字部分
        if (yearsIndex > 0) {
            // Keeps the text before the age character, so a title "30岁" becomes "30". The index
            // must be above 0, so a title that starts with that character keeps its full text.
            genderKey = genderKey == null ? null : genderKey.substring(0, yearsIndex);
            Intrinsics.checkNotNullExpressionValue(genderKey, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }

        // 获取人脸识别结果中的人脸 ID
        String faceId = ((FaceAnalysisResult) param.getItems().get(0)).getChecksum();

        // 获取卡片的风格标签
        int labelRes = StyleConfig.INSTANCE.getStyleLabelRes("cartoon_face");

        // 获取卡片的图像 URL
        String imageUrl = param.getCard() == null ? null : param.getCard().getImageUrl();

        // 获取卡片的风格
        String style = param.getCard() == null ? null : param.getCard().getStyle();

        // 获取用户的面部分析结果
        FaceAnalysisResult item = getFaceResult();

        // 获取被面部分析的年龄，如果面部分析结果存在则赋值，否则为 null
        String faceAge = item == null ? null : Integer.valueOf(item.getBeauty()).toString();

        // 根据卡片性别确定性别标签，女性或男性
        String genderLabel = Intrinsics.areEqual((Object) (param.getCard() == null ? null : param.getCard().getGender()), (Object) 2) ? "female" : "male";

        // 确定面部图像中的性别标签
        String faceGenderLabel = ((FaceAnalysisResult) param.getItems().get(0)).isMale() ? "male" : "female";

        // 使用提取的参数请求卡通面像
        return ChangeFaceApi.INSTANCE.requestAgeFusion(faceId, imageUrl, style, labelRes, genderKey, faceAge, genderLabel, faceGenderLabel);
    }

    /**
     * 获取预览列表，根据人脸年龄和调整步长加载年龄调整结果。
     *
     * @return 缓存的 PreviewResult 实例，若不存在则返回新实例。
     */
    @Override
    public PreviewItemList getPreviewList() {
        // 获取当前选中的人脸分析结果
        FaceAnalysisResult faceResult = getFaceByIndex(getFaceIndex());

        // 将当前选定的索引转换为年龄调整步长
        int adjustedStep = AgeParserKt.parseIntSafe(getIndex());

        // Worked example with a face getBeauty of 30: step "5" decreasing gives 25; step "40"
        // decreasing gives -10, which is floored to 0; step "5" increasing gives 35. With no face
        // result the base is 0.
        int adjustedAge;

        // 步长不能为负
        if (adjustedStep <= 0) {
            adjustedStep = 0;
        }

        if (isDecreasing()) {
            // 从面部年龄中减去步长，并确保调整后的年龄不小于 0
            int decreasedAge = (faceResult == null ? 0 : faceResult.getBeauty()) - adjustedStep;
            adjustedAge = decreasedAge > 0 ? decreasedAge : 0;
        } else {
            // 否则，将步长添加到面部年龄
            adjustedAge = (faceResult == null ? 0 : faceResult.getBeauty()) + adjustedStep;
        }

        // 获取加载器
        ResultLoader loader = StyleConfig.INSTANCE.getLoader();

        // 将调整后的年龄结果设置为加载的结果
        setLoadResult(loader == null ? null : loader.buildPreviewList(getTypeName(), getCardId(), isFemale(), isDecreasing(), adjustedAge));

        // the page shows the cards of the age picked for the face's gender
        PreviewItemList loaded = getCachedResult();
        // The loaded list is narrowed only when it came back without items. The tag picks one
        // age's cards from the female category map or the male item map. They are copied into a
        // new list, so later changes to the items leave the map untouched; a missing entry gives
        // an empty list.
        if (loaded != null && loaded.getItems() == null) {
            Map<String, List<PreviewItem>> byGender = isFemaleFirst() ? loaded.getCategoryMap() : loaded.getItemMap();
            List<PreviewItem> shown = byGender == null ? null : byGender.get(loaded.getTag());
            loaded.setItems(shown == null ? new ArrayList<>() : new ArrayList<>(shown));
        }

        // 返回缓存的结果，或当无法检索结果时返回新实例。
        PreviewItemList result = getCachedResult();
        // Callers never get null: with no loader or no result, a fresh empty PreviewItemList is
        // returned, and it is not cached.
        return result == null ? new PreviewItemList() : result;
    }

    /**
     * Retrieves the unlock count for age set
     *
     * @return Unlock count for age set
     */
    @Override
    public int getUnlockCount() {
        return FusionPlayConfig.getAgeCount();
    }

    /**
     * 从缓存结果的卡片映射中获取卡片。
     * 如果未找到卡片，则返回新的空卡片。
     *
     * @param items 面部分析结果列表。
     * @return 提取的 LambdaBase。
     */
    @Override
    public PreviewItem pickCard(List<FaceAnalysisResult> items) {
        // 如果处于女性模式，则从女性映射中获取卡片。
        // 否则从男性映射中获取卡片。
        // 如果找不到卡片则返回空卡片。
        if (isFemaleFirst()) {
            // Reads the same map and tag that getPreviewList used, so the picked card is the first
            // card shown. A missing result, map, tag entry or an empty list all give a new empty
            // PreviewItem.
            PreviewItemList result = getCachedResult();
            Map<String, List<PreviewItem>> femaleMap = result == null ? null : result.getCategoryMap();
            PreviewItem femaleCard = null;
            if (femaleMap != null) {
                // 获取给定键的女性卡片列表。
                PreviewItemList cachedResult = getCachedResult();
                List<PreviewItem> femaleList = femaleMap.get(cachedResult == null ? null : cachedResult.getTag());
                if (femaleList != null) {
                    // 从列表中获取第一张卡。
                    femaleCard = CollectionsKt.getOrNull(femaleList, 0);
                }
            }
            if (femaleCard == null) {
                femaleCard = new PreviewItem();
            }
            return femaleCard;
        } else {
            // 对于男性，首先检查男性映射中是否存在卡片列表。
            // 如果存在,获取该列表中的第一张卡,否则返回空Card对象
            PreviewItemList result2 = getCachedResult();
            // The male path mirrors the female one but reads the item map.
            Map<String, List<PreviewItem>> maleMap = result2 == null ? null : result2.getItemMap();
            PreviewItem FunctionHandler;
            if (maleMap != null) {
                PreviewItemList cachedResult2 = getCachedResult();
                List<PreviewItem> maleList = maleMap.get(cachedResult2 == null ? null : cachedResult2.getTag());
                if (maleList != null) {
                    FunctionHandler = CollectionsKt.getOrNull(maleList, 0);
                } else {
                    FunctionHandler = null;
                }
            } else {
                FunctionHandler = null;
            }
            if (FunctionHandler == null) {
                FunctionHandler = new PreviewItem();
            }
            return (PreviewItem) FunctionHandler;
        }
    }

    /**
     * Delegates to BaseFunction's getOptionCount instead of a fixed number.
     */
    @Override
    public int getStepCount() {
        return getOptionCount();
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
        return 1;
    }

    @Override
    public boolean hasDefaultSelection() {
        return true;
    }

    @Override
    public String getTypeName() {
        return "age";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
