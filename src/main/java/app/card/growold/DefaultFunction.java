/*
 * Fallback effect that FunctionFactory returns for any type it does not recognise. It keeps the
 * given type, offers no previews and only fresh empty cards, and is neither clickable nor
 * selectable. It builds an empty prompt without any network call and reports a fixed unlock count
 * of 5 and a single step.
 */
package app.card.growold;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.FaceAnalysisResult;

public final class DefaultFunction extends BaseFunction {

    public DefaultFunction(String functionType) {
        // The null check runs inside the super call, since no statement may come before it.
        super(requireFunctionType(functionType));
    }

    // 在调用父类构造函数之前检查参数非空
    private static String requireFunctionType(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        return functionType;
    }

    /**
     * 获取预览列表
     *
     * @return 预览列表
     */
    @Override
    public PreviewItemList getPreviewList() {
        // Returns a new empty list on each call, so nothing is cached between calls.
        return new PreviewItemList();
    }

    /**
     * 选择卡片
     *
     * @param items 人脸识别结果列表
     * @return 卡片
     */
    @Override
    public PreviewItem pickCard(List<FaceAnalysisResult> items) {
        return new PreviewItem();
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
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
    public String getTypeName() {
        return "default";
    }

    /**
     * 构建提示
     *
     * @param param 参数
     * @return 空提示
     */
    @Override
    public String buildPrompt(EffectParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        return "";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    /**
     * 获取解锁数量
     *
     * @return 解锁数量
     */
    @Override
    public int getUnlockCount() {
        return 5;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public boolean hasDefaultSelection() {
        return false;
    }
}
