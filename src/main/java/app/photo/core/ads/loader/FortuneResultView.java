package app.photo.core.ads.loader;

import android.graphics.Bitmap;

import java.util.List;

import app.card.growold.PreviewItem;
import app.common.base.ui.host.AppContext;

/** The AI result page's presenter (PreviewItem), as the page (AdEventListenerProvider) drives it. */
public interface FortuneResultView extends AppContext {
    void setup(String functionType, boolean isFusion, String title, String photoPath, boolean isPremium, boolean fromGuide,
               String entrance, String tabName, String templateId, String extraInfo);

    void onResume();

    void selectTap(PreviewItem tap);

    void onTapChanged();

    void onTapPosition(boolean isLogin, Bitmap photo);

    void onLoadFinished();

    void clearResult();

    void hideResult(Bitmap photo);

    void showError();

    void onHide();

    boolean isShowing();

    void onStartSave();

    void resetState();

    void showTagList(boolean isSDPermissionGranted, List<String> realUrls);

    void onRefresh(Bitmap photo);

    void onBackPressed();

    void onExit(boolean saved);
}
