/*
 * Wraps one AbstractNativeAd so callers reach its data, state and view binding through one object,
 * with each getter falling back to an empty string or a fixed boolean when the ad is missing.
 * Expiry combines the inherited check with the ad's own. As an Observer it destroys the ad when a
 * broadcast String equals eventKey. prepareView is the single binding path: bindView and showView
 * feed it, and it tags the request, prepares the ad, sets the unit id on the button and then
 * notifies AdManager's listeners.
 */
package ads.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.diversion.utility.ui.AnimationEffectButton;

import ad.callback.AdCloseListener;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import app.link.route.deeplink.StringDecoder;

public class NativeAdView extends AdExpiryChecker implements Observer {
    /**
     * When false, update ignores every event, so the ad is then destroyed only by direct calls to
     * destroyAd.
     */
    public boolean active = true;
    public String eventKey;
    public AbstractNativeAd nativeAd;
    @Nullable
    public AdCloseListener closeListener;
    public NativeAdView(Context context, AbstractNativeAd nativeAd) {
        StringDecoder.decode("KR9VPkMvC008GwQrXQ==");
        context.getApplicationContext();
        this.nativeAd = nativeAd;

    }

    @Override
    public void update(Observable o, Object event) {
        if (!active)
            return;

        // Non-String events and empty strings leave msg empty and end the call before eventKey is
        // compared.
        String msg = null;
        if (event instanceof String)
            msg = (String) event;

        if (TextUtils.isEmpty(msg))
            return;

        if (eventKey.equals(msg)) {
            this.destroyAd();
        }
    }



    @Override
    public boolean isExpired() {
        // The inherited expiry is checked first; a missing ad counts as not expired here, but
        // isAdDestroyed treats it as destroyed, so prepareView still stops.
        if (super.isExpired()) {
            return true;
        }

        if (nativeAd == null) {
            return false;
        }

        return nativeAd.isExpired();
    }

    public boolean hasRecordedImpression() {
        if (nativeAd != null) {
            return nativeAd.isRecordedImpression();
        }

        return false;
    }

    public String getSampleClassName() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.sampleClassName))
            return "";

        return nativeAd.sampleClassName;
    }




    public final void applyUnitIdToButton() {
        // With no view holder there is no button to update, so the call does nothing; prepareView
        // runs it after nativeAd.prepare.
        if (nativeAd == null || nativeAd.getMNativeStaticViewHolder() == null) {
            return;
        }
        TextView callToAction = nativeAd.getMNativeStaticViewHolder().view;
        // Only an AnimationEffectButton takes the unit id; other TextViews are left unchanged, and
        // an empty string is passed when the ad has no unit id.
        if (callToAction instanceof AnimationEffectButton) {
            ((AnimationEffectButton) callToAction).setAdUnitId(getUnitId());
        }
    }

    public boolean isAdDestroyed() {
        // A missing ad counts as destroyed, which makes destroyAd and prepareView return early.
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isDestroyed();
    }

    public String getTitle() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getTitle()))
            return "";

        return nativeAd.getTitle();
    }

    public void prepareView(@NonNull AdViewConfig bakedViewConfig, @NonNull List<View> callToViews, String appName) {
        // Each guard returns silently, so no listener hears onViewPrepared for an expired,
        // destroyed or uninitialised ad.
        if (isExpired()) {
            return;
        }
        if (isAdDestroyed()) {
            return;
        }
        if(!AdSdk.isInitialized()) return;

        AdViewHolder adViewHolder = AdViewHolder.create(bakedViewConfig.container, bakedViewConfig);

        if (nativeAd != null) {
            AdRequestParams mBaseAdParameter = nativeAd.mBaseAdParameter;
            // appName becomes the request tag; bindView and showView pass an empty string.
            if (mBaseAdParameter != null) mBaseAdParameter.setTag(appName);
            nativeAd.prepare(adViewHolder, callToViews);
        }

        applyUnitIdToButton();

        // Listeners run after the button is set up, so they see the finished view.
        for (AdEventListener listener : AdManager.get().getListeners()) {
            listener.onViewPrepared(this, bakedViewConfig, callToViews);
        }
    }

    public boolean isBanner() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isBanner();
    }

    public void bindView(@NonNull AdViewConfig bakedViewConfig, @NonNull List<View> callToViews) {
        prepareView(bakedViewConfig, callToViews, "");
    }

    public void destroyAd() {
        // A second call returns here, so closeListener is cleared only on the first destroy.
        if (this.isAdDestroyed()) {
            return;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        closeListener = null;
    }

    public String getCallToAction() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getCallToAction()))
            return "";

        return nativeAd.getCallToAction();
    }

    public void showView(@NonNull AdViewConfig bakedViewConfig) {
        prepareView(bakedViewConfig, null, "");
    }

    public AbstractNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getText() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getText()))
            return "";
        return nativeAd.getText();
    }

    public String getUnitId() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getUnitId())) {
            return "";
        }
        return nativeAd.getUnitId();
    }

    @Override
    public String getSourceTag() {
        // Unlike the other getters, this returns sourceTag as stored, with no empty-string
        // fallback.
        if (nativeAd == null)
            return "";
        return nativeAd.sourceTag;
    }

    public String getSourceTypeTag() {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.sourceTypeTag))
            return "";
        return nativeAd.sourceTypeTag;
    }

    public void setCloseListener(@Nullable AdCloseListener closeListener) {
        // Listeners are told before the field changes and receive the new listener together with
        // the current unit id.
        for (AdEventListener listener : AdManager.get().getListeners()) {
            listener.onCloseListenerSet(this, closeListener, getUnitId());
        }
        this.closeListener = closeListener;
        // The same listener is also handed to the ad for its own events; with no ad it is only
        // stored.
        if(nativeAd!=null)
        nativeAd.setNativeEventListener(closeListener);
    }

}
