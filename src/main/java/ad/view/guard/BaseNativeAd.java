package ad.view.guard;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import ad.callback.AdChoiceListener;
import ad.callback.AdMessageListener;
import ad.view.guard.model.AdAction;
import ad.view.guard.model.AdCategory;
import app.ads.tracking.mediation.AdReportKit.BaseAd;

/**
 * A loaded native ad: what it shows (title, text, call to action, icon and main image), what
 * kind it is (native, express, banner), and the views it is shown in. The network's ad class
 * ({@link AbstractNativeAd}) lays it out and reports its impressions and clicks.
 */
public abstract class BaseNativeAd extends BaseAd<AdLoadConfig> {
    public String title;
    public String text;
    public String callToAction;
    public String iconImageUrl;
    public String mainImageUrl;
    public boolean isNative;
    public boolean isExpressAd;
    public boolean isPangolinAd;
    public boolean isBanner;
    public AdAction adAction;
    public AdCategory adCategory;
    public AdMessageListener mAdInstallListener;
    public AdChoiceListener mtDislikeListener;

    public abstract void prepare(AdViewHolder holder, @Nullable List mClickableViews);

    public abstract void clear(@Nullable View removeExpress);

    public abstract void destroy();

    public abstract void resume();

    /** The ad was seen: its request records when. */
    public void notifyAdImpressed() {
        if (mBaseAdParameter != null) {
            mBaseAdParameter.displayTime = System.currentTimeMillis();
        }
    }

    /** The ad was clicked (the network class reports the click itself). */
    public void notifyAdClicked() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }

    public void setExpressAd(boolean isExpressAd) {
        this.isExpressAd = isExpressAd;
    }

    public void setPangolinAd(boolean isPangolinAd) {
        this.isPangolinAd = isPangolinAd;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public void setAdAction(AdAction adAction) {
        this.adAction = adAction;
    }

    public void setAdCategory(AdCategory adCategory) {
        this.adCategory = adCategory;
    }

    /** A download ad's app finished downloading: its install listener hears it. */
    public void onDownloadFinished(String unitId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFinished(unitId);
        }
    }

    /** A download ad's app failed to download: its install listener hears it. */
    public void onDownloadFailed(String unitId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFailed(unitId);
        }
    }

    /** A download ad's app was installed: its install listener hears it. */
    public void onInstalled(String unitId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onInstalled(unitId);
        }
    }
}
