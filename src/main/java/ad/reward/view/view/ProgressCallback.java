package ad.reward.view.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/** A self-rendered GroMore feed ad as the native ad renderer (NativeAdRenderer) draws it. */
public final class ProgressCallback {
    private ProgressCallback() {
    }

    public static GMNativeAdInfo wrap(GMNativeAd ad) {
        return new GMNativeAdInfo() {
            public int getAdImageMode() {
                return ad.getAdImageMode();
            }

            public int getInteractionType() {
                return ad.getInteractionType();
            }

            public String getTitle() {
                return ad.getTitle();
            }

            public String getDescription() {
                return ad.getDescription();
            }

            public String getSource() {
                return ad.getSource();
            }

            public String getIconUrl() {
                return ad.getIconUrl();
            }

            public String getImageUrl() {
                return ad.getImageUrl();
            }

            public List<String> getImageList() {
                return ad.getImageList();
            }

            public String getActionText() {
                return ad.getActionText();
            }

            public boolean hasDislike() {
                return ad.hasDislike();
            }

            public GMAdDislike getDislikeDialog(Activity activity) {
                return ad.getDislikeDialog(activity);
            }

            public TTNativeAdAppInfo getNativeAdAppInfo() {
                return ad.getNativeAdAppInfo();
            }

            public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
                ad.registerView(activity, container, clickViews, creativeViews, binder);
            }
        };
    }
}
