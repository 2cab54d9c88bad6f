/*
 * Gender-change effect. getPreviewList fills the inherited items list once, with one card per
 * configured gender value: the first gets the man icon and label, the rest get the woman ones, and
 * a "now" card is inserted at position 1. Two configured values therefore give man, now, woman.
 * pickCard picks index 2 when every face is male or there are none, and 0 otherwise. It stores
 * that as the first index, which getMinValue reports, and applies the second index to the card.
 * buildPrompt sends the chosen value from the param's id, together with the first face, to the
 * gender API.
 */
package app.card.growold;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import cn.selvorix.R;
import app.ads.loader.StyleConfig;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.net.api.ApiException;

/**
 * 性别变更功能类
 */
public final class GenderChangeFunction extends BaseFunction {

    /**
     * The type is fixed to "change_gender", the same key the factory matches and buildPrompt uses
     * for the style label.
     */
    public GenderChangeFunction() {
        super("change_gender");
    }

    /**
     * 返回实体中的最小值。
     *
     * @return 第一个索引，即最小值。
     */
    @Override
    public int getMinValue() {
        // Function to return the minimum value in the entity
        return getFirstIndex();
    }

    /**
     * 根据给定参数构建提示。
     *
     * @param param 特效参数
     * @return 构建的提示
     */
    @Override
    public String buildPrompt(EffectParam param) throws ApiException {
        // Function to build prompt with the given parameters
        Intrinsics.checkNotNullParameter(param, "param");

        // Parse the id of the given param to int
        int selectedGender = Integer.parseInt(param.getId());

        // Set the id of the given param to the parsed value
        param.setId(String.valueOf(selectedGender));

        // Ask the face server's gender call for the card's coefficient, leaving the third argument at its default
        return ChangeFaceApi.requestGender$default(ChangeFaceApi.INSTANCE, CollectionsKt.listOf(selectedGender), param.getItems().get(0).getChecksum(), null, StyleConfig.INSTANCE.getStyleLabelRes("change_gender"), false, 4, null);
    }

    /**
     * 获取预览列表。
     *
     * @return 组成预览列表的卡片项目
     */
    @Override
    public PreviewItemList getPreviewList() {
        // Cards are built only while the list is empty, so repeat calls reuse the same cards.
        // Everything goes into the list that getItems returns, which pickCard later indexes.
        if (getItems().isEmpty()) {
            // Build the gender options when no items exist yet
            Iterable genders = FusionPlayConfig.getChangeGenderAges();
            Intrinsics.checkNotNullExpressionValue(genders, "genders");

            // Counts positions so that only the first configured value gets the man card.
            int index = 0;

            for (Object item : genders) {
                int position = index;

                // position turns negative only if the counter overflows past Integer.MAX_VALUE,
                // which throwIndexOverflow reports.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                // Retrieve Integer gender value from the getGenders list
                Integer gender = (Integer) item;

                List<PreviewItem> cardList = getItems();

                // Create new LambdaBase object
                PreviewItem card = new PreviewItem();

                // Set the gender as the tap position of the Card Object
                card.setTapPosition(String.valueOf(gender));

                // The position chooses the icon and label, not the gender value itself, so every
                // value after the first gets the woman card.
                if (position == 0) {

                    // Fetch Male Icon
                    card.setIconRes(R.drawable.icon_change_gender_man);

                    // Get Context result for Men label to Card Object
                    String string = AppUtils.getContext().getString(R.string.sex_man);
                    Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.sex_man)");
                    card.setLabel(string);
                } else {

                    // Fetch Female Icon for Card Object
                    card.setIconRes(R.drawable.icon_change_gender_woman);

                    // Get Context result for Women label to Card Object
                    String string2 = AppUtils.getContext().getString(R.string.sex_woman);
                    Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.sex_woman)");
                    card.setLabel(string2);
                }

                Unit unit = Unit.INSTANCE;
                cardList.add(card);

                // Increment the counter
                index = position + 1;
            }

            List<PreviewItem> cardList = getItems();
            PreviewItem card2 = new PreviewItem();

            // Set the Position for the Card Object
            card2.setTapPosition("0");

            // Load Image resource for "Now" to Card
            card2.setIconRes(R.drawable.icon_grow_old_now);

            // Get Context result for "Now" label to Card Object
            String string3 = AppUtils.getContext().getString(R.string.now);
            Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.now)");
            card2.setLabel(string3);
            Unit unit2 = Unit.INSTANCE;
            // Inserted at index 1 after the loop, so it sits between the first gender card and the
            // rest. With one configured value it ends the list; with none, adding at index 1
            // throws.
            cardList.add(1, card2);
        }

        // Create a new PreviewResult object
        PreviewItemList spuRes = new PreviewItemList();

        // Set the given items to the PreviewResult object
        spuRes.setItems(getItems());

        // Return the preview result
        return spuRes;
    }

    /**
     * 获取性别更改特效的解锁计数。
     *
     * @return 性别变化效果的解锁计数
     */
    @Override
    public int getUnlockCount() {
        // Function to return the unlock count for gender change effect
        return FusionPlayConfig.getGenderCount();
    }

    /**
     * 从给定的面部检测数据列表中选择LambdaBase。
     * 所有人脸均为男性时选择索引 2，否则选择索引 0；列表为空引用时选择索引 2。
     *
     * @param data 面部检测数据列表
     * @return 选中的LambdaBase卡片
     */
    @Override
    public PreviewItem pickCard(List<FaceAnalysisResult> data) {
        // An empty list also picks 2, while a mixed or all-female list picks 0.
        if (data != null) {
            List<FaceAnalysisResult> maleFaces = new ArrayList<>();

            for (Object element : data) {
                FaceAnalysisResult it = (FaceAnalysisResult) element;
                if (it.isMale()) {
                    maleFaces.add(it);
                }
            }

            List maleList = maleFaces;

            // Example: three faces with two male leave the sizes unequal and pick 0. Three male
            // faces pick 2, which in the man, now, woman order built by getPreviewList is the
            // woman card.
            setFirstIndex(!(data.isEmpty() || (data.size() == maleList.size() ? data.get(0).isMale() : false)) ? 0 : 2);
        } else {
            setFirstIndex(2);
        }

        // getPreviewList must have filled the items first; with fewer than three items, index 2
        // throws.
        Object obj = getItems().get(getFirstIndex());

        Intrinsics.checkNotNullExpressionValue(obj, "tapPosition[firstTapIndex]");
        PreviewItem card = (PreviewItem) obj;

        applyTap(card, getSecondIndex());
        return card;
    }

    @Override
    public int getStepCount() {
        // Delegates to BaseFunction's getOptionCount instead of a fixed number.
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
    public int getMaxValue() {
        return 1;
    }

    @Override
    public boolean hasDefaultSelection() {
        return true;
    }

    @Override
    public String getTypeName() {
        return "gender";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
