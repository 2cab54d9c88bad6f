/*
 * View contract for a screen that shows a fortune result image with its tags, preview items,
 * detail text and an overlay bitmap, along with loading, error and dialog states. It also exposes
 * a favorite flag through setFavorite and isFavorite.
 */
package app.ads.loader;

import android.graphics.Bitmap;

import java.util.List;

import app.common.util.mvp.base.AppContext;
import app.card.growold.PreviewItem;

public interface FortuneResultView extends AppContext {

    /**
     * 设置图片
     */
    void updateImage(boolean enabled, Bitmap bitmap);

    /**
     * 设置标签
     */
    void showTagList(boolean isEmpty, List<String> tags);

    void onResume();

    void showProgress();

    /**
     * 显示预览图
     */
    void showPreview(PreviewItem item);

    /**
     * 保存图片
     */
    void onSaveClicked();

    void showDialog();

    void hideDialog();

    void hideResult();

    void clearResult();

    /**
     * 显示指定结果
     */
    void showResultDetail(String title, boolean isLabel, String desc, String link,
                          boolean hasText, boolean isVip, int count, String share,
                          String imageDate, boolean isFavorite);

    void setFavorite(boolean isFavorite);

    boolean isFavorite();

    /**
     * 更新图片
     */
    void showImage(Bitmap bitmap);

    void showLoading();

    void showError();

    void showOverlay(Bitmap resource);
}
