/*
 * Callback contract for a page that presents face analysis and fortune results. It covers loading,
 * network error, empty and retry states, progress, preview items, detected faces as
 * FaceAnalysisResult and the final result with tags and flags. The nested Builder performs the
 * default-argument call of onStopTricksLoading, where a bit in mask selects a null callback.
 */
package app.ads.loader;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.common.base.ui.host.BaseCallback;
import app.card.growold.PreviewItem;
import kotlin.jvm.functions.Function0;

public interface FortunePageContract extends BaseCallback {

    /**
     * 开始加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 提示网络错误
     */
    void showNetworkError();

    /**
     * 显示空布局
     */
    void showEmpty();

    /**
     * 设置页面标题
     */
    void showTitle(String title);

    /**
     * 设置是否可用
     */
    void setEnabled(boolean isEnable);

    /**
     * 显示消息
     */
    void showMessage(String message);

    /**
     * 更新结果标签
     */
    void showTags(boolean isEmpty, List<String> tags);

    /**
     * 隐藏结果相关信息
     */
    void hideContent();

    /**
     * 更新进度
     */
    void setProgress(int progress);

    /**
     * 展示预览内容
     */
    void showPreviews(List<PreviewItem> previews);

    /**
     * 启动相机
     */
    void startCamera();

    /**
     * 识别动画结束事件
     */
    void onStopTricksLoading(Function0<Unit> onStop);

    /**
     * Shows a retry option.
     */
    void showRetry();

    /**
     * 设置是否可见
     */
    void setVisible(Boolean isVisible);

    /**
     * 绘制脸部区域
     */
    void showFaces(List<FaceAnalysisResult> faces);

    /**
     * 设置是否可点击
     */
    void setClickable(Boolean isClickable);

    /**
     * 设置结果
     */
    void showResult(Map<String, ? extends List<PreviewItem>> mapPreviews,
                    List<String> tags, String desc, boolean isVip, boolean hasFree,
                    String share, boolean hasSuccess);

    /**
     * 显示建议
     */
    void showTip(String tip);

    /**
     * 以默认参数调用 onStopTricksLoading 的辅助方法
     */
    final class Builder {
        public static void onStopTricksLoading(FortunePageContract contract,
                                               Function0 onStop, int mask, Object marker) {
            // Bit 0 of mask marks onStop as omitted, so it is replaced by null; for example mask 1
            // passes null even when a callback was given, and mask 0 keeps it.
            if ((mask & 1) != 0) {
                onStop = null;
            }
            // Any non-null marker throws UnsupportedOperationException before the contract is
            // called.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: onStopTricksLoading");
            }

            // Forwards the possibly null callback, so implementations of onStopTricksLoading must
            // accept null.
            contract.onStopTricksLoading(onStop);
        }
    }
}
