/*
 * Service contract for showing an ad from an activity, binding a title view, giving minimum and
 * maximum sizes, and saving images and download records. It also checks whether a bitmap is
 * already saved and supplies a guide dialog and label text.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.lite.core.home.recommend.FunctionGuideDialog;
import app.ui.model.DownloadRecord;

public interface TimestampedFile {

    void showAd(Activity activity, int from, boolean isFromClick);

    /**
     * 判断是否已经收藏
     */
    boolean isSaved(Bitmap bitmap);

    void bindTitle(Context context, TextView tvTitle);

    int getMinSize();

    int getMaxSize();

    void save(Context context, String imageName, String directoryName,
              DownloadRecord info, String deepLink);

    /**
     * 保存当前结果图
     */
    String saveImage(Context context, Bitmap bitmap, boolean isEnabled);

    FunctionGuideDialog getGuideDialog(String categoryName);

    String getLabel(boolean isLink);
}
