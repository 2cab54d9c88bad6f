/*
 * Picks which views of a native ad layout are registered as clickable, using a click type from
 * PickAdConfig, and forwards the user's VIP state to AdSdk. collectViews asks getAdType for the
 * type, and getAdType passes the stored adType field to PickAdConfig and clamps the answer. The
 * collector is a lazily built, process-wide singleton.
 */
package app.ad.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import selvorix.AdSdk;

import app.stats.events.StatEventsKt;
import ads.interstitial.loader.PickAdConfig;

public class NativeViewCollector {

    public static volatile NativeViewCollector instance;
    public int adType;

    public static void setEnabled(boolean isVip) {
        setVipState(isVip);
    }

    /**
     * The "vip_free_ad" event is sent only for non-VIP users, but AdSdk receives the state in both
     * cases.
     */
    public static void setVipState(boolean isVip) {
        if (!isVip) {
            StatEventsKt.sendNameEvent("vip_free_ad");
        }
        AdSdk.setVipState(isVip);
    }

    public static NativeViewCollector getInstance() {
        if (instance == null) {
            synchronized (NativeViewCollector.class) {
                if (instance == null) {
                    instance = new NativeViewCollector();
                }
            }
        }
        return instance;
    }

    /**
     * The media view is always first. The type then adds: 1 the click button, 2 headline and body,
     * 3 the icon, 4 icon and click button, and any other type every view. Null views are skipped,
     * so the list may hold only the media view or be empty. Example: with type 2 and all views
     * present, the result is [mediaView, headline, body].
     */
    public List<View> collectViews(NativeMediaView mediaView, View icon, View headline, View body, View clickButton) {
        int adType = getAdType();
        ArrayList<View> nativeViews = new ArrayList<>();
        addIfNotNull(nativeViews, mediaView);
        switch (adType) {
            case 1:
                addIfNotNull(nativeViews, clickButton);
                break;
            case 2:
                addIfNotNull(nativeViews, headline);
                addIfNotNull(nativeViews, body);
                break;
            case 3:
                addIfNotNull(nativeViews, icon);
                break;
            case 4:
                addIfNotNull(nativeViews, icon);
                addIfNotNull(nativeViews, clickButton);
                break;
            default:
                addIfNotNull(nativeViews, icon);
                addIfNotNull(nativeViews, headline);
                addIfNotNull(nativeViews, body);
                addIfNotNull(nativeViews, clickButton);
                break;
        }
        return nativeViews;
    }

    // 不设置默认为0 全部可以点击
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * The stored adType and 0 are handed to getNativeBannerClickType. Any result outside 0 to 4,
     * such as 7 or -1, falls back to 0, which makes every view clickable.
     */
    public int getAdType() {
        int adType = PickAdConfig.getInstance().getNativeBannerClickType(this.adType, 0);
        if (adType >= 0 && adType <= 4) {
            return adType;
        }
        return 0;
    }

    public final void addIfNotNull(ArrayList<View> list, View view) {
        if (view != null) {
            list.add(view);
        }
    }
}
